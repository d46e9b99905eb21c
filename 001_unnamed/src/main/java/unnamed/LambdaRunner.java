/*
 * Runs one of many small deferred actions picked by the selector byte, using two untyped operands
 * whose types depend on that selector. The callers are ad listeners, slot-table lookups,
 * serializer setup, layout semantics, HTTP/2 notifications and a proxy reachability probe. Some
 * branches return a value; others write into a Kotlin ObjectRef passed as an operand. The probe
 * branch builds a second runner with selector 20 and launches it in a coroutine to show its
 * result. Any throwable, checked or not, reaches the caller unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import app.evdetec.free.NetApplication;

import com.selvirio.vpn.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.serialization.json.internal.JsonException;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;

public final class LambdaRunner implements SupplierFn {
    /**
     * Chooses the branch in invoke; any value above 21 falls through to the observer-removal
     * default.
     */
    public final byte selector;
    /**
     * First operand; its type is fixed by the selector, and a mismatch fails with
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public LambdaRunner(Object first, Object second, byte selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.selector) {
                case 0: {
                    // Resumes only the listed ads that are still registered as listeners of the
                    // manager. The matches are gathered first, then resumed in list order.
                    List items = (List) this.first;
                    VpnAdManager manager = (VpnAdManager) this.second;
                    ArrayList matching = new ArrayList<>();
                    for (Object item : (Iterable) items) {
                        if (manager.listeners.contains((DisplayedAd) item)) {
                            matching.add(item);
                        }
                    }
                    int size = matching.size();
                    for (int i = 0; i < size; i++) {
                        ((DisplayedAd) matching.get(i)).resume();
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    AdStateMachine machine = (AdStateMachine) this.first;
                    AdSnapshot snapshot = (AdSnapshot) this.second;
                    boolean matches = true;
                    // The released flag and the current snapshot are read together under the
                    // machine's lock. The result is true only if the machine is not released and
                    // its current key equals the snapshot's key.
                    synchronized (machine.lock) {
                        if (machine.released
                                || !kotlin.jvm.internal.Intrinsics.areEqual(((AdSnapshot) machine.current.getValue()).key, snapshot.key)) {
                            matches = false;
                        }
                    }
                    return matches;
                }
                case 2:
                    return KeyHandler.dispatch((KeyHandler) this.first, (KeyEvent) this.second);
                case 3: {
                    // Finds the first group whose node, or one of whose slots, is the target,
                    // either directly or wrapped in a RememberedValue. It then returns the trace
                    // to it, extended by the context's parent path.
                    CompositionLookup lookup = (CompositionLookup) this.first;
                    Object target = this.second;
                    ComposeContext context = lookup.context;
                    SlotStore slots = context.slots;
                    SlotCursor reader = slots.openReader();
                    SlotPosition position = null;
                    try {
                        int next;
                        search:
                        for (int group = 0; group < slots.groupCount; group = next) {
                            nodeCheck:
                            {
                                // A node match is checked before the group's slots, so it yields a
                                // position with a null slot index.
                                if (reader.isNode(group)) {
                                    Object node = reader.nodeAt(group);
                                    if (node != target) {
                                        RememberedValue holder = node instanceof RememberedValue ? (RememberedValue) node : null;
                                        if ((holder != null ? holder.unwrap() : null) != target) {
                                            break nodeCheck;
                                        }
                                    }
                                    position = new SlotPosition(group, null);
                                    break search;
                                }
                            }
                            int[] groups = reader.groups;
                            int dataStart = SlotLayout.dataStart(groups, group);
                            next = group + 1;
                            // a group's slots end where the following group's slots begin
                            int slotCount = (next < reader.groupCount ? groups[next * 5 + 4] : reader.slotCount) - dataStart;
                            for (int index = 0; index < slotCount; index++) {
                                Object slot = reader.slotAt(group, index);
                                if (slot != target) {
                                    RememberedValue holder = slot instanceof RememberedValue ? (RememberedValue) slot : null;
                                    if ((holder != null ? holder.unwrap() : null) != target) {
                                        continue;
                                    }
                                }
                                position = new SlotPosition(group, index);
                                break search;
                            }
                        }
                    } finally {
                        // The reader is closed even when the search throws, and a separate reader
                        // is opened afterwards to build the trace.
                        reader.close();
                    }
                    List path;
                    if (position != null) {
                        int group = position.group;
                        Integer index = position.index;
                        SlotCursor pathReader = slots.openReader();
                        ArrayList trace;
                        try {
                            trace = SlotTrace.collect(pathReader, group, index);
                        } finally {
                            pathReader.close();
                        }
                        path = kotlin.collections.CollectionsKt.plus((java.util.Collection) trace, (Iterable) context.parentPath());
                    } else {
                        // Target not found: the result still carries the context location, but
                        // with an empty path.
                        path = kotlin.collections.CollectionsKt.emptyList();
                    }
                    return new SourceResult(path, context.location);
                }
                case 4:
                    ((ObjectRef) this.first).element = ((FilterSource) this.second).resolve();
                    return Unit.INSTANCE;
                case 5:
                    ((ObjectRef) this.first).element = UiHelpers.applyFilter((FilterSpec) this.second, DefaultFilter.INSTANCE);
                    return Unit.INSTANCE;
                case 6: {
                    FullscreenAdHolder holder = (FullscreenAdHolder) this.first;
                    Activity activity = (Activity) this.second;
                    // The holder's delegate must be this SDK type, or the cast throws.
                    ads_mobile_sdk.nl ad = (ads_mobile_sdk.nl) holder.delegate;
                    ad.b.a(activity);
                    return Unit.INSTANCE;
                }
                case 7: {
                    OverlayAdHolder holder = (OverlayAdHolder) this.first;
                    Activity activity = (Activity) this.second;
                    ads_mobile_sdk.or1 ad = (ads_mobile_sdk.or1) holder.delegate;
                    ad.b.a(activity);
                    return Unit.INSTANCE;
                }
                case 8: {
                    RewardListener listener = (RewardListener) this.first;
                    EarnedReward reward = (EarnedReward) this.second;
                    // Copies the earned reward's amount and type into a RewardInfo before
                    // notifying the listener.
                    listener.invoke(new RewardInfo(reward.getAmount(), reward.getType()));
                    return Unit.INSTANCE;
                }
                case 9:
                    ((NodeTracker) this.first).clear((NodeElement) this.second);
                    return Unit.INSTANCE;
                case 10:
                    // a new peer stream goes to the connection's listener
                    ((Http2Connection) this.first).getListener$okhttp().onStream((Http2Stream) this.second);
                    return Unit.INSTANCE;
                case 11: {
                    // the peer's new settings go to the connection's listener
                    Http2Connection connection = (Http2Connection) this.first;
                    // The settings are taken from the ObjectRef when this runs, not when the
                    // runner was built.
                    connection.getListener$okhttp().onSettings(connection, (Settings) ((ObjectRef) this.second).element);
                    return Unit.INSTANCE;
                }
                case 12: {
                    SupplierFn enabledCheck = (SupplierFn) this.first;
                    AdRepository repository = (AdRepository) this.second;
                    // Short-circuit: the session is not consulted when the enabled check returns
                    // false.
                    return ((Boolean) enabledCheck.invoke()).booleanValue() && repository.session.current != null;
                }
                case 13: {
                    SerialDescriptor descriptor = (SerialDescriptor) this.first;
                    Json json = (Json) this.second;
                    // Maps every alternative JsonNames name to the index of the element declaring
                    // it, insertion-ordered.
                    Map map = new LinkedHashMap<>();
                    int count = descriptor.getElementsCount();
                    for (int index = 0; index < count; index++) {
                        ArrayList found = new ArrayList<>();
                        for (Object annotation : (Iterable) descriptor.getElementAnnotations(index)) {
                            if (annotation instanceof JsonNames) {
                                found.add(annotation);
                            }
                        }
                        // An element with no JsonNames annotation, or with more than one, adds
                        // nothing.
                        JsonNames names = (JsonNames) (found.size() == 1 ? found.get(0) : null);
                        if (names != null) {
                            String[] alternatives = names.names();
                            if (alternatives != null) {
                                for (String name : alternatives) {
                                    String entity;
                                    // The word used in the error message depends only on whether
                                    // the descriptor is an enum.
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                        entity = "enum value";
                                    } else {
                                        entity = "property";
                                    }
                                    // A name claimed twice throws, naming both elements. Example:
                                    // element 0 names {"a","b"} and element 1 names {"b"}; the
                                    // second "b" finds index 0 already in the map and fails.
                                    if (map.containsKey(name)) {
                                        throw new JsonException("The suggested name '" + name + "' for " + entity + " "
                                                + descriptor.getElementName(index) + " is already one of the names for " + entity + " "
                                                + descriptor.getElementName(((Number) MapsKt.getValue(map, name)).intValue()) + "" + descriptor);
                                    }
                                    map.put(name, index);
                                }
                            }
                        }
                    }
                    // When nothing was collected, the shared empty map is returned instead of the
                    // builder map.
                    return map.isEmpty() ? MapsKt.emptyMap() : map;
                }
                case 14: {
                    LayoutNode node = (LayoutNode) this.first;
                    ObjectRef config = (ObjectRef) this.second;
                    ElementChain chain = node.chain;
                    // Skips the whole walk unless the chain head's aggregate kind set has flag 8.
                    // Otherwise elements are visited from the tail upward through their parents.
                    if ((((NodeElement) chain.head).aggregateKindSet & 8) != 0) {
                        for (NodeElement element = (TailNode) chain.tail; element != null; element = element.parent) {
                            if ((element.kindSet & 8) != 0) {
                                NodeElement current = element;
                                NodeVector stack = null;
                                while (current != null) {
                                    if (current instanceof SemanticsSource) {
                                        SemanticsSource source = (SemanticsSource) current;
                                        // A source that clears descendants replaces the
                                        // ObjectRef's config with a fresh one marked clearing.
                                        // Later sources then apply into that fresh config.
                                        if (source.clearsDescendants()) {
                                            SemanticsConfig fresh = new SemanticsConfig();
                                            config.element = fresh;
                                            fresh.clearing = true;
                                        }
                                        if (source.mergesDescendants()) {
                                            ((SemanticsConfig) config.element).merging = true;
                                        }
                                        source.applyTo((SemanticsReceiver) config.element);
                                    } else if ((current.kindSet & 8) != 0 && current instanceof DelegatingElement) {
                                        NodeElement delegate = ((DelegatingElement) current).firstDelegate;
                                        int matched = 0;
                                        for (; delegate != null; delegate = delegate.child) {
                                            if ((delegate.kindSet & 8) != 0) {
                                                if (++matched == 1) {
                                                    current = delegate;
                                                } else {
                                                    if (stack == null) {
                                                        stack = new NodeVector(new NodeElement[16]);
                                                    }
                                                    if (current != null) {
                                                        stack.add(current);
                                                        current = null;
                                                    }
                                                    stack.add(delegate);
                                                }
                                            }
                                        }
                                        // a single matching delegate is visited directly
                                        if (matched == 1) {
                                            continue;
                                        }
                                    }
                                    // Continues with the most recently pushed delegate; the inner
                                    // loop ends once this yields null.
                                    current = NodeVectors.popLast(stack);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    String placement = (String) this.first;
                    BannerRequest request = (BannerRequest) this.second;
                    PlacementRegistry registry = PlacementRegistry.INSTANCE;
                    // Resets the placement's state in the registry for the given banner request.
                    PlacementRegistry.resetPlacement(placement, request);
                    return Unit.INSTANCE;
                }
                case 16: {
                    PendingTracker tracker = (PendingTracker) this.first;
                    Action action = (Action) this.second;
                    // The action runs only when the tracker's counter reads zero at this moment;
                    // otherwise nothing happens.
                    if (((Counter) tracker.counter).get() == 0) {
                        action.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    HashedSet set = (HashedSet) this.first;
                    ItemSink sink = (ItemSink) this.second;
                    // Passes every occupied element of the open-addressed set to the sink. Each
                    // metadata long covers eight slots, one byte per slot, and element index is (i
                    // << 3) + j.
                    Object[] elements = set.elements;
                    long[] metadata = set.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int i = 0;
                        while (true) {
                            long word = metadata[i];
                            // Words that fail this bit test are skipped without examining their
                            // bytes.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Eight slots for every word before the last, seven for the last.
                                // For example, with i == last the shift gives 1 and slotCount 7,
                                // which then ends the scan.
                                int slotCount = 8 - (~(i - last) >>> 31);
                                for (int j = 0; j < slotCount; j++) {
                                    // a metadata byte below 0x80 marks an occupied slot
                                    if ((0xffL & word) < 128L) {
                                        sink.accept(elements[(i << 3) + j]);
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 18:
                    return DnsCall.deliver((DnsCallback) this.first, (DnsCall) this.second);
                case 19: {
                    Context context = (Context) this.first;
                    TokenProofStore store = (TokenProofStore) this.second;
                    // Reachability probe through a local HTTP proxy. The read timeout comes from
                    // the app config, the connect timeout is 5000 ms, and the test URL comes from
                    // settings with a built-in fallback.
                    int readTimeout = AppConfig.current().readTimeoutMs;
                    SystemClock.elapsedRealtime();
                    HttpURLConnection connection = null;
                    String message;
                    try {
                        String testUrl = AppSettings.instance().getString("pref_delay_test_url");
                        URLConnection opened = new URL(testUrl == null ? "https://www.google.com/generate_204" : testUrl)
                                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("", 10808)));
                        connection = (HttpURLConnection) opened;
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(readTimeout);
                        connection.setRequestProperty("Connection", "close");
                        // Redirects are not followed, so a redirect status fails the check below
                        // instead of being chased.
                        connection.setInstanceFollowRedirects(false);
                        connection.setUseCaches(false);
                        // Only the wait for the response code is timed, so the reported delay
                        // covers connection and first response.
                        long start = SystemClock.elapsedRealtime();
                        int responseCode = connection.getResponseCode();
                        long elapsed = SystemClock.elapsedRealtime() - start;
                        // only an empty reply counts as a successful probe
                        if (responseCode != 204 && (responseCode != 200 || connection.getContentLengthLong() != 0L)) {
                            throw new IOException(context.getString(R.string.connection_test_error_status_code,
                                    Integer.valueOf(responseCode)));
                        }
                        message = context.getString(R.string.connection_test_available,
                                Long.valueOf(elapsed), Integer.valueOf(responseCode));
                    } catch (IOException e) {
                        // Both the IOException and any other exception become the same error text.
                        // The connection is always disconnected in finally.
                        message = context.getString(R.string.connection_test_error, e.getMessage());
                    } catch (Exception e) {
                        message = context.getString(R.string.connection_test_error, e.getMessage());
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    LambdaRunner notice = new LambdaRunner(context, message, (byte) 20);
                    // The message is shown by launching a selector-20 runner in the store's
                    // coroutine scope. The probe itself returns null.
                    CoroutineLauncher.launch((kotlinx.coroutines.CoroutineScope) store.target, null, null, new TaskLambda(notice, null, (byte) 4), 3);
                    return null;
                }
                case 20:
                    UiHelpers.showMessage((Context) this.first, "", 61, (String) this.second);
                    return null;
                case 21:
                    ((View) this.first).removeOnAttachStateChangeListener((DetachWatcher) this.second);
                    return Unit.INSTANCE;
                default:
                    ((LifecycleHost) this.first).removeObserver((EventObserver) this.second);
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable without wrapping, including checked exceptions that
            // invoke does not declare.
            throw sneakyThrow(th);
        }
    }

    /**
     * The generic cast lets a checked throwable escape unchecked; the declared return type only
     * allows the throw-expression form at call sites.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Bundles many unrelated small roles into one final class. The type byte picks the role, and two
 * untyped slots, first and second, change meaning with it. Each constructor fixes the type and
 * fills the slots, and every interface method then casts the slots to the types its role expects,
 * so calling a method on an instance built for another role ends in a ClassCastException. The
 * roles include binder calls to Google Play services, an operator-group lookup table, view-range
 * checks through a layout callback, a tag query on a work database, an in-app review launch, a
 * consent request builder, bottom-sheet inset handling and removal of finished tasks. Checked
 * exceptions from binder and I/O calls leave unchecked through rethrowUnchecked.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.collection.LruCache;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.secretvpn.crosspromotion.api.responses.BaseResponse;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.selvirio.vpn.R;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The class implements eleven interfaces at once, but only the methods matching the role chosen by
 * type have usable slot contents.
 */
public final class MultiRoleWorker implements te0, RemoteCall, ConsentInformation.OnConsentInfoUpdateFailureListener, OnCompleteListener, ObjectWrapper, CheckedRunnable, ResultListener2, OnApplyWindowInsetsListener, Continuation, ws5 {
    // Selects which of the merged roles this instance plays.
    public final byte type;
    /**
     * Primary slot whose runtime type depends on the role: for example Resources for type 0, a
     * WorkDatabase_Impl for type 8, the operator-code map for type 12, and a ViewBoundsCallback for
     * type 4.
     */
    public final Object first;
    /**
     * Secondary slot, again typed by role: for example the resource package name for type 0, the
     * fallback operator group for type 12, the shared ViewBoundFlags for type 4, and the main-thread
     * Handler for type 15.
     */
    public final Object second;

    /**
     * Builds both slots itself. Type 6 pairs a MutableVector over a 16-slot Reference array with a
     * ReferenceQueue, type 12 builds the operator table, and every other value gets an ah3 and an
     * LruCache of 16.
     */
    public MultiRoleWorker(byte type) {
        this.type = type;
        switch (type) {
            case 6:
                first = new MutableVector(new Reference[16]);
                second = new ReferenceQueue<>();
                return;
            case 12: {
                // Operator codes map to the group that evaluates them; unknown codes use the default group.
                first = new HashMap<>();
                // The kind-6 group is never registered, so it is reached only as the fallback in
                // evaluateOperation.
                second = new ob5((byte) 6);
                ob5 bitwiseGroup = new ob5((byte) 0);
                ArrayList bitwiseOperators = bitwiseGroup.a;
                bitwiseOperators.add(md5.BITWISE_AND);
                bitwiseOperators.add(md5.BITWISE_LEFT_SHIFT);
                bitwiseOperators.add(md5.BITWISE_NOT);
                bitwiseOperators.add(md5.BITWISE_OR);
                bitwiseOperators.add(md5.BITWISE_RIGHT_SHIFT);
                bitwiseOperators.add(md5.BITWISE_UNSIGNED_RIGHT_SHIFT);
                bitwiseOperators.add(md5.BITWISE_XOR);
                // Each group must be fully filled before it is registered, because
                // registerOperatorGroup reads its list once and operators added afterwards would
                // get no map entry.
                registerOperatorGroup(bitwiseGroup);
                ob5 comparisonGroup = new ob5((byte) 1);
                ArrayList comparisonOperators = comparisonGroup.a;
                comparisonOperators.add(md5.EQUALS);
                comparisonOperators.add(md5.GREATER_THAN);
                comparisonOperators.add(md5.GREATER_THAN_EQUALS);
                comparisonOperators.add(md5.IDENTITY_EQUALS);
                comparisonOperators.add(md5.IDENTITY_NOT_EQUALS);
                comparisonOperators.add(md5.LESS_THAN);
                comparisonOperators.add(md5.LESS_THAN_EQUALS);
                comparisonOperators.add(md5.NOT_EQUALS);
                registerOperatorGroup(comparisonGroup);
                ob5 controlGroup = new ob5((byte) 2);
                ArrayList controlOperators = controlGroup.a;
                controlOperators.add(md5.APPLY);
                controlOperators.add(md5.BLOCK);
                controlOperators.add(md5.BREAK);
                controlOperators.add(md5.CASE);
                controlOperators.add(md5.DEFAULT);
                controlOperators.add(md5.CONTINUE);
                controlOperators.add(md5.DEFINE_FUNCTION);
                controlOperators.add(md5.FN);
                controlOperators.add(md5.IF);
                controlOperators.add(md5.QUOTE);
                controlOperators.add(md5.RETURN);
                controlOperators.add(md5.SWITCH);
                controlOperators.add(md5.TERNARY);
                registerOperatorGroup(controlGroup);
                ob5 logicalGroup = new ob5((byte) 3);
                ArrayList logicalOperators = logicalGroup.a;
                logicalOperators.add(md5.AND);
                logicalOperators.add(md5.NOT);
                logicalOperators.add(md5.OR);
                registerOperatorGroup(logicalGroup);
                ob5 loopGroup = new ob5((byte) 4);
                ArrayList loopOperators = loopGroup.a;
                loopOperators.add(md5.FOR_IN);
                loopOperators.add(md5.FOR_IN_CONST);
                loopOperators.add(md5.FOR_IN_LET);
                loopOperators.add(md5.FOR_LET);
                loopOperators.add(md5.FOR_OF);
                loopOperators.add(md5.FOR_OF_CONST);
                loopOperators.add(md5.FOR_OF_LET);
                loopOperators.add(md5.WHILE);
                registerOperatorGroup(loopGroup);
                ob5 arithmeticGroup = new ob5((byte) 5);
                ArrayList arithmeticOperators = arithmeticGroup.a;
                arithmeticOperators.add(md5.ADD);
                arithmeticOperators.add(md5.DIVIDE);
                arithmeticOperators.add(md5.MODULUS);
                arithmeticOperators.add(md5.MULTIPLY);
                arithmeticOperators.add(md5.NEGATE);
                arithmeticOperators.add(md5.POST_DECREMENT);
                arithmeticOperators.add(md5.POST_INCREMENT);
                arithmeticOperators.add(md5.PRE_DECREMENT);
                arithmeticOperators.add(md5.PRE_INCREMENT);
                arithmeticOperators.add(md5.SUBTRACT);
                registerOperatorGroup(arithmeticGroup);
                // Kind 7 follows 5 because kind 6 is already taken by the fallback group held in
                // second.
                ob5 accessGroup = new ob5((byte) 7);
                ArrayList accessOperators = accessGroup.a;
                accessOperators.add(md5.ASSIGN);
                accessOperators.add(md5.CONST);
                accessOperators.add(md5.CREATE_ARRAY);
                accessOperators.add(md5.CREATE_OBJECT);
                accessOperators.add(md5.EXPRESSION_LIST);
                accessOperators.add(md5.GET);
                accessOperators.add(md5.GET_INDEX);
                accessOperators.add(md5.GET_PROPERTY);
                accessOperators.add(md5.NULL);
                accessOperators.add(md5.SET_PROPERTY);
                accessOperators.add(md5.TYPEOF);
                accessOperators.add(md5.UNDEFINED);
                accessOperators.add(md5.VAR);
                registerOperatorGroup(accessGroup);
                return;
            }
            default:
                first = new ah3((byte) 5);
                second = new LruCache<>(16);
                return;
        }
    }

    @Override
    public final void a(zc5 callback) {
        // Hands the Activity and n54 stored in the slots to the callback, so this role needs an
        // instance made with those two objects through a generic constructor.
        callback.a((Activity) first, (n54) second);
    }

    @Override
    public final void accept(Object client, Object result) {
        try {
            final byte type = this.type;
            final Object second = this.second;
            final Object first = this.first;
            switch (type) {
                case 20: {
                    // Type 20: first is the messaging helper holding a Context, and second is the
                    // o63 request that gets parceled.
                    final o05 messaging = (o05) first;
                    final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
                    final ex serviceClient = (ah5) client;
                    final mq5 callback = new mq5(messaging, taskCompletionSource);
                    final Context context = messaging.a;
                    int versionCode = 0;
                    try {
                        // If the app's own package can't be found, the version code stays 0 and 0
                        // is still written into the request.
                        versionCode = Wrappers.packageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        // The version code stays 0.
                    }
                    final o63 request = (o63) second;
                    request.i = versionCode;
                    final gj5 service = (gj5) serviceClient.getService();
                    // Builds options with g cleared, then a copy whose second constructor argument
                    // is true and which carries g over; only that copy is sent.
                    final rb0 config = new rb0(-1, -1, 0, true);
                    final Parcelable.Creator<ql> creator = ql.CREATOR;
                    final ql options = new ql(config, false, null);
                    options.g = false;
                    final boolean flag = options.g;
                    final ql sentOptions = new ql(options.d, true, options.f);
                    sentOptions.g = flag;
                    final Parcel data = Parcel.obtain();
                    // The interface token must come first, since an AIDL stub checks it before
                    // reading any argument.
                    data.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                    data.writeStrongBinder(callback);
                    // Each parcelable argument is preceded by 1, the non-null marker that an AIDL
                    // receiver reads before unparceling it.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeInt(1);
                    sentOptions.writeToParcel(data, 0);
                    final Parcel reply = Parcel.obtain();
                    try {
                        // Transaction code 1 with flags 0 is a synchronous call. readException
                        // rethrows anything the service reported, and the finally block recycles
                        // both parcels whether or not the call fails.
                        service.a.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                default: {
                    // Any other type: first holds the names array and second a string. After the
                    // callback binder they are written in the order value, int 0, names, a null
                    // byte array, and the parcel is sent as code 1 through g0.
                    final TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) result;
                    final ex serviceClient = (dx5) client;
                    final pw5 callback = new pw5(taskCompletionSource2);
                    final wy4 service = (bx5) serviceClient.getService();
                    final String[] names = (String[]) first;
                    final String value = (String) second;
                    final Parcel data = service.d0();
                    rd5.c(data, callback);
                    data.writeString(value);
                    data.writeInt(0);
                    data.writeStringArray(names);
                    data.writeByteArray(null);
                    service.g0(data, 1);
                    return;
                }
            }
        } catch (Throwable t) {
            // A RemoteException or other checked exception leaves here unchecked, so callers see
            // it without a throws clause.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(final FormError error) {
        // Acts only while the continuation has not completed, meaning it has not been resumed
        // yet; a late error is dropped.
        final CancellableContinuation2 continuation = (CancellableContinuation2) this.first;
        if (continuation.isCompleted()) {
            return;
        }
        // If the consent information in second still allows ad requests, the caller resumes with
        // ConsentReady.INSTANCE despite the error. Otherwise it resumes with a ConsentFailure
        // carrying the error message after the ump_update_ prefix.
        if (((ConsentInformation) this.second).canRequestAds()) {
            continuation.resumeWith(ConsentReady.INSTANCE);
        } else {
            continuation.resumeWith(new ConsentFailure("ump_update_" + error.getMessage()));
        }
    }

    /**
     * Walks positions from i toward end, excluding end, stepping +1 or -1. A child that passes the
     * preferred flags is returned at once. Otherwise the last child to pass the acceptable flags
     * is returned, or null if none does. Example: i=0, end=3 checks positions 0, 1 and 2; i equal
     * to end returns null at once.
     */
    public final View findFirstViewInDirection(int i, final int end, final int preferredFlags, final int acceptableFlags) {
        final ViewBoundFlags boundFlags = (ViewBoundFlags) this.second;
        final ViewBoundsCallback callback = (ViewBoundsCallback) this.first;
        final int j = callback.getParentStart();
        final int m = callback.getParentEnd();
        final int step = (end > i) ? 1 : -1;
        View fallback = null;
        while (i != end) {
            final View child = callback.getChildAt(i);
            final int d = callback.getChildStart(child);
            final int t = callback.getChildEnd(child);
            // The shared ViewBoundFlags is reloaded with the parent range j..m and this child's d..t
            // on each step, so every check uses the current child's bounds.
            boundFlags.parentStart = j;
            boundFlags.parentEnd = m;
            boundFlags.childStart = d;
            boundFlags.childEnd = t;
            // A flag mask of 0 turns that check off, so passing 0 for both flags always yields
            // null.
            if (preferredFlags != 0) {
                boundFlags.mask = preferredFlags;
                if (boundFlags.boundsMatch()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.mask = acceptableFlags;
                if (boundFlags.boundsMatch()) {
                    fallback = child;
                }
            }
            i += step;
        }
        return fallback;
    }

    public final String getStringResourceByName(final String s) {
        // Resolves the name as a string resource inside the package stored in second by the type-0
        // constructor.
        final int identifier = ((Resources) this.first).getIdentifier(s, "string", (String) this.second);
        // getIdentifier returns 0 for an unknown name, and that becomes null here instead of
        // reaching getString, which would throw Resources.NotFoundException.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.first).getString(identifier);
    }

    public final ArrayList queryTagsForWorkSpec(final String s) {
        final WorkDatabase database = (WorkDatabase_Impl) this.first;
        // The query takes one parameter: the work spec id whose distinct tags are wanted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (s == null) {
            // A null id binds SQL NULL, which never matches under =, so the result is an empty
            // list.
            query.bindNull(1);
        }
        else {
            query.bindString(1, s);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(query);
        try {
            // The list is presized to the row count so it never grows while rows are read.
            final ArrayList list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        }
        finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Loads the parent range and this view's bounds into the shared ViewBoundFlags and returns
     * boundsMatch() for the fixed mask 24579, overwriting whatever mask the previous call left.
     */
    public final boolean isViewFullyVisible(final View view) {
        final ViewBoundFlags boundFlags = (ViewBoundFlags) this.second;
        final ViewBoundsCallback callback = (ViewBoundsCallback) this.first;
        final int j = callback.getParentStart();
        final int m = callback.getParentEnd();
        final int d = callback.getChildStart(view);
        final int t = callback.getChildEnd(view);
        boundFlags.parentStart = j;
        boundFlags.parentEnd = m;
        boundFlags.childStart = d;
        boundFlags.childEnd = t;
        boundFlags.mask = 24579;
        return boundFlags.boundsMatch();
    }

    public final Task requestInAppReview(final NewSchoolActivity newSchoolActivity, final va3 reviewInfo) {
        // When the review info's b flag is set, the method returns a task already completed with
        // null and starts no activity.
        if (((k15) reviewInfo).b) {
            return Tasks.forResult(null);
        }
        final Intent intent = new Intent(newSchoolActivity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", ((k15) reviewInfo).a);
        // Passes on the caller's current system UI visibility flags, taken from the decor view.
        intent.putExtra("window_flags", newSchoolActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        // The returned task is completed only through this ve5 result receiver, which is bound to
        // the Handler in second. If the wrapper activity never reports back, the task stays
        // pending.
        final Parcelable parcelable = (Parcelable) new ve5((Handler) this.second, taskCompletionSource);
        intent.putExtra("result_receiver", parcelable);
        newSchoolActivity.startActivity(intent);
        return taskCompletionSource.getTask();
    }

    @Override
    public final Object get() {
        final byte b = this.type;
        final Object second = this.second;
        final jw3 holder = (jw3) this.first;
        switch (b) {
            default:
                // Default role: passes l55.s() to the yw held in the jw3's b and returns the
                // result.
                return ((yw) holder.b).c(((l55) second).s());
            case 25: {
                // Hashes the name plus a trailing zero byte into 16 bytes before handing them on.
                final String s = (String) second;
                // Hashes the string's bytes in the platform default charset, then one 0 byte. If
                // fewer than 8 bytes of room are left, a() processes the buffer before the empty
                // final feed.
                final u6 hasher = new u6().c(s.getBytes());
                final ByteBuffer buffer = (ByteBuffer) hasher.d;
                buffer.put((byte) 0);
                if (buffer.remaining() < 8) {
                    hasher.a();
                }
                final u6 finished = hasher.c("".getBytes());
                finished.a();
                final ByteBuffer tail = (ByteBuffer) finished.d;
                // flip switches the buffer to reading the leftover tail bytes that were not
                // consumed as full blocks.
                tail.flip();
                if (tail.remaining() > 0) {
                    // The leftover count is added to the running length c, which is used again in
                    // the final mix.
                    finished.c = tail.remaining() + finished.c;
                    final int remaining = tail.remaining();
                    long k1 = 0L;
                    long k2 = 0L;
                    // Tail bytes are packed little-endian, bytes 8 to 14 into k2 and bytes 0 to 7
                    // into k1. The cases fall through on purpose, and case 8 reads k1 as one long
                    // in the buffer's own order. Example: 3 leftover bytes b0, b1, b2 give k1 = b0
                    // | b1<<8 | b2<<16 and k2 = 0.
                    switch (remaining) {
                        case 15:
                            k2 ^= (long) (tail.get(14) & 0xff) << 48;
                        case 14:
                            k2 ^= (long) (tail.get(13) & 0xff) << 40;
                        case 13:
                            k2 ^= (long) (tail.get(12) & 0xff) << 32;
                        case 12:
                            k2 ^= (long) (tail.get(11) & 0xff) << 24;
                        case 11:
                            k2 ^= (long) (tail.get(10) & 0xff) << 16;
                        case 10:
                            k2 ^= (long) (tail.get(9) & 0xff) << 8;
                        case 9:
                            k2 ^= (long) (tail.get(8) & 0xff);
                        case 8:
                            k1 = tail.getLong();
                            break;
                        case 7:
                            k1 ^= (long) (tail.get(6) & 0xff) << 48;
                        case 6:
                            k1 ^= (long) (tail.get(5) & 0xff) << 40;
                        case 5:
                            k1 ^= (long) (tail.get(4) & 0xff) << 32;
                        case 4:
                            k1 ^= (long) (tail.get(3) & 0xff) << 24;
                        case 3:
                            k1 ^= (long) (tail.get(2) & 0xff) << 16;
                        case 2:
                            k1 ^= (long) (tail.get(1) & 0xff) << 8;
                        case 1:
                            k1 ^= (long) (tail.get(0) & 0xff);
                            break;
                        default:
                            // Reached only for a tail longer than 15 bytes, which the block
                            // processing never leaves.
                            throw new AssertionError("Should never get here.");
                    }
                    // Each lane is multiplied by a fixed constant, rotated, and multiplied by the
                    // other constant before being xored into the running halves a and b.
                    finished.a ^= Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L;
                    finished.b ^= Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L;
                    // Moving position to limit marks the tail as consumed.
                    tail.position(tail.limit());
                }
                // Final mix: the total length c is xored into both halves, the halves are added
                // into each other, each half goes through a shift-xor-multiply mix, and they are
                // added once more.
                final long h1 = finished.a;
                final long length = finished.c;
                final long h2 = finished.b ^ length;
                final long mixed1 = (h1 ^ length) + h2;
                final long mixed2 = h2 + mixed1;
                final long n14 = (mixed1 ^ mixed1 >>> 33) * -49064778989728563L;
                final long n15 = (n14 ^ n14 >>> 33) * -4265267296055464877L;
                final long n16 = (mixed2 ^ mixed2 >>> 33) * -49064778989728563L;
                final long n17 = (n16 ^ n16 >>> 33) * -4265267296055464877L;
                final long n18 = n17 ^ n17 >>> 33;
                finished.b = n18 + (finished.a = (n15 ^ n15 >>> 33) + n18);
                // The 16-byte result is half a, then half b, each little-endian. A clone of it is
                // passed to yw.c.
                final byte[] digest = ByteBuffer.wrap(new byte[16]).order(ByteOrder.LITTLE_ENDIAN).putLong(finished.a).putLong(finished.b).array();
                return ((yw) holder.b).c(digest.clone());
            }
        }
    }

    @Override
    public final void execute() throws IOException {
        // first is the JavaUrlRequest that owns the channel and state, and second is the buffer
        // that each read fills.
        final JavaUrlRequest request = (JavaUrlRequest) this.first;
        final ByteBuffer byteBuffer = (ByteBuffer) this.second;
        final ReadableByteChannel channel = request.responseChannel;
        int read = -1;
        if (channel != null) {
            // readCount counts only reads that actually reach the channel.
            ++request.readCount;
            read = channel.read(byteBuffer);
        }
        // Any result other than end of stream, including 0 bytes, posts onReadCompleted with the
        // same buffer.
        if (read != -1) {
            request.post(() -> request.callback.onReadCompleted(request, request.responseInfo, byteBuffer), "onReadCompleted");
        }
        else {
            if (request.responseChannel != null) {
                request.responseChannel.close();
            }
            // The compareAndSet from 5 to 7 lets only one caller fire disconnect and onSucceeded,
            // so a repeated end of stream, or a state other than 5, reports nothing.
            if (request.state.compareAndSet(5, 7)) {
                request.post(new TaggedTask(request, (byte) 0), "fireDisconnect");
                request.post(() -> request.callback.onSucceeded(request, request.responseInfo), "onSucceeded");
            }
        }
    }

    @Override
    public final void onFailure(final CallHandle call, final Throwable t) {
        // Failures are ignored.
    }

    public final void registerOperatorGroup(final ob5 group) {
        // Maps each operator's numeric code, written as a decimal string, to the group. Example:
        // code 5 becomes key "5". A code that is already present is overwritten, so the last group
        // registered wins.
        final ArrayList operators = group.a;
        final int size = operators.size();
        int n = 0;
        while (n < size) {
            final Object operator = operators.get(n);
            n++;
            final String key = Integer.valueOf(((md5) operator).a).toString();
            ((HashMap) first).put(key, group);
        }
    }

    public final ra5 evaluateOperation(final ParallelJobRunner parallelJobRunner, final ra5 operation) {
        // The runner is checked for null before any dispatch.
        Objects.requireNonNull(parallelJobRunner);
        // Only va5 calls are dispatched. Its a must be the operator code as a decimal string to
        // match a key; other codes go to the fallback group. The chosen group's a() evaluates the
        // call with the runner and the argument list b. Any other ra5 is returned unchanged.
        if (operation instanceof va5) {
            final va5 call = (va5) operation;
            final ArrayList b = call.b;
            final String a = call.a;
            final HashMap groups = (HashMap) this.first;
            return (groups.containsKey(a) ? (ob5) groups.get(a) : (ob5) this.second).a(a, parallelJobRunner, b);
        }
        return operation;
    }

    /**
     * Builds the consent request from the Application in first and the cb5 in second: app id,
     * debug messages, locale, device model and SDK level, screen size, density, cutouts, and the
     * app's package name, label and version.
     */
    public final ConsentRequest buildConsentParams(final Activity activity, final ConsentRequestParameters parameters) {
        try {
            final Context application = (Application) this.first;
            final ArrayList knownIds = new ArrayList<>();
            final Context applicationContext = application.getApplicationContext();
            // Preview debug messages are requested whenever ut1.H() is true.
            final boolean previewDebug = ut1.H() || knownIds.contains(lg5.F(applicationContext));
            final ConsentRequest request = new ConsentRequest();
            request.e = Collections.EMPTY_MAP;
            request.i = Collections.EMPTY_LIST;
            BaseBundle metaData = null;
            try {
                // 128 is PackageManager.GET_META_DATA, without which metaData would not be filled
                // in.
                metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData;
            }
            catch (final PackageManager.NameNotFoundException ex) {
                // No meta-data available.
            }
            String appId;
            if (metaData != null) {
                appId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            } else {
                appId = null;
            }
            // Missing meta-data, or an absent or empty app id, aborts the build with a zzg error
            // of code 3 that carries setup instructions.
            if (TextUtils.isEmpty(appId)) {
                throw new zzg(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
            request.a = appId;
            List messages;
            if (!previewDebug) {
                messages = Collections.EMPTY_LIST;
            }
            else {
                final ArrayList<Object> withPreview = new ArrayList<Object>();
                messages = withPreview;
                withPreview.add(sf5.PREVIEWING_DEBUG_MESSAGES);
            }
            request.i = messages;
            // The values reported by the cb5 in second fill e, replacing the empty map set
            // earlier.
            request.e = ((cb5) this.second).a();
            request.d = Boolean.FALSE;
            request.c = Locale.getDefault().toLanguageTag();
            final ConsentDeviceInfo device = new ConsentDeviceInfo(0);
            device.a = 1;
            final int sdkInt = Build.VERSION.SDK_INT;
            device.c = sdkInt;
            device.b = Build.MODEL;
            device.a = 2;
            request.b = device;
            final Configuration configuration = application.getResources().getConfiguration();
            application.getResources().getConfiguration();
            final ParallelJobRunner parallelJobRunner = new ParallelJobRunner((byte) 19, false);
            List cutoutRects = Collections.EMPTY_LIST;
            parallelJobRunner.e = cutoutRects;
            parallelJobRunner.b = configuration.screenWidthDp;
            parallelJobRunner.c = configuration.screenHeightDp;
            parallelJobRunner.d = (double) application.getResources().getDisplayMetrics().density;
            // Cutouts are read only on API 28 and up, where DisplayCutout exists. A null anywhere
            // along activity, window, decor view, root insets or cutout leaves the list empty.
            if (sdkInt >= 28) {
                Window window;
                if (activity == null) {
                    window = null;
                }
                else {
                    window = activity.getWindow();
                }
                View decorView;
                if (window == null) {
                    decorView = null;
                }
                else {
                    decorView = window.getDecorView();
                }
                WindowInsets windowInsets;
                if (decorView == null) {
                    windowInsets = null;
                }
                else {
                    windowInsets = decorView.getRootWindowInsets();
                }
                DisplayCutout displayCutout;
                if (windowInsets == null) {
                    displayCutout = null;
                }
                else {
                    displayCutout = windowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    Objects.requireNonNull(displayCutout);
                    final ArrayList<uf5> rects = new ArrayList<uf5>();
                    cutoutRects = rects;
                    for (final Rect rect : displayCutout.getBoundingRects()) {
                        // Each non-null bounding rect is copied as top to a, left to b, right to c
                        // and bottom to d. Null rects are skipped.
                        if (rect != null) {
                            final uf5 bounds = new uf5();
                            bounds.b = rect.left;
                            bounds.c = rect.right;
                            bounds.a = rect.top;
                            bounds.d = rect.bottom;
                            rects.add(bounds);
                        }
                    }
                }
            }
            // Assigned again because cutoutRects may now point at the newly filled list, not the
            // empty one set earlier.
            parallelJobRunner.e = cutoutRects;
            request.f = parallelJobRunner;
            PackageInfo packageInfo = null;
            try {
                packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            }
            catch (final PackageManager.NameNotFoundException ex2) {
                // The version stays unset.
            }
            final jw3 appInfo = new jw3((byte) 19);
            appInfo.b = application.getPackageName();
            final CharSequence applicationLabel = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
            appInfo.c = applicationLabel != null ? applicationLabel.toString() : null;
            if (packageInfo != null) {
                // getLongVersionCode exists only from API 28; older devices use the int
                // versionCode widened to long. Without package info the version is left unset.
                appInfo.d = Long.toString(Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : ((long) packageInfo.versionCode));
            }
            request.g = appInfo;
            request.h = new r75((byte) 13);
            return request;
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final BottomSheetInsetState sheetState = (BottomSheetInsetState) this.first;
        final ViewUtils.RelativePadding initialPadding = (ViewUtils.RelativePadding) this.second;
        final int start = initialPadding.start;
        final int end = initialPadding.end;
        final int bottom = initialPadding.bottom;
        // System insets come from type mask 519 and gesture insets from mask 32 of the compat
        // insets.
        final Insets systemInsets = insets.getInsets(519);
        final Insets gestureInsets = insets.getInsets(32);
        final BottomSheetBehavior bottomSheetBehavior = sheetState.behavior;
        final int insetTop = systemInsets.top;
        final int insetRight = systemInsets.right;
        final int insetLeft = systemInsets.left;
        // The top inset is always stored in the sheet state's insetTop, whichever padding or
        // margin options are on.
        sheetState.insetTop = insetTop;
        final boolean rtl = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        final boolean padBottom = sheetState.paddingBottomSystemWindowInsets;
        if (padBottom) {
            // The bottom inset is also stored in the sheet state's insetBottom before it is added
            // to the base bottom padding.
            paddingBottom = (sheetState.insetBottom = insets.getSystemWindowInsetBottom()) + bottom;
        }
        if (sheetState.paddingLeftSystemWindowInsets) {
            // In right-to-left layouts the stored start and end swap sides. Example: start=8,
            // end=4, insetLeft=24 give a left padding of 32 in left-to-right and 28 in
            // right-to-left.
            paddingLeft = (rtl ? end : start) + insetLeft;
        }
        if (sheetState.paddingRightSystemWindowInsets) {
            paddingRight = (rtl ? start : end) + insetRight;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (sheetState.marginLeftSystemWindowInsets && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }
        if (sheetState.marginRightSystemWindowInsets && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }
        if (sheetState.marginTopSystemWindowInsets && layoutParams.topMargin != systemInsets.top) {
            layoutParams.topMargin = systemInsets.top;
            marginsChanged = true;
        }
        // Layout params are set again only when a margin actually changed, which avoids a needless
        // layout request.
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        final boolean gestureBottom = sheetState.handlesGestureInsets;
        if (gestureBottom) {
            // The gesture inset's bottom edge is stored in the sheet state's gestureInsetBottom.
            sheetState.gestureInsetBottom = gestureInsets.bottom;
        }
        // The peek height is applied again only when bottom padding or gesture insets were
        // applied. Either way the insets pass on unconsumed.
        if (!padBottom && !gestureBottom) {
            return insets;
        }
        bottomSheetBehavior.setPeekHeight(bottomSheetBehavior.getPeekHeight());
        return insets;
    }

    @Override
    public final void onComplete(final Task task) {
        // Removes the finished task's source from its owner's pending collection once the task
        // completes, whatever the outcome.
        switch (this.type) {
            case 11: {
                ((y11) this.second).b.remove((TaskCompletionSource) this.first);
                break;
            }
            default: {
                final l46 owner = (l46) this.first;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // The lock on the owner's f serializes this removal with any other code that
                // synchronizes on f while touching e.
                synchronized (owner.f) {
                    owner.e.remove(taskCompletionSource);
                }
            }
        }
    }

    @Override
    public final void onSuccess(final CallHandle call, final DownloadResponse response) {
        Runnable runnable;
        if (response.rawResponse.isSuccessful()) {
            final BaseResponse baseResponse = (BaseResponse) response.body;
            if (baseResponse != null) {
                if (baseResponse.isSuccessful().booleanValue()) {
                    runnable = new CrossPromotionAnswerLogger(this, response, (byte) 5);
                }
                else {
                    runnable = new CrossPromotionAnswerLogger(this, response, baseResponse);
                }
            }
            else {
                runnable = new CrossPromotionEmptyBodyLog(this);
            }
        }
        else {
            runnable = new CrossPromotionFailureLog(this, response);
        }
        runnable.run();
    }

    @Override
    public final Object then(final Task task) {
        // Returning the same task passes its result or error through unchanged. The other branches
        // replace it with a fresh client.c request built from config.t().
        final Exception exception = task.getException();
        if (exception != null) {
            final gz5 config = (gz5) this.second;
            final vw5 client = (vw5) this.first;
            // Some API failures are answered with a new request; anything else passes the task through.
            if (exception instanceof UnsupportedApiCallException) {
                return client.c(config.t());
            }
            if (exception instanceof ApiException) {
                final Status status = ((ApiException) exception).getStatus();
                // Status code 29514, or code 17 together with a resolution whose e is 26, also
                // triggers the new request.
                if (status.getStatusCode() == 29514) {
                    return client.c(config.t());
                }
                if (status.getStatusCode() == 17) {
                    final ConnectionResult resolution = status.getConnectionResult();
                    if (resolution != null && resolution.getErrorCode() == 26) {
                        return client.c(config.t());
                    }
                }
            }
            return task;
        }
        return task;
    }

    @Override
    public final String toString() {
        final byte b = this.type;
        switch (b) {
            default: {
                return super.toString();
            }
            // Type 7 prints the lower and upper Insets bounds captured from a
            // WindowInsetsAnimation.Bounds.
            case 7: {
                final StringBuilder sb = new StringBuilder();
                sb.append("Bounds{lower=").append((Insets) this.first).append(" upper=");
                sb.append((Insets) this.second).append("}");
                return sb.toString();
            }
        }
    }

    @Override
    public final Object zzb() {
        // Builds a je5 from the service supplied by the r46 in first, the main-thread handler yg5.a
        // (checked for null) and the value supplied by the ld in second.
        final ne5 service = (ne5) ((r46) this.first).zzb();
        final Handler handler = yg5.a;
        Objects.requireNonNull(handler);
        final bo provided = ((ld) this.second).zzb();
        return new je5(service, handler, provided);
    }

    /**
     * Stores the arguments swapped, o into second and o2 into first. The boolean only tells this
     * overload apart from the three-argument one.
     */
    public MultiRoleWorker(final Object o, final Object o2, final byte b, final boolean swapped) {
        this.type = b;
        this.first = o2;
        this.second = o;
    }

    /**
     * Type 11 pairs with the type-11 branch of onComplete, which removes this source from the
     * y11's b once the task is done.
     */
    public MultiRoleWorker(final y11 y11, final TaskCompletionSource taskCompletionSource) {
        this.type = 11;
        this.first = taskCompletionSource;
        Objects.requireNonNull(y11);
        this.second = y11;
    }

    /**
     * Type 0 stores Resources and the package that owns
     * R.string.common_google_play_services_unknown_issue, so getStringResourceByName resolves
     * names within that package.
     */
    public MultiRoleWorker(final Context context) {
        this.type = 0;
        Objects.requireNonNull(context);
        final Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Type 27 wraps the binder according to its interface descriptor: a Messenger in first for
     * android.os.IMessenger, or a gh5 in second for IMessengerCompat, with the other slot left
     * null. Any other descriptor logs a warning and throws RemoteException, which, like a failing
     * getInterfaceDescriptor, leaves unchecked.
     */
    public MultiRoleWorker(final IBinder binder) {
        try {
            this.type = 27;
            final String interfaceDescriptor = binder.getInterfaceDescriptor();
            if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
                this.first = new Messenger(binder);
                this.second = null;
            }
            else {
                if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                    Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
                    throw new RemoteException();
                }
                this.second = new gh5(binder);
                this.first = null;
            }
        }
        catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public MultiRoleWorker(final AppMeasurementSdk appMeasurementSdk, final AnalyticsConnectorListener second) {
        this.type = 18;
        this.second = second;
        // An hh5 listener bound to this instance is registered with the measurement SDK, and first
        // then starts as an empty set.
        appMeasurementSdk.registerOnMeasurementEventListener(new hh5(this, (byte) 0));
        this.first = new HashSet<>();
    }

    public MultiRoleWorker(final kq5 first) {
        this.type = 15;
        // Type 15 keeps a Handler on the main looper in second.
        this.second = new Handler(Looper.getMainLooper());
        this.first = first;
    }

    public MultiRoleWorker(final WorkDatabase_Impl workDatabase_Impl) {
        this.type = 8;
        this.first = workDatabase_Impl;
        // Type 8 keeps the database in first for queryTagsForWorkSpec and a WorkTagInsertionAdapter
        // over the same database in second.
        this.second = new WorkTagInsertionAdapter(workDatabase_Impl, (byte) 5);
    }

    public MultiRoleWorker(final ViewBoundsCallback first) {
        // Type 4 keeps the ViewBoundsCallback and one reusable ViewBoundFlags whose flag mask starts
        // at 0. Both findFirstViewInDirection and isViewFullyVisible refill it on every check.
        this.type = 4;
        this.first = first;
        final ViewBoundFlags second = new ViewBoundFlags();
        second.mask = 0;
        this.second = second;
    }

    public MultiRoleWorker(final Object o, final Object o2, final byte b) {
        // Generic constructor: the caller picks the type and supplies slot contents matching that
        // role's casts.
        this.type = b;
        this.first = o;
        this.second = o2;
    }

    public MultiRoleWorker(final WindowInsetsAnimation.Bounds bounds) {
        this.type = 7;
        // Insets.toCompatInsets converts the platform insets into the form that toString prints
        // for type 7.
        this.first = Insets.toCompatInsets(bounds.getLowerBound());
        this.second = Insets.toCompatInsets(bounds.getUpperBound());
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic erasure makes the cast to T unchecked, so any Throwable is thrown unchanged. The
        // declared RuntimeException return lets callers write throw rethrowUnchecked(t) and
        // satisfy the compiler's flow checks.
        throw (T) thrown;
    }
}

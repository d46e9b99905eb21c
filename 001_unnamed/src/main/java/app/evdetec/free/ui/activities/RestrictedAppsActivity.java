/*
 * Lists installed apps with an allow-all checkbox, a search box and an empty-state view. onCreate
 * reads the stored allow-all flag and clears the stored per-app selection when the flag is on. It
 * then wires up search and listeners and starts a background thread that gets the loading view,
 * list, search view and empty-state task. applyWindowInsets adjusts padding and switches to a
 * compact layout for the keyboard. onDestroy stops the adapter's icon work.
 */
package app.evdetec.free.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.free.NetApplication;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Set;

import unnamed.AllowAllCheckedListener;
import unnamed.AllowedAppsAdapter;
import unnamed.AppLoaderTask;
import unnamed.ConfigStore;
import unnamed.DeferredRunnable;
import unnamed.EmptyStateObserver;
import unnamed.InsetsListener;
import unnamed.LayoutChangeListener;
import unnamed.NoOpCallback;
import unnamed.PreferenceStore;
import unnamed.RestrictedAppsClickListener;
import unnamed.SwitchTask;
import unnamed.TaggedWrapper;

public class RestrictedAppsActivity extends AppCompatActivity {
    /**
     * Holds the last root insets seen, so applyWindowInsets can still lay out when the decor view
     * briefly returns none.
     */
    public WindowInsetsCompat insets;
    public final ArrayList items = new ArrayList<>();
    public AllowedAppsAdapter adapter;
    public PackageManager packageManager;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restricted_apps);
        packageManager = getPackageManager();

        final MaterialCheckBox allowAll = findViewById(R.id.allow_all);
        final RecyclerView rv = findViewById(R.id.app_recycler_view);
        final View loading = findViewById(R.id.loading_container);
        final View back = findViewById(R.id.back);
        final AppCompatTextView selectionHint = findViewById(R.id.selection_hint);
        final View emptyState = findViewById(R.id.app_empty_state);

        back.setOnClickListener(new RestrictedAppsClickListener(this, (byte) 0));
        findViewById(R.id.search_close).setOnClickListener(new RestrictedAppsClickListener(this, (byte) 1));

        final View root = findViewById(R.id.split_root);
        // requestApplyInsets asks for an insets dispatch now, so the listener runs without waiting
        // for the next inset change.
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(this, (byte) 16));
        root.addOnLayoutChangeListener(
                new LayoutChangeListener(this, (byte) 2));
        root.requestApplyInsets();

        adapter = new AllowedAppsAdapter(this);
        PreferenceStore prefs = ConfigStore.store;
        MMKV mmkv = prefs.getMmkv();
        // With no store, both the checkbox and the adapter default to allow-all on.
        allowAll.setChecked(mmkv != null ? mmkv.decodeBool("n8T1k5bQ", true) : true);
        MMKV allowAllMmkv = prefs.getMmkv();
        boolean proxyAll = allowAllMmkv != null ? allowAllMmkv.decodeBool("n8T1k5bQ", true) : true;
        Set selected = adapter.selectedPackages;
        adapter.locked = proxyAll;
        // Allowing every app drops the saved per-app selection
        if (proxyAll) {
            // The set is the adapter's own selectedPackages, so clearing it empties the adapter's
            // selection. The emptied set is then given to the store under the selection key.
            selected.clear();
            MMKV selectionMmkv = prefs.getMmkv();
            if (selectionMmkv != null) {
                selectionMmkv.encode("bM4l9ZsQ", selected);
            }
        }
        int itemCount = adapter.getItemCount();
        adapter.notifyItemRangeChanged(0, itemCount, "selection");
        selectionHint.setText(allowAll.isChecked() ? R.string.nv_split_all_hint : R.string.nv_split_custom_hint);
        allowAll.setOnCheckedChangeListener(new AllowAllCheckedListener(this, selectionHint));

        final SearchView searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(new TaggedWrapper(this, (byte) 0));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // NO_EXTRACT_UI and NO_FULLSCREEN keep the keyboard from covering the whole screen in
        // landscape, so the list stays visible while typing.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        TextView t = (TextView) searchView.findViewById(R.id.search_src_text);
        t.setSingleLine(true);
        t.setTextColor(getColor(R.color.nv_text_primary));
        t.setHintTextColor(getColor(R.color.nv_main_text_secondary));
        // Unit 2 is scaled pixels, so the size of 14 follows the user's font-size setting.
        t.setTextSize(2, 14.0f);
        searchView.clearFocus();

        // The same empty-state task is registered as an adapter observer and also passed to the
        // loader thread.
        final SwitchTask updateEmptyState = new SwitchTask(this, emptyState, loading, (byte) 12);
        adapter.registerAdapterDataObserver(new EmptyStateObserver(updateEmptyState));

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.iconLoader = new DeferredRunnable(rv, (byte) 28);
        // Loading runs on its own thread, so onCreate returns without waiting for the app list.
        new Thread(new AppLoaderTask(this, loading, rv, searchView, updateEmptyState, (byte) 0)).start();
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            // destroyed is set and iconLoader swapped for a no-op before the executor stops, so
            // icon work finishing late has nowhere to post. shutdownNow interrupts running loads
            // and drops queued ones.
            adapter.destroyed = true;
            adapter.iconLoader = new NoOpCallback((byte) 3);
            adapter.iconExecutor.shutdownNow();
            adapter.iconCache.evictAll();
            adapter.pendingIcons.clear();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        NetApplication.inForeground = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        NetApplication.inForeground = true;
    }

    /**
     * Uses the decor view's insets, or the cached ones when none are returned. If no insets were
     * ever seen, it does nothing.
     */
    public final void applyWindowInsets(View split) {
        View root = getWindow().getDecorView();

        WindowInsetsCompat native_insets = ViewCompat.getRootWindowInsets(root);
        if (native_insets != null) {
            this.insets = native_insets;
        }

        if (this.insets != null) {
            // Type 8 is the on-screen keyboard
            int bottomInset = this.insets.getInsets(8).bottom;
            boolean keyboardVisible = this.insets.isVisible(8);
            int defaultTopMargin = 0;
            // Compact mode needs a visible keyboard and landscape orientation (2); landscape alone
            // keeps the normal layout.
            boolean landscape = keyboardVisible && getResources().getConfiguration().orientation == 2;

            View rootView = getWindow().getDecorView();
            int[] loc = new int[2];
            int[] rootLoc = new int[2];
            split.getLocationOnScreen(loc);
            rootView.getLocationOnScreen(rootLoc);

            int newPadding = 0;
            // Example: split at y=100 and 1500 tall ends at 1600. A root at 0 and 2000 tall with
            // an 800 inset leaves the keyboard starting at 1200, so padding is 400. A zero inset
            // or an unmeasured split resets padding to 0.
            if (bottomInset != 0 && split.getHeight() != 0) {
                int splitBottom = loc[1] + split.getHeight();
                int rootBottom = rootLoc[1] + rootView.getHeight();
                int blockedByKeyboard = rootBottom - bottomInset;
                newPadding = Math.max(0, splitBottom - blockedByKeyboard);
            }

            split.setPadding(0, 0, 0, newPadding);

            View header = findViewById(R.id.split_header);
            // In compact mode, 8 (GONE) hides the header and settings, and 0 (VISIBLE) shows the
            // close button instead.
            int headerVisibility = landscape ? 8 : 0;
            header.setVisibility(headerVisibility);
            findViewById(R.id.split_settings).setVisibility(headerVisibility);
            View close = findViewById(R.id.search_close);
            int closeVisibility = landscape ? 0 : 8;
            close.setVisibility(closeVisibility);
            ConstraintLayout.LayoutParams searchParams = (ConstraintLayout.LayoutParams) findViewById(R.id.search).getLayoutParams();
            int endToStart = landscape ? R.id.search_close : View.NO_ID;
            int endToEnd = landscape ? View.NO_ID : 0;
            int marginEnd = landscape ? Math.round(8.0f * getResources().getDisplayMetrics().density) : 0;
            // setLayoutParams requests a new layout, so it is called only when a value differs.
            if (searchParams.endToStart != endToStart || searchParams.endToEnd != endToEnd || searchParams.getMarginEnd() != marginEnd) {
                searchParams.endToStart = endToStart;
                searchParams.endToEnd = endToEnd;
                searchParams.setMarginEnd(marginEnd);
                findViewById(R.id.search).setLayoutParams(searchParams);
            }

            // Rows are refreshed with the "layout" tag only when the compact flag actually flips.
            if (adapter != null && adapter.compact != landscape) {
                adapter.compact = landscape;
                int itemCount = adapter.getItemCount();
                adapter.notifyItemRangeChanged(0, itemCount, "layout");
            }

            View rowView = findViewById(R.id.split_search_row);
            ViewGroup.MarginLayoutParams rowParams = (ViewGroup.MarginLayoutParams) rowView.getLayoutParams();
            // Compact mode gives margins of 4dp top and 4dp bottom instead of 0 and 12dp; at
            // density 2.5, 12dp rounds to 30px.
            int bottomMarginDp = landscape ? 4 : 12;
            int topMargin = landscape ? Math.round(4.0f * getResources().getDisplayMetrics().density) : defaultTopMargin;
            int bottomMargin = Math.round(((float) bottomMarginDp) * getResources().getDisplayMetrics().density);
            if (rowParams.topMargin != topMargin || rowParams.bottomMargin != bottomMargin) {
                rowParams.topMargin = topMargin;
                rowParams.bottomMargin = bottomMargin;
                rowView.setLayoutParams(rowParams);
            }
        }
    }
}

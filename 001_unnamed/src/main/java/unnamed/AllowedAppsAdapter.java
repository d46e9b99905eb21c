/*
 * Feeds a RecyclerView with installed apps, each with a checkbox, against a set of package names
 * read once from MMKV at construction. Binding shows a cached label and icon; a missing icon shows
 * the default app icon while a single background thread loads it, and a later bind with the lone
 * payload "icon" swaps only the image. While locked is true every row is disabled and shown
 * checked; otherwise a row is checked when its package is absent from selectedPackages.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AllowedAppsAdapter extends RecyclerView.Adapter implements Filterable {
  public final LayoutInflater inflater;

  public final PackageManager packageManager;
  /**
   * Starts true, so rows are disabled and all shown checked until something clears it.
   */
  public boolean locked = true;

  /**
   * Package names read from MMKV; a row's checkbox is unchecked when its package is in this set.
   */
  public final Set selectedPackages;
  public final ConcurrentHashMap labels = new ConcurrentHashMap<>();

  public final ConcurrentHashMap labelCache = new ConcurrentHashMap<>();
  public final int iconSize;

  /**
   * Holds at most 48 icon drawables, counted by entry and keyed by package name.
   */
  public final LruCache iconCache = new LruCache<>(48);

  /**
   * Package names already queued for loading, so binding the same row again does not queue a
   * second load.
   */
  public final HashSet pendingIcons = new HashSet<>();
  /**
   * A single thread, so icon loads run one at a time in the order queued.
   */
  public final java.util.concurrent.ExecutorService iconExecutor =
      java.util.concurrent.Executors.newSingleThreadExecutor();

  public final android.os.Handler handler =
      new android.os.Handler(android.os.Looper.getMainLooper());
  public volatile boolean scanning;
  public volatile List items =
      Collections.EMPTY_LIST;
  public final ItemListHolder itemsHolder = new ItemListHolder(this, new ItemComparator((byte) 21));
  public final AppListFilter appFilter = new AppListFilter(this);
  public boolean compact;
  /** Set when the screen goes away, so late icon work stops. */
  public volatile boolean destroyed;
  public Runnable iconLoader = new DeferredAction((byte) 3);

  public AllowedAppsAdapter(RestrictedAppsActivity activity) {
    super();
    this.inflater = LayoutInflater.from(activity);
    this.packageManager = activity.getPackageManager();
    float density = activity.getResources().getDisplayMetrics().density;
    // 40 dp converted to pixels; at density 2.0 this is 80 px.
    this.iconSize = Math.round(40.0f * density);
    PreferenceStore prefs = ConfigStore.defaultStore;
    Set packages = new HashSet<>();
    MMKV mmkv = prefs.getMmkv();
    // Without an MMKV instance or a stored set, the selection starts as an empty set.
    if (mmkv != null) {
      Set stored = mmkv.decodeStringSet("bM4l9ZsQ", null);
      if (stored != null) {
        packages = stored;
      }
    }
    this.selectedPackages = packages;
  }

  @Override
  public final int getItemCount() {
    return itemsHolder.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    AppViewHolder viewHolder = (AppViewHolder) holder;
    ApplicationInfo info = (ApplicationInfo) itemsHolder.items.get(i);

    float density =
        this.inflater.getContext().getResources().getDisplayMetrics().density;
    View itemView = viewHolder.itemView;
    // Compact rows use 64 dp height and 8 dp padding instead of 76 and 12; at density 3.0 that is
    // 192 px and 24 px.
    int minHeight = this.compact ? 64 : 76;
    itemView.setMinimumHeight(Math.round(minHeight * density));
    int verticalPadding = this.compact ? 8 : 12;
    int vPad = Math.round(verticalPadding * density);
    View itemView2 = viewHolder.itemView;
    itemView2.setPadding(
        itemView2.getPaddingLeft(), vPad, itemView2.getPaddingRight(), vPad);

    String pkg = info.packageName;
    // Falls back to the package name when no label is known for it.
    String label = (String) this.labels.getOrDefault(pkg, pkg);
    viewHolder.appName.setText(label);
    viewHolder.appPackage.setText(info.packageName);
    AppCompatImageView iconView = viewHolder.appIcon;
    // The tag records which package this image view was bound to.
    iconView.setTag(info.packageName);

    Drawable icon = (Drawable) this.iconCache.get(info.packageName);
    if (icon != null) {
      iconView.setImageDrawable(icon);
    } else {
      iconView.setImageResource(android.R.drawable.sym_def_app_icon);

      // Nothing is queued during a scan, and add() returns false for a package already pending, so
      // each missing icon is queued at most once while it stays in the set.
      if (!this.scanning && this.pendingIcons.add(info.packageName)) {
        this.iconExecutor.execute(new BackgroundTask(this, info, null, iconView, (byte) 11));
      }
    }
    viewHolder.appSelected.setOnClickListener(new ClickHandler(this, (byte) 5));
    viewHolder.appSelected.setTag(info.packageName);
    viewHolder.appSelected.setContentDescription(label);

    viewHolder.itemView.setOnClickListener(new ClickHandler(viewHolder, (byte) 6));

    viewHolder.itemView.setEnabled(!this.locked);
    viewHolder.itemView.setClickable(!this.locked);

    // Locked rows ignore selectedPackages and always show checked.
    if (this.locked) {
      viewHolder.appSelected.setEnabled(false);
      viewHolder.appSelected.setChecked(true);
    } else {
      viewHolder.appSelected.setEnabled(true);
      viewHolder.appSelected.setChecked(!this.selectedPackages.contains(info.packageName));
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List payloads) {
    // Anything other than exactly one "icon" payload falls back to a full bind.
    if (payloads.size() != 1 || !"icon".equals(payloads.get(0))) {
      onBindViewHolder(holder, i);
      return;
    }
    ApplicationInfo info = (ApplicationInfo) itemsHolder.items.get(i);
    Drawable icon = (Drawable) this.iconCache.get(info.packageName);
    // If the icon is still not cached, the image already shown is left as it is.
    if (icon != null) {
      ((AppViewHolder) holder).appIcon.setImageDrawable(icon);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        this.inflater.inflate(R.layout.allowed_application_layout, parent, false);

    AppViewHolder viewHolder = new AppViewHolder(view);
    viewHolder.appIcon = (AppCompatImageView) view.findViewById(R.id.app_icon);
    viewHolder.appName = (AppCompatTextView) view.findViewById(R.id.app_name);
    viewHolder.appPackage = (AppCompatTextView) view.findViewById(R.id.app_package);
    viewHolder.appSelected = (MaterialCheckBox) view.findViewById(R.id.app_selected);

    return viewHolder;
  }

  @Override
  public final Filter getFilter() {
    return this.appFilter;
  }
}

/*
 * Presents servers grouped by country as one flat list. Two checkbox rows bound to stored
 * preferences come first. Each country then gets a header row, followed by one row per server
 * while that country is selected. Row count, view type and binding each redo this flattening by
 * walking the countries from the start, so a country's selected flag is the only expansion state.
 * Header clicks go to ItemClickHandler, and server rows get a cb.ItemClickListener on their
 * connect button. Flags come from bundled drawables or are fetched from ServiceLocator's base URL.
 */
package r3;

import app.evdetec.common.models.Country;
import app.evdetec.common.models.ServerEntry;
import app.evdetec.common.ui.views.smooth.Quality;
import app.evdetec.free.ui.activities.CheckChangeListener;
import app.evdetec.free.ui.activities.DrawableLoadTarget;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import app.evdetec.pool.h_2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.j1_2;

import com.bumptech.glide.k_2;
import com.bumptech.glide.m;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import eb.g_2;

import i9.t1_2;

import storage.MmkvStore;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import m3.AppConfig;
import s3.CheckboxHolder;
import s3.CountryHolder;
import s3.ServerHolder;
import t3.ServiceLocator;
import ads.VpnConnectionManager;

public final class ServerListAdapter extends h0_2 {

    /**
     * Supplies the inflater, strings, resources and package name, and is the context used for
     * Glide flag loads.
     */
    public final NewSchoolActivity activity;

    public final LayoutInflater inflater;

    /**
     * Kept by reference; ItemClickHandler reads the same list, and each Country's selected flag
     * decides whether its servers appear.
     */
    public final List<Country> countries;

    public final NewSchoolActivity primaryListener;

    public final NewSchoolActivity secondaryListener;

    public final NewSchoolActivity tertiaryListener;

    public final VpnConnectionManager connectionManager;

    public final h_2 options;

    public ServerListAdapter(NewSchoolActivity activity, NewSchoolActivity primaryListener, NewSchoolActivity secondaryListener, NewSchoolActivity tertiaryListener, VpnConnectionManager connectionManager, h_2 options, List countries) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.countries = countries;
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
        this.tertiaryListener = tertiaryListener;
        this.connectionManager = connectionManager;
        this.options = options;
    }

    @Override
    public final int a() {
        // Example: 3 countries, one of them selected with 4 servers, gives 3 + 4 + 2 = 9 rows.
        int size = this.countries.size();
        for (Country country : this.countries) {
            if (country.getSelected()) {
                size = country.getServers().size() + size;
            }
        }
        // plus the two checkbox rows at the top
        return size + 2;
    }

    /**
     * Maps a position to 1 or 2 for the checkbox rows, 3 for a country header and 4 for a server
     * row. Example: with A selected with 2 servers, then B, rows 2 to 5 give 3, 4, 4, 3. Positions
     * past the end also fall back to 4.
     */
    @Override
    public final int c(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 2;
        }
        int index = 0;
        for (Country country : this.countries) {
            // The index among the rows after the two checkbox rows.
            int target = position - 2;
            if (index == target) {
                return 3;
            }
            index++;
            if (country.getSelected()) {
                for (ServerEntry server : country.getServers()) {
                    if (index == target) {
                        return 4;
                    }
                    index++;
                }
            }
        }
        return 4;
    }

    @Override
    public final void d(j1_2 viewHolder, int position) {
        // Binding reuses c, so each holder is cast to the class that e created for the same type
        // number.
        switch (c(position)) {
            case 1:
                CheckboxHolder checkboxHolder = (CheckboxHolder) viewHolder;
                checkboxHolder.checkBox.setText(R.string.auto_select_if_the_server_fails_to_connect);
                // Reads the stored flag with a default of true, so the box shows checked until a
                // value is stored.
                checkboxHolder.checkBox.setChecked(AppConfig.store.getBoolean("r6W8s2zJ", true));
                checkboxHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(1, this));
                return;
            case 2:
                CheckboxHolder checkboxHolder2 = (CheckboxHolder) viewHolder;
                checkboxHolder2.checkBox.setText(R.string.select_from_the_same_country_only);
                MmkvStore store = AppConfig.store;
                // The second option depends on the first: when the first is off, this box is
                // disabled and shown unchecked whatever its stored value.
                if (store.getBoolean("r6W8s2zJ", true)) {
                    checkboxHolder2.checkBox.setEnabled(true);
                    checkboxHolder2.checkBox.setChecked(store.getBoolean("Yx2k4VpB", false));
                } else {
                    checkboxHolder2.checkBox.setEnabled(false);
                    checkboxHolder2.checkBox.setChecked(false);
                }
                // PreferenceCheckListener saves every change under the key read just above.
                checkboxHolder2.checkBox.setOnCheckedChangeListener(new PreferenceCheckListener());
                return;
            case 3:
                CountryHolder countryHolder = (CountryHolder) viewHolder;
                // Finds the Country whose header is at this row, using the same walk as c.
                int countryRow = position - 2;
                Iterator<Country> it = this.countries.iterator();
                int countryIndex = 0;
                Country country;
                while (true) {
                    if (it.hasNext()) {
                        country = it.next();
                        if (countryIndex == countryRow) {
                            break;
                        }
                        countryIndex++;
                        if (country.getSelected()) {
                            List<ServerEntry> servers = country.getServers();
                            // the row belongs to a server of this country, not to a header
                            if (countryIndex <= countryRow && countryRow < countryIndex + servers.size()) {
                                country = null;
                                break;
                            }
                            countryIndex += servers.size();
                        }
                    } else {
                        country = null;
                        break;
                    }
                }
                // country is null when the row is not a header or lies past the end; the holder is
                // then left as it was.
                if (country != null) {
                    // The arrow angle is set directly on bind: 180 for an expanded country, 0 for
                    // a collapsed one.
                    if (country.getSelected()) {
                        countryHolder.arrow.setRotation(180.0f);
                    } else {
                        countryHolder.arrow.setRotation(0.0f);
                    }
                    // The same holder is passed twice, as the holder and as the CountryHolder
                    // whose arrow is animated.
                    countryHolder.button.setOnClickListener(new ItemClickHandler(this, country, countryHolder, countryHolder, 0));
                    countryHolder.button.setText(country.getCountry());
                    if (country.getCountryCode() != null && !country.getCountryCode().isEmpty()) {
                        try {
                            String packageName = this.activity.getPackageName();
                            // Looks up a bundled drawable named flag_ plus the lowercase code, so
                            // code DE gives flag_de; getIdentifier returns 0 when none exists.
                            int identifier = this.activity.getResources().getIdentifier("flag_" + country.getCountryCode().toLowerCase(Locale.ROOT), "drawable", packageName);
                            if (identifier == 0) {
                                // no bundled flag, load it from the server
                                NewSchoolActivity newSchoolActivity = this.activity;
                                t5.f_2.c(newSchoolActivity,
                                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                                m glideRequests = com.bumptech.glide.b.a(newSchoolActivity).e.c(newSchoolActivity);
                                // Example: code DE becomes baseUrl + /resources/de.png.
                                String url = ServiceLocator.instance.baseUrl + "/resources/" + country.getCountryCode().toLowerCase(Locale.ROOT) + ".png";
                                k_2 request = new k_2(glideRequests.a, glideRequests, Drawable.class, glideRequests.b).x(url);
                                // The request is started with a DrawableLoadTarget built around
                                // the holder; this path sets no drawable itself.
                                request.v(new DrawableLoadTarget(2, countryHolder), request);
                                return;
                            }
                            // Draws the bundled flag on the left of the button at its own size.
                            countryHolder.button.setCompoundDrawablesWithIntrinsicBounds(identifier, 0, 0, 0);
                            return;
                        } catch (Resources.NotFoundException e) {
                            // The missing resource is logged and recorded in Crashlytics; the row
                            // keeps its text and listener but gets no flag.
                            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                            Object result;
                            // Any Throwable raised while logging is caught, so binding does not
                            // fail; what g_2.a returns for the result decides whether it is
                            // recorded as its own exception.
                            try {
                                instance.log("Resources.NotFoundException, onBindViewHolder in ServersAdapter, Code: E10029");
                                instance.recordException(e);
                                result = eb.k_2.a;
                            } catch (Throwable th) {
                                result = t1_2.f(th);
                            }
                            Throwable failure = g_2.a(result);
                            if (failure != null) {
                                FirebaseCrashlytics.getInstance().recordException(failure);
                                return;
                            }
                            return;
                        }
                    } else {
                        // With no code, this clears any drawable left on the reused holder by a
                        // previous country.
                        countryHolder.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                ServerHolder serverHolder = (ServerHolder) viewHolder;
                // Finds the ServerEntry at this row with the same walk, leaving the labelled loop
                // as soon as it is found.
                int serverRow = position - 2;
                int serverIndex = 0;
                ServerEntry serverEntry = null;
                search:
                for (Country next : this.countries) {
                    if (serverIndex == serverRow) {
                        break;
                    }
                    serverIndex++;
                    if (next.getSelected()) {
                        for (ServerEntry server : next.getServers()) {
                            if (serverIndex == serverRow) {
                                serverEntry = server;
                                break search;
                            }
                            serverIndex++;
                        }
                    }
                }
                // A null entry means the row is a header or out of range, and the holder is left
                // unbound.
                if (serverEntry != null) {
                    serverHolder.name.setText(String.format(this.activity.getString(R.string.server_d), Integer.valueOf(serverEntry.getId())));
                    serverHolder.protocol.setText(String.format(this.activity.getString(R.string.protocol_s), serverEntry.getProtocol().name().toLowerCase(Locale.ROOT)));
                    // Quality times 3, rounded up: 0.5 gives 2 and 0.1 gives 1.
                    serverHolder.quality.setQuality((int) Math.ceil(serverEntry.getQuality() * 3.0f));
                    // Every server row bound here shows the connect button (VISIBLE) and hides the
                    // lock (GONE).
                    serverHolder.connectButton.setVisibility(0);
                    serverHolder.connectButtonLock.setVisibility(8);
                    serverHolder.connectButton.setOnClickListener(new cb.ItemClickListener(this, 1, serverEntry));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Types 1 and 2 share the checkbox layout and differ only in binding; any type other than 1 to
     * 3 gets a server holder.
     */
    @Override
    public final j1_2 e(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                View inflate = this.inflater.inflate(R.layout.item_checkbox, viewGroup, false);
                return new CheckboxHolder(inflate);
            case 2:
                View inflate2 = this.inflater.inflate(R.layout.item_checkbox, viewGroup, false);
                return new CheckboxHolder(inflate2);
            case 3:
                View inflate3 = this.inflater.inflate(R.layout.item_country, viewGroup, false);
                CountryHolder countryHolder = new CountryHolder(inflate3);
                countryHolder.button = (AppCompatButton) inflate3.findViewById(R.id.button);
                countryHolder.arrow = (AppCompatImageView) inflate3.findViewById(R.id.arrow);
                return countryHolder;
            default:
                View inflate4 = this.inflater.inflate(R.layout.item_server, viewGroup, false);
                ServerHolder serverHolder = new ServerHolder(inflate4);
                serverHolder.connectButton = (AppCompatButton) inflate4.findViewById(R.id.connectButton);
                serverHolder.connectButtonLock = (AppCompatImageView) inflate4.findViewById(R.id.connectButtonLock);
                serverHolder.name = (AppCompatTextView) inflate4.findViewById(R.id.name);
                serverHolder.protocol = (AppCompatTextView) inflate4.findViewById(R.id.protocol);
                serverHolder.quality = (Quality) inflate4.findViewById(R.id.quality);
                return serverHolder;
        }
    }
}

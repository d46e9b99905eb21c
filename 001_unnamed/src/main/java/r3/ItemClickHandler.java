/*
 * Handles clicks for two unrelated views, chosen by type when the handler is built. Type 0 is a
 * country header in ServerListAdapter. It flips the country's selected flag, finds the start and
 * count of that country's server rows, and hands them to the adapter's a field: d on expand, e on
 * collapse. It then animates the arrow. Any other type swaps a view in a container for an inflated
 * negative_review form, wires its buttons and text box, logs a feedback analytics event and sets a
 * stored flag.
 */
package r3;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.i0_2;
import androidx.recyclerview.widget.j1_2;

import app.evdetec.common.models.Country;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvirio.vpn.R;

import d8.ViewUpdateListener;

import java.util.List;

import m3.AppConfig;
import q.k2_2;
import s3.CountryHolder;
import ads2.SubmitClickListener;

public final class ItemClickHandler implements View.OnClickListener {
    public final int type;
    /**
     * What these hold depends on type. For 0 they are the adapter, the Country, the view holder
     * and the CountryHolder; ServerListAdapter passes the same holder for the last two. Otherwise
     * they are the inflater, the container, the activity and the view to replace.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ItemClickHandler(Object obj, Object obj2, Object obj3, Object obj4, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ServerListAdapter serverListAdapter = (ServerListAdapter) this.first;
                Country country = (Country) this.second;
                j1_2 viewHolder = (j1_2) this.third;
                AppCompatImageView appCompatImageView = ((CountryHolder) this.fourth).arrow;
                i0_2 observable = serverListAdapter.a;
                List<Country> list = serverListAdapter.countries;
                s0.b range = null;
                // rows 0 and 1 are the checkbox rows, countries start at 2
                int index = 2;
                // A selected country is expanded, so this click collapses it. The flag is cleared
                // before the walk, which does not affect the result because the walk stops at the
                // clicked header before testing that country's flag.
                if (country.getSelected()) {
                    country.setSelected(false);
                    int position = viewHolder.b();
                    // Walks headers in order, skipping the server rows of expanded countries.
                    // Example: A is expanded with 2 servers and B follows, so B's header sits at
                    // row 2+1+2=5. Clicking it yields a start of 6 and a count of B's servers.
                    for (Country item : list) {
                        if (index == position) {
                            range = new s0.b(index + 1, item.getServers().size());
                            break;
                        }
                        index++;
                        if (item.getSelected()) {
                            index = item.getServers().size() + index;
                        }
                    }
                    // The range stays null when the value from b() matches no header row, and then
                    // nothing is passed on.
                    if (range != null) {
                        observable.e((Integer) range.a, (Integer) range.b);
                    }
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, 180);
                    ofInt.addUpdateListener(new ViewUpdateListener(3, appCompatImageView));
                    ofInt.start();
                    return;
                }
                country.setSelected(true);
                int position2 = viewHolder.b();
                for (Country item : list) {
                    if (index == position2) {
                        range = new s0.b(index + 1, item.getServers().size());
                        break;
                    }
                    index++;
                    if (item.getSelected()) {
                        index = item.getServers().size() + index;
                    }
                }
                if (range != null) {
                    observable.d((Integer) range.a, (Integer) range.b);
                }
                // RotationUpdateListener turns the arrow from its present angle up to 180 degrees
                // as the animator runs from 0 to 180.
                float rotation = appCompatImageView.getRotation();
                ValueAnimator ofInt2 = ValueAnimator.ofInt(0, 180);
                ofInt2.addUpdateListener(new RotationUpdateListener(appCompatImageView, rotation));
                ofInt2.start();
                return;
            default:
                LayoutInflater layoutInflater = (LayoutInflater) this.first;
                ViewGroup viewGroup = (ViewGroup) this.second;
                NewSchoolActivity newSchoolActivity = (NewSchoolActivity) this.third;
                View view2 = (View) this.fourth;
                // Inflated without attaching, so it is added below only after the old view is
                // removed.
                View inflate = layoutInflater.inflate(R.layout.negative_review, viewGroup, false);
                AppCompatButton appCompatButton = (AppCompatButton) inflate.findViewById(R.id.submit);
                View notNowButton = (AppCompatButton) inflate.findViewById(R.id.not_now);
                TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.comment);
                textInputEditText.addTextChangedListener(new k2_2(appCompatButton, 1));
                notNowButton.setOnClickListener(new cb.ViewClickListener(2, inflate, viewGroup));
                appCompatButton.setOnClickListener(new SubmitClickListener(appCompatButton, textInputEditText, newSchoolActivity, viewGroup, inflate));
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(newSchoolActivity);
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "sad");
                instance.logEvent("feedback", bundle);
                AppConfig.store.putBoolean("C9lN4p1B", true);
                // The old view is removed before the form is added, so the form ends up in its
                // place in the same container.
                viewGroup.removeView(view2);
                viewGroup.addView(inflate);
                return;
        }
    }
}

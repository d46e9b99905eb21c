/* Receives a server flag loaded by Glide, chosen by kind: 0 puts it on the launcher's server views, 1 sets it as the left drawable of RewardAdActivity's server row. */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RewardAdActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoadCallback extends CustomTarget<Drawable> {
    public final Object owner;
    public final byte kind;

    public ImageLoadCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        switch (kind) {
            case 0: {
                NewSchoolActivity activity = (NewSchoolActivity) owner;
                if (activity.isDestroyed()) {
                    return;
                }
                activity.setServerFlag(resource);
                // Index 2 is the right-hand drawable, kept while the flag on the left changes.
                activity.statusText.setCompoundDrawablesWithIntrinsicBounds(resource, null, activity.statusText.getCompoundDrawables()[2], null);
                activity.secondServerText.setCompoundDrawablesWithIntrinsicBounds(resource, null, activity.secondServerText.getCompoundDrawables()[2], null);
                return;
            }
            case 1: {
                RewardAdActivity activity = (RewardAdActivity) owner;
                if (activity.isDestroyed()) {
                    return;
                }
                AppCompatTextView server = activity.serverView;
                // Keeps the right-hand drawable; only the flag on the left changes.
                server.setCompoundDrawablesWithIntrinsicBounds(resource, null, server.getCompoundDrawables()[2], null);
                return;
            }
            default:
                throw new IllegalStateException("ImageLoadCallback kind " + kind);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

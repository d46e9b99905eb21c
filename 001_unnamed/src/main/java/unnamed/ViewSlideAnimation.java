/*
 * Runs once before the connect button's first draw back in the main layout: the button starts at
 * the centre and size it had on the splash and glides to its own place while the splash fades
 * out; then the splash leaves the layout and the finish action runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class ViewSlideAnimation implements Runnable {
    public final View view;
    public final View button;
    /** Smaller side of the button on the splash, in pixels. */
    public final float startSize;
    public final float startCenterX;
    public final float startCenterY;
    public final View splash;
    public final Runnable onFinished;

    public ViewSlideAnimation(View view, View button, float startSize, float startCenterX, float startCenterY, View splash, Runnable onFinished) {
        this.view = view;
        this.button = button;
        this.startSize = startSize;
        this.startCenterX = startCenterX;
        this.startCenterY = startCenterY;
        this.splash = splash;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        float centerX = location[0] + button.getWidth() / 2.0f;
        float centerY = location[1] + button.getHeight() / 2.0f;
        float size = Math.min(button.getWidth(), button.getHeight());
        float scale = size > 0.0f ? startSize / size : 1.0f;
        view.setTranslationX(startCenterX - centerX);
        view.setTranslationY(startCenterY - centerY);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.animate().translationX(0.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f)
                .setDuration(500L).setInterpolator(new DecelerateInterpolator()).start();
        splash.animate().alpha(0.0f).setDuration(500L).withEndAction(() -> {
            splash.setVisibility(View.GONE);
            splash.setAlpha(1.0f);
            onFinished.run();
        }).start();
    }
}

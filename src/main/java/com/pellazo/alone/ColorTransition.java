package com.pellazo.alone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plays a colour transition: a layer in the chosen colour spreads from a view over the activity's
 * window. Once it covers the window the callback runs, and then the layer goes away.
 */
public class ColorTransition {
    public interface Callback {
        void onAction();
    }

    private final Activity activity;
    private final View source;
    private int color;

    private ColorTransition(Activity activity, View source) {
        this.activity = activity;
        this.source = source;
    }

    public static ColorTransition attach(Activity activity, View source) {
        return new ColorTransition(activity, source);
    }

    public ColorTransition setColor(int color) {
        this.color = color;
        return this;
    }

    public void go(Callback callback) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        View layer = new View(activity);
        layer.setBackgroundColor(color);
        // The layer fills the window and grows from the centre of the source view.
        int[] from = new int[2];
        source.getLocationInWindow(from);
        layer.setPivotX(from[0] + source.getWidth() / 2f);
        layer.setPivotY(from[1] + source.getHeight() / 2f);
        layer.setScaleX(0f);
        layer.setScaleY(0f);
        window.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.animate().scaleX(1f).scaleY(1f).setDuration(400)
                .withEndAction(new Covered(window, layer, callback));
    }

    static class Covered implements Runnable {
        private final ViewGroup window;
        private final View layer;
        private final Callback callback;

        Covered(ViewGroup window, View layer, Callback callback) {
            this.window = window;
            this.layer = layer;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onAction();
            window.removeView(layer);
        }
    }
}

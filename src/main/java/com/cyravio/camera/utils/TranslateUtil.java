/*
 * Starts one-shot view animations: fade, scale and move. These change only how the view is drawn.
 * Its layout bounds and touch area stay where they were, even when fillAfter keeps the end state
 * on screen.
 */
package com.cyravio.camera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TranslateUtil {

    /**
     * Fades view from one alpha to another over duration ms; fillAfter keeps the end state.
     */
    public static void setAlpha(View view, float from, float to, long duration, boolean fillAfter) {
        // Alpha runs from 0 (invisible) to 1 (opaque). The view's own alpha property is not
        // changed.
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        anim.setFillAfter(fillAfter);
        view.startAnimation(anim);
    }

    /**
     * Scales view about its centre in 500 ms and keeps the end size; listener gets the animation events.
     */
    public static void setScaleView(View view, float fromX, float toX, float fromY, float toY,
                                    Animation.AnimationListener listener) {
        // A pivot of 0.5 relative to self is the view's centre. A factor of 1 means original size.
        ScaleAnimation anim = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        // The view stays drawn at its final scale until another animation replaces this one or it
        // is cleared.
        anim.setFillAfter(true);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    /**
     * Moves view by pixel deltas over duration ms; fillAfter keeps the end place.
     */
    public static void setTranslateView(View view, float fromX, float toX, float fromY, float toY, long duration,
                                        boolean fillAfter, Animation.AnimationListener listener) {
        // Absolute deltas in pixels from the view's laid-out position. Example: fromX 0 and toX
        // 100 slide it 100 px right.
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
        anim.setDuration(duration);
        anim.setFillAfter(fillAfter);
        anim.setAnimationListener(listener);
        // startAnimation replaces any animation already running on the view.
        view.startAnimation(anim);
    }
}

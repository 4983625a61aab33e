/*
 * Immutable bundle of a programmatic swipe's direction, duration, interpolator and end action, all
 * fixed when it is built.
 */
package app.ui.cardstack;

import android.view.animation.Interpolator;

/** How a programmatic swipe moves the top card, and what runs after it, if anything. */
public class SwipeAnimationSetting {
    public final SwipeDirection direction;
    public final int duration;
    public final Interpolator interpolator;
    public final Runnable endAction;

    public SwipeAnimationSetting(SwipeDirection direction, int duration, Interpolator interpolator, Runnable endAction) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
        this.endAction = endAction;
    }
}

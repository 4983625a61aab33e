/*
 * Three fixed swipe speeds; Slow takes five times as long as Fast.
 */
package app.ui.cardstack;

/** How long a card takes to fly off, in milliseconds. */
public enum SwipeDuration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    SwipeDuration(int duration) {
        this.duration = duration;
    }
}

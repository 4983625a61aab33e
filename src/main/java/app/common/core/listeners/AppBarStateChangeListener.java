/*
 * Turns an app bar's raw vertical offsets into three states and calls onStateChanged only when the
 * state differs from the last one reported.
 */
package app.common.core.listeners;

import com.google.android.material.appbar.AppBarLayout;

/** Reports when an app bar becomes fully expanded, fully collapsed, or in between (idle). */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State { EXPANDED, COLLAPSED, IDLE }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 300, offset 0 is expanded, -300 is collapsed and -120 is idle.
        // Because the start state is IDLE, a first offset in between reports nothing.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

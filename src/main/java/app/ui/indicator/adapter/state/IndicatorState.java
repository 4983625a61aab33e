/*
 * Immutable snapshot of the dot count and the selected index; each change builds a new one rather
 * than altering this one.
 */
package app.ui.indicator.adapter.state;

/** What a page indicator shows: how many dots, and which one is selected. */
public class IndicatorState {
    public final int count;
    public final int selected;

    public IndicatorState(int count, int selected) {
        this.count = count;
        this.selected = selected;
    }
}

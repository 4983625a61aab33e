/*
 * Single callback through which IndicatorAdapter hands over every state it computes.
 */
package app.ui.indicator.adapter.event.listener;

import app.ui.indicator.adapter.state.IndicatorState;

/** Told each new state of a page indicator. */
public interface AdapterListener {
    void updateState(IndicatorState state);
}

/*
 * Keeps the pager's count and selected position in the shared cache and pushes a fresh
 * IndicatorState to the listener on every change. onPageSelected reuses the cached count, so
 * onDataChanged must have set it first.
 */
package app.ui.indicator.adapter;

import app.ui.indicator.adapter.event.listener.AdapterListener;
import app.ui.indicator.adapter.state.IndicatorState;
import app.ui.indicator.store.cache.IndicatorCache;

/**
 * Turns a pager's changes (its page count, the selected page) into indicator states, keeping the
 * last values in the cache.
 */
public class IndicatorAdapter {
    public final IndicatorCache cache;
    public final AdapterListener listener;

    public IndicatorAdapter(IndicatorCache cache, AdapterListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    public void onDataChanged(int count, int selected) {
        cache.count = count;
        // The selection is clamped to 0..count-1: with count 4, 7 becomes 3 and -1 becomes 0. With
        // count 0, the upper bound is -1 and the result is 0.
        cache.selected = Math.max(0, Math.min(selected, count - 1));
        listener.updateState(new IndicatorState(cache.count, cache.selected));
    }

    public void onPageSelected(int position) {
        onDataChanged(cache.count, position);
    }
}

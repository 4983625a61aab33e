/*
 * Links a page indicator view to its drawing state: the constructor builds a store, then an
 * adapter that shares the store's cache and reports back to this presenter. When the adapter calls
 * updateState, the new state goes into the store's drawer and the view is invalidated so that it
 * redraws.
 */
package app.ui.indicator;

import com.evvirio.apexcamchat.modules.autoimageslider.IndicatorView.PageIndicatorView;

import app.ui.indicator.adapter.IndicatorAdapter;
import app.ui.indicator.adapter.event.listener.AdapterListener;
import app.ui.indicator.adapter.state.IndicatorState;
import app.ui.indicator.store.IndicatorStore;
import app.ui.indicator.store.cache.IndicatorCache;

public class IndicatorPresenter implements AdapterListener {

    public Callback view;
    public IndicatorStore store;
    public IndicatorAdapter adapter;

    public interface Callback {
    }

    public IndicatorPresenter(Callback view) {
        this.view = view;
        store = new IndicatorStore();
        adapter = new IndicatorAdapter(getCache(), this);
    }

    /**
     * Creates the cache lazily and keeps it in the store, so repeated calls return the same
     * instance; the constructor calls this only after the store exists.
     */
    public IndicatorCache getCache() {
        if (store.cache == null) {
            store.cache = new IndicatorCache();
        }
        return store.cache;
    }

    @Override
    public void updateState(IndicatorState state) {
        // The state is stored even when the view is null; only the redraw is skipped.
        store.drawer.state = state;
        if (view != null) {
            ((PageIndicatorView) view).invalidate();
        }
    }
}

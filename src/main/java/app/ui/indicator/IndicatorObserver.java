/*
 * Passes data-set change notifications on to one page indicator view, so that the indicator can
 * react when the data it watches changes.
 */
package app.ui.indicator;

import android.database.DataSetObserver;

import com.evvirio.apexcamchat.modules.autoimageslider.IndicatorView.PageIndicatorView;

public class IndicatorObserver extends DataSetObserver {
    public final PageIndicatorView view;

    public IndicatorObserver(PageIndicatorView pageIndicatorView) {
        super();
        this.view = pageIndicatorView;
    }

    @Override
    public void onChanged() {
        // Hands the change to the view's static handler, passing the view stored at construction.
        PageIndicatorView.handleDataSetChanged(view);
    }
}

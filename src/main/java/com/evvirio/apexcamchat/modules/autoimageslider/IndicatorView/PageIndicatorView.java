package com.evvirio.apexcamchat.modules.autoimageslider.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evvirio.apexcamchat.R;

import app.ui.indicator.IndicatorObserver;
import app.ui.indicator.IndicatorPresenter;

/**
 * Dots for the pages of a ViewPager, the selected page's marked. It follows the pager's paging
 * and, through IndicatorObserver, changes of the pager's data.
 */
public class PageIndicatorView extends View implements IndicatorPresenter.Callback, ViewPager.OnPageChangeListener {

    public final IndicatorPresenter presenter = new IndicatorPresenter(this);
    public ViewPager viewPager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.getAdapter().registerDataSetObserver(new IndicatorObserver(this));
        handleDataSetChanged(this);
    }

    public static void handleDataSetChanged(PageIndicatorView view) {
        view.presenter.adapter.onDataChanged(view.viewPager.getAdapter().getCount(), view.viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        presenter.adapter.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (16 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        presenter.store.drawer.draw(canvas, getWidth(), getHeight(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }
}

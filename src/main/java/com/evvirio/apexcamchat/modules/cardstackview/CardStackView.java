package com.evvirio.apexcamchat.modules.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.cardstack.SwipeAnimationSetting;
import app.ui.cardstack.SwipeDirection;
import app.ui.cardstack.SwipeDuration;

/**
 * A stack of cards (with a CardStackLayoutManager): the user drags the top card sideways and lets
 * go past the threshold to swipe it, or short of it to put it back. When the adapter reports its
 * whole data set changed, the stack starts again at its first card.
 */
public class CardStackView extends RecyclerView {

    private float downX;
    private boolean dragging;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                getCardStackLayoutManager().state.topPosition = 0;
            }
        });
    }

    public CardStackLayoutManager getCardStackLayoutManager() {
        return (CardStackLayoutManager) getLayoutManager();
    }

    /** Swipes the top card with the layout manager's swipe animation setting. */
    public void swipe() {
        getCardStackLayoutManager().swipe(getCardStackLayoutManager().setting.swipeAnimationSetting);
    }

    public void rewind() {
        getCardStackLayoutManager().rewind();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            dragging = false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CardStackLayoutManager manager = getCardStackLayoutManager();
        View top = manager.getTopView();
        if (top == null || getWidth() == 0) return false;
        float dx = e.getX() - downX;
        SwipeDirection direction = dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                top.setTranslationX(dx);
                top.setRotation(20f * dx / getWidth());
                manager.listener.onCardDragging(direction, Math.min(1f, Math.abs(dx) / getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (Math.abs(dx) > getWidth() * manager.setting.swipeThreshold) {
                    manager.swipe(new SwipeAnimationSetting(direction, SwipeDuration.Normal.duration, new AccelerateInterpolator(), null));
                } else {
                    top.animate().translationX(0).rotation(0).start();
                    manager.listener.onCardCanceled();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }
}

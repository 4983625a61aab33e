package com.evvirio.apexcamchat.modules.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.cardstack.CardStackListener;
import app.ui.cardstack.SwipeAnimationSetting;
import app.ui.cardstack.SwipeDirection;
import app.ui.cardstack.SwipeDuration;

/**
 * Lays out the adapter's items as a stack: the card at state.topPosition on top, the next ones
 * smaller behind it. Swiping the top card away moves topPosition on; rewinding moves it back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    public static class State {
        public int topPosition = 0;
    }

    public static class Setting {
        public int visibleCount = 3;
        /** The share of the width the top card must be dragged past to be swiped. */
        public float swipeThreshold = 0.3f;
        public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting(
                SwipeDirection.Right, SwipeDuration.Normal.duration, new AccelerateInterpolator(), null);
    }

    public final CardStackListener listener;
    public final State state = new State();
    public final Setting setting = new Setting();

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State layoutState) {
        detachAndScrapAttachedViews(recycler);
        int end = Math.min(state.topPosition + setting.visibleCount, getItemCount());
        for (int i = end - 1; i >= state.topPosition; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = 1f - 0.05f * (i - state.topPosition);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(0);
            view.setRotation(0);
        }
    }

    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    /** Flies the top card off as the setting says, then moves the stack on. */
    public void swipe(SwipeAnimationSetting swipeSetting) {
        View top = getTopView();
        if (top == null) return;
        listener.onCardDisappeared(top, state.topPosition);
        float sign = swipeSetting.direction == SwipeDirection.Left ? -1f : 1f;
        top.animate().translationX(sign * getWidth() * 1.5f).rotation(sign * 20f)
                .setDuration(swipeSetting.duration).setInterpolator(swipeSetting.interpolator)
                .withEndAction(() -> {
                    state.topPosition++;
                    requestLayout();
                    listener.onCardSwiped(swipeSetting.direction);
                    if (swipeSetting.endAction != null) swipeSetting.endAction.run();
                    top.post(this::onTopAppeared);
                }).start();
    }

    /** Brings the last swiped card back on top. */
    public void rewind() {
        if (state.topPosition == 0) return;
        state.topPosition--;
        requestLayout();
        listener.onCardRewound();
    }

    public void onTopAppeared() {
        View top = getTopView();
        if (top != null) listener.onCardAppeared(top, state.topPosition);
    }
}

/*
 * Draws a track with one or two round thumbs and lets the user drag them to pick a value or a
 * range between min and max. The setters clamp the selection through setSelectedRange and redraw.
 * onDraw and onTouchEvent share one value-to-x mapping, inset by the thumb radius, so a thumb at
 * min or max stays inside the view. On touch-down a drag takes the nearer thumb and moves it on
 * every later event, telling the listener of each change and of the start and end of tracking.
 */
package com.evvirio.apexcamchat.modules.rangeBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.rangebar.RangeChangedListener;

/**
 * A seek bar over a range of values: mode 1 has one thumb (the left value), mode 2 two thumbs
 * that the user drags to pick a range.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = 2;
    private float min = 0, max = 100, left = 0, right = 100;
    private int tickMarkMode, tickMarkGravity;
    private boolean draggingLeft;
    private RangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // Re-clamps the current selection into the new bounds: with left 10 and right 90,
        // setRange(20, 50) leaves left 20 and right 50.
        setSelectedRange(left, right);
    }

    public void setSelectedRange(float leftValue, float rightValue) {
        left = Math.max(min, Math.min(leftValue, max));
        // Right is clamped to at least left, so a reversed pair such as (70, 30) becomes 70 to 70
        // rather than being swapped.
        right = Math.max(left, Math.min(rightValue, max));
        invalidate();
    }

    public void setValue(float value) {
        // Puts right at max, so in one-thumb mode only left carries the value.
        setSelectedRange(value, max);
    }

    public void setTickMarkMode(int tickMarkMode) {
        this.tickMarkMode = tickMarkMode;
    }

    public void setTickMarkGravity(int tickMarkGravity) {
        this.tickMarkGravity = tickMarkGravity;
    }

    public void setOnRangeChangedListener(RangeChangedListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        // Maps a value linearly between x = r and x = width - r: with width 200 and height 40, r
        // is 10, and value 50 in 0..100 lands at 10 + 180 * 0.5 = 100.
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius() / 3);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(0xFFE91E63);
        // In mode 1 the colored part runs from min up to the single thumb; mode 2 colors the span
        // between the two thumbs below.
        canvas.drawLine(mode == 1 ? xOf(min) : xOf(left), y, xOf(left), y, paint);
        if (mode == 2) canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, thumbRadius(), paint);
        if (mode == 2) canvas.drawCircle(xOf(right), y, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        // Inverts xOf, so a touch at x 100 on that 200-wide view gives 50; Math.max(1, ...) keeps
        // the divisor positive when the view is no wider than two radii.
        float value = min + (max - min) * (event.getX() - r) / Math.max(1, getWidth() - 2 * r);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken and ties go left: with left 20 and right 80, a touch
                // at 50 drags left.
                draggingLeft = mode == 1 || Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    left = Math.max(min, Math.min(value, mode == 2 ? right : max));
                } else {
                    right = Math.min(max, Math.max(value, left));
                }
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left, mode == 2 ? right : max, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}

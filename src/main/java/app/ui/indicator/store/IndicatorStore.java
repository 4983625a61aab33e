package app.ui.indicator.store;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.ui.indicator.adapter.state.IndicatorState;
import app.ui.indicator.store.cache.IndicatorCache;

/** A page indicator's cache and its drawer, which draws the current state. */
public class IndicatorStore {
    public IndicatorCache cache;
    public Drawer drawer = new Drawer();

    public static class Drawer {
        public IndicatorState state = new IndicatorState(0, 0);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /** A dot a page in a centred row; the selected one is coloured, the others grey. */
        public void draw(Canvas canvas, int width, int height, int selectedColor) {
            float radius = height / 4f;
            float spacing = radius * 3;
            float x = (width - spacing * (state.count - 1)) / 2f;
            for (int i = 0; i < state.count; i++) {
                paint.setColor(i == state.selected ? selectedColor : 0xFFBDBDBD);
                canvas.drawCircle(x + i * spacing, height / 2f, radius, paint);
            }
        }
    }
}

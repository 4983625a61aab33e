package app.ui.indicator.store.cache;

/** The last page count and selected page an indicator was told. */
public class IndicatorCache {
    public int count;
    public int selected;
}

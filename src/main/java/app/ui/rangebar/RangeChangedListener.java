package app.ui.rangebar;

import com.evvirio.apexcamchat.modules.rangeBarView.RangeSeekBar;

public interface RangeChangedListener {
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}

/*
 * A radio button that unchecks itself when an already checked button is tapped; the standard radio
 * button only ever checks itself on a tap.
 */
package com.evvirio.apexcamchat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A radio button that a second tap unchecks. */
public class ToggleableRadioButton extends AppCompatRadioButton {

    public ToggleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // unchecked through its group, so that the group holds no checked id and a next tap checks it
        if (isChecked() && getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            // Reached when unchecked, or when checked but not held directly by a RadioGroup, and
            // then flips the state in place.
            setChecked(!isChecked());
        }
    }
}

/*
 * BottomSheetDialog whose only change is its theme, AppBottomSheetDialogTheme; its content is set
 * by whoever shows it.
 */
package app.ui.dialogs;

import android.content.Context;

import com.evvirio.apexcamchat.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that holds the encounters filter. */
public class FilterDialog extends BottomSheetDialog {

    public FilterDialog(Context context) {
        super(context, R.style.AppBottomSheetDialogTheme);
    }
}

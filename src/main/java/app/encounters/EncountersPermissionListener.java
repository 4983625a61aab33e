/*
 * Handles the location permission answer for EncountersFragment through Permiso. When a rationale
 * is needed, Permiso shows the permission-required message in its dialog. When the result arrives,
 * the listener either fetches the last location or stops loading and fills the fragment's image,
 * title and brief text with the permission prompt.
 */
package app.encounters;

import android.widget.Toast;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.greysonparrelli.permiso.Permiso;

/**
 * EncountersFragment's location permission answer: granted fetches the last location, refused
 * shows the permission-required state.
 */
public class EncountersPermissionListener implements Permiso.IOnPermissionResult {

  public final EncountersFragment fragment;

  public EncountersPermissionListener(EncountersFragment parent) {
    this.fragment = parent;
  }

  @Override
  public void onRationaleRequested(Permiso.IOnRationaleProvided token, String... permissions) {
    // The message is read from the application's base context, so it does not depend on the
    // fragment's context.
    Permiso.getInstance().showRationaleInDialog(null, Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), null, token);
  }

  @Override
  public void onPermissionResult(Permiso.ResultSet response) {
    // All requested permissions must be granted; a single refusal takes the refused branch.
    if (response.areAllPermissionsGranted()) {
      fragment.fetchLastLocation();
    } else {
      Toast.makeText(fragment.getActivity(), Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
      fragment.setLoadingState(false);
      fragment.imageView.setImageResource(R.drawable.ic_location);
      fragment.titleText.setText(R.string.permission_alert);
      fragment.briefText.setText(R.string.permissin_in_location);
    }
  }
}

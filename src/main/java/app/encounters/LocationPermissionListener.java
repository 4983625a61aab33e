/*
 * Handles the result of the location permission request for EncountersFragment2. On rationale it
 * shows Permiso's dialog with the permission message. On grant it asks the fragment to fetch a
 * location. On denial it shows a toast and switches the fragment to its permission screen.
 */
package app.encounters;

import android.widget.Toast;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.greysonparrelli.permiso.Permiso;

public class LocationPermissionListener implements Permiso.IOnPermissionResult {


  public final EncountersFragment2 fragment;


  public LocationPermissionListener(EncountersFragment2 parent) {
    this.fragment = parent;
  }


  @Override
  public void onRationaleRequested(Permiso.IOnRationaleProvided token, String... permissions) {
    Permiso.getInstance().showRationaleInDialog(null, Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), null, token);
  }


  @Override
  public void onPermissionResult(Permiso.ResultSet response) {
    if (response.areAllPermissionsGranted()) {
      // Granting moves on to the fragment's location lookup; the denied branch below writes the
      // fragment's views directly.
      fragment.fetchLocation();
    } else {
      Toast.makeText(fragment.getActivity(), Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
      // setLoadingState(false) shows the empty view first, and the next lines fill it with the
      // location icon and the permission text.
      fragment.setLoadingState(false);
      fragment.imageView.setImageResource(R.drawable.ic_location);
      fragment.titleText.setText(R.string.permission_alert);
      fragment.briefText.setText(R.string.permissin_in_location);
    }
  }
}

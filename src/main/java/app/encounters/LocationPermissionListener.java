package app.encounters;

import android.widget.Toast;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;

public class LocationPermissionListener implements f.h.a.a.b {


  public final EncountersFragment2 fragment;


  public LocationPermissionListener(EncountersFragment2 parent) {
    this.fragment = parent;
  }


  @Override
  public void a(f.h.a.a.c_2 token, String... permissions) {
    f.h.a.a.d_5.f(null, Application.s().getBaseContext().getString(R.string.msg_permission_required), null, token);
  }


  @Override
  public void b(f.h.a.a.f_2 response) {
    if (response.a()) {
      fragment.fetchLocation();
    } else {
      Toast.makeText(fragment.getActivity(), Application.s().getBaseContext().getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
      fragment.setLoadingState(false);
      fragment.imageView.setImageResource(R.drawable.ic_location);
      fragment.titleText.setText(R.string.permission_alert);
      fragment.briefText.setText(R.string.permissin_in_location);
    }
  }
}

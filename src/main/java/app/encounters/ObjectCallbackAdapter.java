/*
 * Adapts a Parse GetCallback for AppUser by passing the fetched user and any exception straight to
 * the fragment's onUserFetched.
 */
package app.encounters;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.model.AppUser;

public final class ObjectCallbackAdapter implements GetCallback<AppUser> {

  public final EncountersFragment2 fragment;


  public ObjectCallbackAdapter(EncountersFragment2 parent) {
    this.fragment = parent;
  }


  @Override
  public final void done(AppUser o, ParseException e) {
    // Both arguments are passed on unchanged, so a null user or an error is left for onUserFetched
    // to handle.
    fragment.onUserFetched(o, e);
  }
}

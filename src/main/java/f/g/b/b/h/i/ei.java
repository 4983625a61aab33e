/*
 * Turns each incoming request object into a backend request and dispatches it. Every reply goes
 * back through an ai wrapper that holds the caller's li callbacks and the shared logger n. A
 * request takes one of three routes. It may go through the token-first call on the hg repository
 * l, with a continuation object holding the remaining inputs. It may go through a direct call on
 * the repository's mj backend. Or the backend is cast to zi and an endpoint path and response
 * class go to g_2.w1. The three phone methods F2, t5 and y5 first check m for a pending entry on
 * the number: a duplicate is either handed to m.c and dropped, or cleared with m.d and sent again,
 * depending on a flag in the request.
 */
package f.g.b.b.h.i;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import com.google.android.gms.common.logging.Logger;
import f.b.c.x.k_2;
import f.g.b.b.e.s.g_2;
import f.g.c.p.b0;
import f.g.c.p.e_2;
import f.g.c.p.f0;
import f.g.c.p.y;

/**
 * Fallback implementation of the Firebase Auth calls that sends the requests to the backend itself.
 */
public final class ei extends ni {
  /**
   * Shared by every ai wrapper built here and by u0, so all log lines from this class carry the
   * same tag and prefix.
   */
  public static final Logger n = new Logger("FirebaseAuth", "FirebaseAuthFallback:");

  /**
   * Set once in the constructor and used by every method. Each method still compares it with null
   * and, if it is missing, raises a NullPointerException through throw null.
   */
  public final hg l;
  /**
   * Read and updated only by the three phone verification methods, keyed by phone number. No other
   * method touches it.
   */
  public final xj m;

  /**
   * The zi built here gets the context, the API key and the yi from yi.a(), and hg wraps it. Later
   * methods cast repository.a to zi, which raises ClassCastException if the backend is of any
   * other type.
   */
  public ei(Context context, String apiKey) {
    k_2.k(context);
    yi service = yi.a();
    k_2.h(apiKey);
    zi tokenManager = new zi(context, apiKey, service);
    this.l = new hg(tokenManager);
    this.m = new xj(context);
  }

  /**
   * Both conditions must hold for the ak to be attached. For example, expiration 120 with the flag
   * true returns true. Expiration 0 with the flag true, or any expiration with the flag false,
   * logs the warning and returns false.
   */
  public static boolean u0(long expiration, boolean safetyNetEnabled) {
    if (expiration > 0 && safetyNetEnabled) {
      return true;
    }
    n.w("App hash will not be appended to the request.");
    return false;
  }

  /**
   * Builds a bm from request.l and request.m and sends it to /verifyCustomToken on the client's a
   * endpoints, expecting cm. The qf callback is given both the repository and the ai wrapper.
   */
  @Override
  public final void B1(qd request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    bm apiRequest = new bm(request.l, request.m);
    hg repository = this.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    mj backend = repository.a;
    qf apiCallback = new qf(repository, callback);
    // A backend of another type fails here with ClassCastException. A null backend passes the cast
    // and is caught by the check that follows.
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    ii endpoints = client.a;
    // endpoints.a combines the path with client.f_4, and endpoints.b goes along as the last
    // argument. The other direct endpoint calls in this class use the same pattern.
    g_2.w1(endpoints.a("/verifyCustomToken", client.f_4), apiRequest, apiCallback, cm.class, endpoints.b);
  }

  /**
   * Token-first route: request.l is the token given to repository.a, and the eg continuation
   * carries request.m together with the repository and the wrapper.
   */
  @Override
  public final void C3(cc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    String value = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.h(value);
    k_2.k(callback);
    repository.a(token, new eg(repository, value, callback));
  }

  /**
   * Same token-first route as C3, but the second input is an f0 update, which is checked with
   * k_2.k rather than k_2.h and is carried by cg.
   */
  @Override
  public final void D3(ie request, li callbacks) {
    k_2.k(request);
    k_2.h(request.m);
    k_2.k(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.m;
    f0 update = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(update);
    k_2.k(callback);
    repository.a(token, new cg(repository, update, callback));
  }

  /**
   * Second-factor sign-in by phone. The phone number comes from the b0 factor info in request.l,
   * and a pending entry in m can end the call early. Otherwise an ul is sent to /mfaSignIn:start
   * on the client's b endpoints, expecting vl.
   */
  @Override
  public final void F2(ae request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    b0 factorInfo = request.l;
    String phoneNumber = factorInfo.o;
    ai callback = new ai(callbacks, n);
    // A verification for this number is already pending.
    if (this.m.f(phoneNumber)) {
      // When request.p is false the duplicate goes to m.c and nothing is sent. When it is true,
      // m.d clears the old entry and the request goes ahead as new.
      if (!request.p) {
        this.m.c(callback, phoneNumber);
        return;
      }
      this.m.d(phoneNumber);
    }
    long expiration = request.o;
    boolean safetyNetEnabled = request.t;
    String session = request.m;
    b0 enrolledFactor = request.l;
    String factorUid = enrolledFactor.l;
    String factorPhoneNumber = enrolledFactor.o;
    k_2.h(factorPhoneNumber);
    // request.n, request.s and request.r pass through unchanged. Of the inputs here, only the
    // factor phone number goes through k_2.h.
    ul apiRequest = new ul(session, factorUid, factorPhoneNumber, request.n, request.s, request.r);
    if (u0(expiration, safetyNetEnabled)) {
      apiRequest.s = new ak(this.m.a());
    }
    // m.e runs before the request is sent. The uj built next wraps the same m and phone number, so
    // the reply path works on the entry recorded here.
    this.m.e(phoneNumber, callback, expiration, safetyNetEnabled);
    hg repository = this.l;
    xj pendingRequests = this.m;
    uj verificationCallback = new uj(pendingRequests, callback, phoneNumber);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(verificationCallback);
    mj backend = repository.a;
    uf apiCallback = new uf(verificationCallback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    // A non-empty o is copied into field e of client.i() before sending. TextUtils.isEmpty treats
    // null as empty, so a null or empty o leaves the earlier value in place.
    if (!TextUtils.isEmpty(apiRequest.o)) {
      client.i().e = apiRequest.o;
    }
    ii endpoints = client.b;
    g_2.w1(endpoints.a("/mfaSignIn:start", client.f_4), apiRequest, apiCallback, vl.class, endpoints.b);
  }

  /**
   * Token-first call with no extra input: the yf continuation gets only the repository and the
   * wrapper.
   */
  @Override
  public final void H4(kc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(callback);
    repository.a(token, new yf(repository, callback));
  }

  /**
   * Builds a ck from the identifier and request.m and sends it to /createAuthUri on the a
   * endpoints, expecting dk. The ye callback gets only the wrapper, not the repository.
   */
  @Override
  public final void J0(tc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    hg repository = this.l;
    String identifier = request.l;
    String continueUri = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(identifier);
    k_2.k(callback);
    ck apiRequest = new ck(identifier, continueUri);
    mj backend = repository.a;
    ye apiCallback = new ye(callback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    ii endpoints = client.a;
    g_2.w1(endpoints.a("/createAuthUri", client.f_4), apiRequest, apiCallback, dk.class, endpoints.b);
  }

  /**
   * Makes no backend call. It sets a flag on the client's aj settings and then reports completion
   * by calling callbacks.U() directly, without an ai wrapper.
   */
  @Override
  public final void J2(jd request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    hg repository = this.l;
    String uiVersion = request.l;
    Logger logger = n;
    k_2.k(callbacks);
    k_2.k(logger);
    if (repository == null) {
      throw null;
    }
    zi client = (zi) repository.a;
    if (client == null) {
      throw null;
    }
    aj settings = client.i();
    if (settings == null) {
      throw null;
    }
    // A non-empty uiVersion sets d to true, and null or empty sets it to false, so a later call
    // can switch the flag back.
    settings.d = !TextUtils.isEmpty(uiVersion);
    // A RemoteException from the callback is logged and not rethrown, so the flag stays set even
    // if the caller could not be told.
    try {
      callbacks.U();
    } catch (RemoteException e) {
      logger.e("RemoteException when setting FirebaseUI Version", e);
    }
  }

  /**
   * Email and password sign-in: an em of email, password and tenant id goes to /verifyPassword on
   * the a endpoints, expecting fm. Only email and password go through k_2.h; tenantId is passed as
   * it is.
   */
  @Override
  public final void J6(sd request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String email = request.l;
    String password = request.m;
    String tenantId = request.n;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(email);
    k_2.h(password);
    k_2.k(callback);
    em apiRequest = new em(email, password, tenantId);
    mj backend = repository.a;
    se apiCallback = new se(repository, callback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    ii endpoints = client.a;
    g_2.w1(endpoints.a("/verifyPassword", client.f_4), apiRequest, apiCallback, fm.class, endpoints.b);
  }

  /**
   * Token-first call whose wf continuation gets only the repository and the wrapper.
   */
  @Override
  public final void N1(bd request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(callback);
    repository.a(token, new wf(repository, callback));
  }

  /**
   * All three strings go through k_2.h. The token is passed first to repository.a, and the email
   * and password travel in the ff continuation.
   */
  @Override
  public final void O6(vc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.h(request.n);
    k_2.k(callbacks);
    hg repository = this.l;
    String email = request.l;
    String password = request.m;
    String token = request.n;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(email);
    k_2.h(password);
    k_2.h(token);
    k_2.k(callback);
    repository.a(token, new ff(repository, email, password, callback));
  }

  /**
   * Builds a vk with the fixed argument 4 and sets its o to the email. Its p is set to request.m
   * only when that is non-null, so these settings are optional here. The result goes through
   * repository.a.c with a zf callback, the same call V1 makes.
   */
  @Override
  public final void P7(dd request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String email = request.l;
    f.g.c.p.a actionCodeSettings = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(email);
    k_2.k(callback);
    vk apiRequest = new vk(4);
    k_2.h(email);
    apiRequest.o = email;
    if (actionCodeSettings != null) {
      k_2.k(actionCodeSettings);
      apiRequest.p = actionCodeSettings;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    repository.a.c(apiRequest, new zf(callback));
  }

  /**
   * The ik request is built before the repository null check, from request.m, the credential's l
   * and m, and the tenant id. request.m is then also the token given to repository.a, and the
   * prepared ik travels inside the sf continuation.
   */
  @Override
  public final void T5(nc request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.m;
    y credential = request.l;
    String verificationId = credential.l;
    String code = credential.m;
    String tenantId = request.n;
    k_2.h(code);
    k_2.h(verificationId);
    ik apiRequest = new ik(token, verificationId, code, tenantId);
    String requestToken = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    repository.a(requestToken, new sf(repository, apiRequest, callback));
  }

  /**
   * Sends an il of the code, null and the tenant id through repository.a.d with an af callback. n1
   * makes the same call with the new password in place of the null and a cf callback.
   */
  @Override
  public final void U1(ec request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String code = request.l;
    String tenantId = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(code);
    k_2.k(callback);
    il apiRequest = new il(code, null, tenantId);
    repository.a.d(apiRequest, new af(callback));
  }

  /**
   * Here the action code settings are required. The three-argument vk constructor takes the
   * settings, request.m and the email, in that order.
   */
  @Override
  public final void V1(ke request, li callbacks) {
    k_2.k(request);
    f.g.c.p.a actionCodeSettings = request.n;
    String email = request.l;
    String value = request.m;
    k_2.h(email);
    k_2.h(value);
    k_2.k(actionCodeSettings);
    vk apiRequest = new vk(actionCodeSettings, value, email);
    hg repository = this.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    repository.a.c(apiRequest, new zf(callback));
  }

  /**
   * Token-first call whose kf continuation gets only the repository and the wrapper.
   */
  @Override
  public final void Z7(ee request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(callback);
    repository.a(token, new kf(repository, callback));
  }

  /**
   * Branches on credential.p. When it is true, credential.o is the token for repository.a with a
   * te continuation, and the method returns. Otherwise a gk of the credential and null goes
   * straight to repository.b.
   */
  @Override
  public final void a5(ud request, li callbacks) {
    k_2.k(request);
    k_2.k(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    e_2 credential = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(credential);
    k_2.k(callback);
    if (credential.p) {
      repository.a(credential.o, new te(repository, credential, callback));
      return;
    }
    repository.b(new gk(credential, null), callback);
  }

  /**
   * Fills a fresh ol, putting the identifier in p and request.m, which is not checked, in t. It
   * then goes through repository.a.e with an fg callback.
   */
  @Override
  public final void a8(yb request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String identifier = request.l;
    String value = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(identifier);
    k_2.k(callback);
    ol apiRequest = new ol();
    k_2.h(identifier);
    apiRequest.p = identifier;
    apiRequest.t = value;
    repository.a.e(apiRequest, new fg(callback));
  }

  /**
   * Unlike C3 and s6, request.l and request.m are only checked after being read, inside the
   * repository step. The of continuation carries request.m.
   */
  @Override
  public final void b1(ce request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    String value = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.h(value);
    k_2.k(callback);
    repository.a(token, new of(repository, value, callback));
  }

  /**
   * Makes the same repository.a.f call as r7, but the ql holds only the tenant id, which is not
   * checked, and bg takes the place of re.
   */
  @Override
  public final void e1(ld request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    hg repository = this.l;
    String tenantId = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(callback);
    ql apiRequest = new ql(tenantId);
    repository.a.f(apiRequest, new bg(repository, callback));
  }

  /**
   * Completes second-factor sign-in: a kk of the session, verification id and code goes to
   * /mfaSignIn:finalize on the b endpoints, expecting lk.
   */
  @Override
  public final void i5(pc request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    hg repository = this.l;
    String session = request.m;
    String verificationId = request.l.l;
    String code = request.l.m;
    k_2.h(code);
    k_2.h(verificationId);
    kk apiRequest = new kk(session, verificationId, code);
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    mj backend = repository.a;
    tf apiCallback = new tf(repository, callback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    ii endpoints = client.b;
    g_2.w1(endpoints.a("/mfaSignIn:finalize", client.f_4), apiRequest, apiCallback, lk.class, endpoints.b);
  }

  @Override
  public final void k3(od request, li callbacks) {
    k_2.k(request);
    k_2.k(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    yl assertion = request.l;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(assertion);
    k_2.k(callback);
    // Changes the caller's assertion object in place before sending it through repository.a.g with
    // null as the first argument. m6 passes its assertion on without setting z_2.
    assertion.z_2 = true;
    repository.a.g(null, assertion, new ag(repository, callback));
  }

  /**
   * Builds the vk from actionCodeSettings.t, then sets m to the email, p to the settings and q to
   * request.n. It goes through repository.a.c like P7 and V1, but with a ze callback.
   */
  @Override
  public final void l7(fd request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(callbacks);
    hg repository = this.l;
    String email = request.l;
    f.g.c.p.a actionCodeSettings = request.m;
    String value = request.n;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(email);
    k_2.k(callback);
    vk apiRequest = new vk(actionCodeSettings.t);
    k_2.h(email);
    apiRequest.m = email;
    k_2.k(actionCodeSettings);
    apiRequest.p = actionCodeSettings;
    apiRequest.q = value;
    repository.a.c(apiRequest, new ze(callback));
  }

  /**
   * Wraps the code in an nk and sends it through repository.a.a with a bf callback that gets only
   * the wrapper.
   */
  @Override
  public final void m3(rc request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    k_2.h(request.l);
    String code = request.l;
    ai callback = new ai(callbacks, n);
    hg repository = this.l;
    if (repository == null) {
      throw null;
    }
    k_2.h(code);
    k_2.k(callback);
    nk apiRequest = new nk(code);
    repository.a.a(apiRequest, new bf(callback));
  }

  /**
   * Token-first call whose jf continuation carries the assertion from request.m unchanged.
   */
  @Override
  public final void m6(xc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.k(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    yl assertion = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(assertion);
    k_2.k(callback);
    repository.a(token, new jf(repository, assertion, callback));
  }

  /**
   * Both the code and the new password go through k_2.h, while tenantId passes through unchecked.
   */
  @Override
  public final void n1(gc request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String code = request.l;
    String newPassword = request.m;
    String tenantId = request.n;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(code);
    k_2.h(newPassword);
    k_2.k(callback);
    il apiRequest = new il(code, newPassword, tenantId);
    repository.a.d(apiRequest, new cf(callback));
  }

  /**
   * Converts the y credential to a gm with g_2.E0 and sends it through repository.a.h with null as
   * the first argument. z4 does the same conversion but takes the token-first route.
   */
  @Override
  public final void n4(wd request, li callbacks) {
    k_2.k(callbacks);
    k_2.k(request);
    y credential = request.l;
    k_2.k(credential);
    hg repository = this.l;
    gm apiRequest = g_2.E0(credential);
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(callback);
    repository.a.h(null, apiRequest, new ef(repository, callback));
  }

  /**
   * Sends a ql of email, password and tenant id through repository.a.f. The re callback gets the
   * repository and the wrapper.
   */
  @Override
  public final void r7(ic request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String email = request.l;
    String password = request.m;
    String tenantId = request.n;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(email);
    k_2.h(password);
    k_2.k(callback);
    ql apiRequest = new ql(email, password, tenantId);
    repository.a.f(apiRequest, new re(repository, callback));
  }

  /**
   * Token-first call whose dg continuation carries request.m.
   */
  @Override
  public final void s6(ac request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    hg repository = this.l;
    String token = request.l;
    String value = request.m;
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.h(value);
    k_2.k(callback);
    repository.a(token, new dg(repository, value, callback));
  }

  /**
   * Second-factor enrollment by phone, with the same pending-number handling as F2. The number
   * comes straight from request.m, and an sl of token, number, tenant id, request.s and request.r
   * goes to /mfaEnrollment:start on the b endpoints, expecting tl.
   */
  @Override
  public final void t5(yd request, li callbacks) {
    k_2.k(request);
    k_2.k(callbacks);
    String phoneNumber = request.m;
    ai callback = new ai(callbacks, n);
    // A verification for this number is already pending.
    if (this.m.f(phoneNumber)) {
      if (!request.p) {
        this.m.c(callback, phoneNumber);
        return;
      }
      this.m.d(phoneNumber);
    }
    long expiration = request.o;
    boolean safetyNetEnabled = request.t;
    String token = request.l;
    String requestPhoneNumber = request.m;
    String tenantId = request.n;
    String locale = request.s;
    String extra = request.r;
    k_2.h(requestPhoneNumber);
    sl apiRequest = new sl(token, requestPhoneNumber, tenantId, locale, extra);
    if (u0(expiration, safetyNetEnabled)) {
      // In the sl the ak goes into field r, whereas the ul in F2 takes it in field s.
      apiRequest.r = new ak(this.m.a());
    }
    this.m.e(phoneNumber, callback, expiration, safetyNetEnabled);
    hg repository = this.l;
    xj pendingRequests = this.m;
    uj verificationCallback = new uj(pendingRequests, callback, phoneNumber);
    if (repository == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(verificationCallback);
    mj backend = repository.a;
    pf apiCallback = new pf(verificationCallback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    if (!TextUtils.isEmpty(apiRequest.o)) {
      client.i().e = apiRequest.o;
    }
    ii endpoints = client.b;
    g_2.w1(endpoints.a("/mfaEnrollment:start", client.f_4), apiRequest, apiCallback, tl.class, endpoints.b);
  }

  /**
   * The roles of l and m are swapped compared with C3 and s6. Here request.m is the token passed
   * to repository.a, and request.l travels in the mf continuation.
   */
  @Override
  public final void t6(ge request, li callbacks) {
    k_2.k(request);
    k_2.h(request.l);
    k_2.h(request.m);
    k_2.k(callbacks);
    String value = request.l;
    String token = request.m;
    ai callback = new ai(callbacks, n);
    hg repository = this.l;
    if (repository == null) {
      throw null;
    }
    k_2.h(value);
    k_2.h(token);
    k_2.k(callback);
    repository.a(token, new mf(repository, value, callback));
  }

  /**
   * The ll request arrives already built in request.l and is changed in place: it gains an ak in
   * field t when u0 allows. It is then sent to /sendVerificationCode on the a endpoints, expecting
   * nl.
   */
  @Override
  public final void y5(hd request, li callbacks) {
    k_2.k(callbacks);
    k_2.k(request);
    ll apiRequest = request.l;
    k_2.k(apiRequest);
    String phoneNumber = apiRequest.l;
    ai callback = new ai(callbacks, n);
    // A verification for this number is already pending.
    if (this.m.f(phoneNumber)) {
      // The flag that lets a duplicate through is apiRequest.n here, a field of the inner request
      // rather than the outer one.
      if (!apiRequest.n) {
        this.m.c(callback, phoneNumber);
        return;
      }
      this.m.d(phoneNumber);
    }
    long expiration = apiRequest.m;
    boolean safetyNetEnabled = apiRequest.r;
    if (u0(expiration, safetyNetEnabled)) {
      apiRequest.t = new ak(this.m.a());
    }
    this.m.e(phoneNumber, callback, expiration, safetyNetEnabled);
    hg repository = this.l;
    xj pendingRequests = this.m;
    uj verificationCallback = new uj(pendingRequests, callback, phoneNumber);
    if (repository == null) {
      throw null;
    }
    k_2.h(apiRequest.l);
    k_2.k(verificationCallback);
    mj backend = repository.a;
    df apiCallback = new df(verificationCallback);
    zi client = (zi) backend;
    if (client == null) {
      throw null;
    }
    k_2.k(apiRequest);
    k_2.k(apiCallback);
    if (!TextUtils.isEmpty(apiRequest.o)) {
      client.i().e = apiRequest.o;
    }
    ii endpoints = client.a;
    g_2.w1(endpoints.a("/sendVerificationCode", client.f_4), apiRequest, apiCallback, nl.class, endpoints.b);
  }

  /**
   * Both the y credential in request.m and the token in request.l are required. The hf
   * continuation carries the converted gm and the repository.
   */
  @Override
  public final void z4(zc request, li callbacks) {
    k_2.k(callbacks);
    k_2.k(request);
    y credential = request.m;
    k_2.k(credential);
    String token = request.l;
    k_2.h(token);
    hg repository = this.l;
    gm apiRequest = g_2.E0(credential);
    ai callback = new ai(callbacks, n);
    if (repository == null) {
      throw null;
    }
    k_2.h(token);
    k_2.k(apiRequest);
    k_2.k(callback);
    repository.a(token, new hf(repository, apiRequest, callback));
  }
}

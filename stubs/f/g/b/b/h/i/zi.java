package f.g.b.b.h.i;

import android.content.Context;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the backend client: account endpoints (a), MFA endpoints (b), the API key (f_4) and the
 * settings (i()). Each call goes to the stand-in backend (g_2.w1) at the endpoint named after its
 * request class. The backend's address is the app setting auth_backend_url. */
public class zi implements mj {
    public final ii a;
    public final ii b;
    public final String f_4;
    private final aj settings = new aj();

    public zi(Context context, String apiKey, yi service) {
        String base = context.getString(context.getResources().getIdentifier("auth_backend_url", "string", context.getPackageName()));
        a = new ii(base + "/accounts", "accounts");
        b = new ii(base + "/mfa", "mfa");
        f_4 = apiKey;
    }

    public aj i() {
        return settings;
    }

    public void send(String path, Object request, Reply callback) {
        f.g.b.b.e.s.g_2.w1(a.a(path, f_4), request, callback, Object.class, a.b);
    }

    public void a(nk request, Reply callback) {
        send("/nk", request, callback);
    }

    public void c(vk request, Reply callback) {
        send("/vk", request, callback);
    }

    public void d(il request, Reply callback) {
        send("/il", request, callback);
    }

    public void e(ol request, Reply callback) {
        send("/ol", request, callback);
    }

    public void f(ql request, Reply callback) {
        send("/ql", request, callback);
    }

    public void g(String token, yl request, Reply callback) {
        send("/yl", request, callback);
    }

    public void h(String token, gm request, Reply callback) {
        send("/gm", request, callback);
    }
}

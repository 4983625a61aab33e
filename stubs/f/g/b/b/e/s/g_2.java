package f.g.b.b.e.s;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import f.g.b.b.h.i.Reply;
import f.g.b.b.h.i.gm;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the stand-in backend, in-process with no network:
 * each request is recorded with its endpoint in sent, and answered on the main thread with a new
 * instance of the response class. */
public class g_2 {
    /** What reached the backend: each entry the endpoint's address and the request. */
    public static final List<Object[]> sent = new ArrayList<>();

    public static void w1(String url, Object request, Reply callback, Class<?> responseClass, String group) {
        sent.add(new Object[]{url, request});
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.a(responseClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The phone credential as a backend request. */
    public static gm E0(f.g.c.p.y credential) {
        return new gm(credential.l, credential.m);
    }
}

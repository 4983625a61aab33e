package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the custom token request. It keeps the values it is given. */
public class bm {
    public final Object[] values;

    public bm(String token, String tenant) {
        values = new Object[]{token, tenant};
    }
}

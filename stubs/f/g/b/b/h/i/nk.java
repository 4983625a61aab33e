package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the code check request. It keeps the values it is given. */
public class nk {
    public final Object[] values;

    public nk(String code) {
        values = new Object[]{code};
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the phone credential request. It keeps the values it is given. */
public class gm {
    public final Object[] values;

    public gm(String verificationId, String code) {
        values = new Object[]{verificationId, code};
    }
}

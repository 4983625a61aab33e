package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the phone credential request for a token. It keeps the values it is given. */
public class ik {
    public final Object[] values;

    public ik(String token, String verificationId, String code, String tenant) {
        values = new Object[]{token, verificationId, code, tenant};
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the MFA sign-in finish request. It keeps the values it is given. */
public class kk {
    public final Object[] values;

    public kk(String session, String verificationId, String code) {
        values = new Object[]{session, verificationId, code};
    }
}

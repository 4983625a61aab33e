package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the password reset request. It keeps the values it is given. */
public class il {
    public final Object[] values;

    public il(String code, String newPassword, String tenant) {
        values = new Object[]{code, newPassword, tenant};
    }
}

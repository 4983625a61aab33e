package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the sign-up request, anonymous when only the tenant is given. */
public class ql {
    public final Object[] values;

    public ql(String tenant) {
        values = new Object[]{tenant};
    }

    public ql(String email, String password, String tenant) {
        values = new Object[]{email, password, tenant};
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the password sign-in request. It keeps the values it is given. */
public class em {
    public final Object[] values;

    public em(String email, String password, String tenant) {
        values = new Object[]{email, password, tenant};
    }
}

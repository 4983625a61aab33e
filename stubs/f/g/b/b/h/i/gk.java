package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the credential request. It keeps the values it is given. */
public class gk {
    public final Object[] values;

    public gk(f.g.c.p.e_2 credential, String token) {
        values = new Object[]{credential, token};
    }
}

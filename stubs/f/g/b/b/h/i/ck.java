package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the create-auth-URI request. It keeps the values it is given. */
public class ck {
    public final Object[] values;

    public ck(String identifier, String continueUri) {
        values = new Object[]{identifier, continueUri};
    }
}

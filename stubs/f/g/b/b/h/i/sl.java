package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the MFA enrollment start request; r takes the app hash. */
public class sl {
    public final Object[] values;
    public String o;
    public ak r;

    public sl(String token, String phoneNumber, String tenant, String locale, String extra) {
        values = new Object[]{token, phoneNumber, tenant, locale, extra};
        o = locale;
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the MFA sign-in start request; s takes the app hash. */
public class ul {
    public final Object[] values;
    public String o;
    public ak s;

    public ul(String session, String factorUid, String phoneNumber, String n, String locale, String r) {
        values = new Object[]{session, factorUid, phoneNumber, n, locale, r};
        o = locale;
    }
}

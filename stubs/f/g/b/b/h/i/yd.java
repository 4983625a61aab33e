package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an MFA enrollment start: token (l), phone number (m), tenant (n), expiration (o), force (p), r, locale (s), safety-net flag (t). */
public class yd {
    public String l, m, n, r, s;
    public long o;
    public boolean p, t;
}

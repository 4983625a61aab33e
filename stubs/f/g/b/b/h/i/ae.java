package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an MFA sign-in start: factor (l), session (m), n, expiration (o), force (p), r, s, safety-net flag (t). */
public class ae {
    public f.g.c.p.b0 l;
    public String m, n, r, s;
    public long o;
    public boolean p, t;
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a phone credential (l) for a token (m) and tenant (n). */
public class nc {
    public f.g.c.p.y l;
    public String m, n;
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with a token (l) and phone credential (m). */
public class zc {
    public String l;
    public f.g.c.p.y m;
}

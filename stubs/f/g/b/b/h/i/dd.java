package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an email (l) with optional action code settings (m). */
public class dd {
    public String l;
    public f.g.c.p.a m;
}

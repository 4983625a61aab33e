package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an email (l), value (m) and action code settings (n). */
public class ke {
    public String l, m;
    public f.g.c.p.a n;
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the caller's request with an email (l), action code settings (m) and value (n). */
public class fd {
    public String l, n;
    public f.g.c.p.a m;
}

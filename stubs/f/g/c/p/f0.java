package f.g.c.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a profile update: display name (l) and photo URL (m). */
public class f0 {
    public String l, m;
}

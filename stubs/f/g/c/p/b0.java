package f.g.c.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: an enrolled second factor: its uid (l) and phone number (o). */
public class b0 {
    public String l, o;
}

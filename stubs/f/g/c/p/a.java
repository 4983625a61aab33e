package f.g.c.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: action code settings; t is the request type. */
public class a {
    public int t;
}

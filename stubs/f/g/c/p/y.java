package f.g.c.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a phone credential: verification id (l) and code (m). */
public class y {
    public String l, m;
}

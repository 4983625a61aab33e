package f.g.c.p;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a credential; with p set it is sent with its token (o). */
public class e_2 {
    public boolean p;
    public String o;
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the client's settings: whether a UI version is set (d) and the language (e). */
public class aj {
    public boolean d;
    public String e;
}

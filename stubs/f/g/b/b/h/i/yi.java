package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the service the client works for. */
public class yi {
    public static yi a() {
        return new yi();
    }
}

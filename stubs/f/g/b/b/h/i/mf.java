package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/mf"). */
public class mf extends Step {
    public mf(hg repository, String value, ai callback) {
        super(repository, callback, value);
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/ff"). */
public class ff extends Step {
    public ff(hg repository, String email, String password, ai callback) {
        super(repository, callback, email, password);
    }
}

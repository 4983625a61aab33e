package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/te"). */
public class te extends Step {
    public te(hg repository, f.g.c.p.e_2 credential, ai callback) {
        super(repository, callback, credential);
    }
}

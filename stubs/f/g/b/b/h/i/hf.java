package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/hf"). */
public class hf extends Step {
    public hf(hg repository, gm request, ai callback) {
        super(repository, callback, request);
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the step that runs once the token is known, sending its request with the token (endpoint "/sf"). */
public class sf extends Step {
    public sf(hg repository, ik request, ai callback) {
        super(repository, callback, request);
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: a step that runs once the token is known: it sends the token and its values to the endpoint named after its class. */
public class Step {
    private final hg repository;
    private final ai callback;
    private final Object[] values;

    public Step(hg repository, ai callback, Object... values) {
        this.repository = repository;
        this.callback = callback;
        this.values = values;
    }

    public void a(String token) {
        Object[] request = new Object[values.length + 1];
        request[0] = token;
        System.arraycopy(values, 0, request, 1, values.length);
        ((zi) repository.a).send("/" + getClass().getSimpleName(), request, new Reply(callback));
    }
}

package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the out-of-band code request of a type, for an email (m or o), with action code settings (p) and a value (q). */
public class vk {
    public final int type;
    public String m, o, q;
    public f.g.c.p.a p;

    public vk(int type) {
        this.type = type;
    }

    public vk(f.g.c.p.a settings, String value, String email) {
        this(settings.t);
        p = settings;
        q = value;
        o = email;
    }
}

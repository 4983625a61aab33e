package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the backend's calls that take no token. */
public interface mj {
    void a(nk request, Reply callback);
    void c(vk request, Reply callback);
    void d(il request, Reply callback);
    void e(ol request, Reply callback);
    void f(ql request, Reply callback);
    void g(String token, yl request, Reply callback);
    void h(String token, gm request, Reply callback);
}

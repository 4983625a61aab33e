package f.g.b.b.h.i;

/** Stand-in for a class of the sign-in service that ei (its fallback) calls: the service's calls that ei implements. */
public abstract class ni {
    public abstract void B1(qd request, li callbacks);
    public abstract void C3(cc request, li callbacks);
    public abstract void D3(ie request, li callbacks);
    public abstract void F2(ae request, li callbacks);
    public abstract void H4(kc request, li callbacks);
    public abstract void J0(tc request, li callbacks);
    public abstract void J2(jd request, li callbacks);
    public abstract void J6(sd request, li callbacks);
    public abstract void N1(bd request, li callbacks);
    public abstract void O6(vc request, li callbacks);
    public abstract void P7(dd request, li callbacks);
    public abstract void T5(nc request, li callbacks);
    public abstract void U1(ec request, li callbacks);
    public abstract void V1(ke request, li callbacks);
    public abstract void Z7(ee request, li callbacks);
    public abstract void a5(ud request, li callbacks);
    public abstract void a8(yb request, li callbacks);
    public abstract void b1(ce request, li callbacks);
    public abstract void e1(ld request, li callbacks);
    public abstract void i5(pc request, li callbacks);
    public abstract void k3(od request, li callbacks);
    public abstract void l7(fd request, li callbacks);
    public abstract void m3(rc request, li callbacks);
    public abstract void m6(xc request, li callbacks);
    public abstract void n1(gc request, li callbacks);
    public abstract void n4(wd request, li callbacks);
    public abstract void r7(ic request, li callbacks);
    public abstract void s6(ac request, li callbacks);
    public abstract void t5(yd request, li callbacks);
    public abstract void t6(ge request, li callbacks);
    public abstract void y5(hd request, li callbacks);
    public abstract void z4(zc request, li callbacks);
}

/*
 * ys1 extends ap2 with a paint shared through c0, a tw3 whose i field points back to this node,
 * and an optional xs1 in b0 that is built when d.i is set or later by D0. P0 walks the children of
 * u from last to first, calling zo.j on each. g0 either delegates to b0 or runs p.O() and reads a
 * cached value. z resets child flags before calling d1 and U0.
 */
package unnamed;

import android.graphics.Paint;

public final class ys1 extends ap2 {
    public static final ki c0;
    public final tw3 a0;
    public xs1 b0;

    static {
        ki ki1 = h74.b();
        ki1.s(-281474976710656L);
        ((Paint) ki1.c).setStrokeWidth(1.0F);
        ki1.v(1);
        c0 = ki1;
    }

    public ys1(d12 d) {
        super(d);
        tw3 tw = new tw3();
        tw.e = 0;
        a0 = tw;
        a0.i = this;
        b0 = d.i != null ? new xs1(this) : null;
    }

    @Override
    public final void D0() {
        if (b0 == null) {
            b0 = new xs1(this);
        }
    }

    @Override
    public final k82 G0() {
        return b0;
    }

    @Override
    public final pg2 I0() {
        return a0;
    }

    @Override
    public final void P0(zo2 zo, long l, rm1 rm, int i, boolean z) {
        d12 u = this.u;
        boolean p = zo.p(u);
        int i1 = 0;
        if (p) {
            // Children are visited when i1(l) is true, or when i is 1 and A0 gives a finite value,
            // in which case z is forced to false.
            if (!i1(l)) {
                // Finite distance check on the raw float bits
                if (i == 1 && (Float.floatToRawIntBits(A0(l, H0())) & 0x7fffffff) < 2139095040) {
                    z = false;
                    i1 = 1;
                }
            } else {
                i1 = 1;
            }
        }
        if (i1 != 0) {
            int c = rm.c;
            MutableVector ak = u.w();
            Object[] a = ak.a;
            // Goes from the last child to the first, and stops early once rm.b() meets the am2
            // checks and zo.m rejects the child.
            for (int i2 = ak.c - 1; i2 >= 0; i2--) {
                d12 d = (d12) a[i2];
                if (d.G()) {
                    zo.j(d, l, rm, i, z);
                    long b = rm.b();
                    if (am2.s(b) < 0.0F && am2.x(b) && !am2.w(b) && !zo.m(rm, d)) {
                        break;
                    }
                }
            }
            // Restores rm.c to its value from before the walk.
            rm.c = c;
            return;
        }
    }

    @Override
    public final void c0(long l, float f, be1 be) {
        a1(l, f, be);
        if (n) {
            return;
        }
        u.F.p.i0();
    }

    @Override
    public final int g0(dn1 dn) {
        xs1 b0 = this.b0;
        if (b0 != null) {
            return b0.g0(dn);
        }
        jd2 p = u.F.p;
        z02 d = p.g.d;
        e12 x = p.x;
        if (d == z02.Measuring) {
            x.c = true;
            if (x.b) {
                p.v = true;
                p.w = true;
            }
        } else {
            x.d = true;
        }
        i82 i = p.l();
        boolean o = i.o;
        // i.o is forced true only around p.O() and is then restored to its earlier value.
        i.o = true;
        p.O();
        i.o = o;
        Integer integer = (Integer) x.f.get(dn);
        if (integer != null) {
            return integer;
        }
        // Returned when x.f holds no entry for dn.
        return Integer.MIN_VALUE;
    }

    @Override
    public final yw2 z(long l) {
        e0(l);
        d12 u = this.u;
        MutableVector ak = u.x();
        Object[] a = ak.a;
        int c = ak.c;
        for (int i = 0; i < c; i++) {
            ((d12) a[i]).F.p.m = b12.NotUsed;
        }
        d1(u.w.a(this, u.F.p.f0(), l));
        U0();
        return this;
    }
}

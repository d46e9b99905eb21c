/*
 * Concrete ads_mobile_sdk.lr subclass that forwards all sixteen constructor arguments, in order
 * and unchanged, to the superclass.
 */
package unnamed;

public final class AdRequestLoader extends ads_mobile_sdk.lr {
    public AdRequestLoader(jr4 jr, ads_mobile_sdk.kd0 kd, ads_mobile_sdk.r94 r, xh0 xh, ads_mobile_sdk.ia1 ia, ads_mobile_sdk.fn fn, ads_mobile_sdk.s24 s, xx xx, ads_mobile_sdk.ma3 ma, long l, int i, ads_mobile_sdk.l2 l1, ads_mobile_sdk.p00 p, ads_mobile_sdk.ik3 ik, String s1, ads_mobile_sdk.is2 is) {
        super(jr, kd, r, xh, ia, fn, s, xx, ma, l, i, l1, p, ik, s1, is);
    }
}

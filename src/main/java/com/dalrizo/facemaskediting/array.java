/*
 * Holds only static tables of resource ids; nothing here runs. The nine sticker arrays hold 325
 * ids in all, and gradiant holds 27 more. The arrays are public, static and not final, so any code
 * can replace or change them and every reader sees the change. The ids are ints generated by the
 * build, so a position in an array, not the id value, is what stays the same from one build to the
 * next.
 */
package com.dalrizo.facemaskediting;

/**
 * The drawable ids of the sticker grids (img1 to img9, one per mask category) and of the colour strip
 * (gradiant).
 */
public class array {
    /**
     * Seventeen ids at indexes 0 to 16; the names start at e1, so index i holds e(i + 1), for
     * example index 0 is e1 and index 16 is e17.
     */
    public static int[] img1 = {
            R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5,
            R.drawable.e6, R.drawable.e7, R.drawable.e8, R.drawable.e9, R.drawable.e10,
            R.drawable.e11, R.drawable.e12, R.drawable.e13, R.drawable.e14, R.drawable.e15,
            R.drawable.e16, R.drawable.e17
    };

    /**
     * Forty-seven ids, c1 to c47, so index i holds c(i + 1) and index 46 is the last.
     */
    public static int[] img2 = {
            R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
            R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10,
            R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15,
            R.drawable.c16, R.drawable.c17, R.drawable.c18, R.drawable.c19, R.drawable.c20,
            R.drawable.c21, R.drawable.c22, R.drawable.c23, R.drawable.c24, R.drawable.c25,
            R.drawable.c26, R.drawable.c27, R.drawable.c28, R.drawable.c29, R.drawable.c30,
            R.drawable.c31, R.drawable.c32, R.drawable.c33, R.drawable.c34, R.drawable.c35,
            R.drawable.c36, R.drawable.c37, R.drawable.c38, R.drawable.c39, R.drawable.c40,
            R.drawable.c41, R.drawable.c42, R.drawable.c43, R.drawable.c44, R.drawable.c45,
            R.drawable.c46, R.drawable.c47
    };

    /**
     * Fifty-five ids, f0 to f54; here the number in each name equals its index.
     */
    public static int[] img3 = {
            R.drawable.f0, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9,
            R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14,
            R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19,
            R.drawable.f20, R.drawable.f21, R.drawable.f22, R.drawable.f23, R.drawable.f24,
            R.drawable.f25, R.drawable.f26, R.drawable.f27, R.drawable.f28, R.drawable.f29,
            R.drawable.f30, R.drawable.f31, R.drawable.f32, R.drawable.f33, R.drawable.f34,
            R.drawable.f35, R.drawable.f36, R.drawable.f37, R.drawable.f38, R.drawable.f39,
            R.drawable.f40, R.drawable.f41, R.drawable.f42, R.drawable.f43, R.drawable.f44,
            R.drawable.f45, R.drawable.f46, R.drawable.f47, R.drawable.f48, R.drawable.f49,
            R.drawable.f50, R.drawable.f51, R.drawable.f52, R.drawable.f53, R.drawable.f54
    };

    /**
     * Another fifty-five f ids, starting at f55 where img3 ends, so the two arrays split one
     * series of names between them.
     */
    public static int[] img4 = {
            R.drawable.f55, R.drawable.f56, R.drawable.f57, R.drawable.f58, R.drawable.f59,
            R.drawable.f60, R.drawable.f61, R.drawable.f62, R.drawable.f63, R.drawable.f64,
            R.drawable.f65, R.drawable.f66, R.drawable.f67, R.drawable.f68, R.drawable.f69,
            R.drawable.f70, R.drawable.f71, R.drawable.f72, R.drawable.f73, R.drawable.f74,
            R.drawable.f75, R.drawable.f76, R.drawable.f77, R.drawable.f78, R.drawable.f79,
            R.drawable.f80, R.drawable.f81, R.drawable.f83, R.drawable.f84, R.drawable.f85,
            R.drawable.f86, R.drawable.f87, R.drawable.f88, R.drawable.f89, R.drawable.f90,
            R.drawable.f91, R.drawable.f92, R.drawable.f93, R.drawable.f94, R.drawable.f95,
            R.drawable.f96, R.drawable.f97, R.drawable.f98, R.drawable.f99, R.drawable.f100,
            R.drawable.f101, R.drawable.f102, R.drawable.f103, R.drawable.f104, R.drawable.f105,
            R.drawable.f106, R.drawable.f107, R.drawable.f108, R.drawable.f109, R.drawable.f110
    };

    /**
     * Twenty-two ids, g0 to g21, each at the index equal to its number.
     */
    public static int[] img5 = {
            R.drawable.g0, R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4,
            R.drawable.g5, R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9,
            R.drawable.g10, R.drawable.g11, R.drawable.g12, R.drawable.g13, R.drawable.g14,
            R.drawable.g15, R.drawable.g16, R.drawable.g17, R.drawable.g18, R.drawable.g19,
            R.drawable.g20, R.drawable.g21
    };

    /**
     * Fifteen ids, j0 to j14, each at the index equal to its number.
     */
    public static int[] img6 = {
            R.drawable.j0, R.drawable.j1, R.drawable.j2, R.drawable.j3, R.drawable.j4,
            R.drawable.j5, R.drawable.j6, R.drawable.j7, R.drawable.j8, R.drawable.j9,
            R.drawable.j10, R.drawable.j11, R.drawable.j12, R.drawable.j13, R.drawable.j14
    };

    /**
     * Fifty-two ids, m0 to m51; index i holds m(i).
     */
    public static int[] img7 = {
            R.drawable.m0, R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4,
            R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9,
            R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13, R.drawable.m14,
            R.drawable.m15, R.drawable.m16, R.drawable.m17, R.drawable.m18, R.drawable.m19,
            R.drawable.m20, R.drawable.m21, R.drawable.m22, R.drawable.m23, R.drawable.m24,
            R.drawable.m25, R.drawable.m26, R.drawable.m27, R.drawable.m28, R.drawable.m29,
            R.drawable.m30, R.drawable.m31, R.drawable.m32, R.drawable.m33, R.drawable.m34,
            R.drawable.m35, R.drawable.m36, R.drawable.m37, R.drawable.m38, R.drawable.m39,
            R.drawable.m40, R.drawable.m41, R.drawable.m42, R.drawable.m43, R.drawable.m44,
            R.drawable.m45, R.drawable.m46, R.drawable.m47, R.drawable.m48, R.drawable.m49,
            R.drawable.m50, R.drawable.m51
    };

    /**
     * Forty-four ids, m101 to m144, so index i holds m(101 + i) and no name repeats one from img7.
     */
    public static int[] img8 = {
            R.drawable.m101, R.drawable.m102, R.drawable.m103, R.drawable.m104, R.drawable.m105,
            R.drawable.m106, R.drawable.m107, R.drawable.m108, R.drawable.m109, R.drawable.m110,
            R.drawable.m111, R.drawable.m112, R.drawable.m113, R.drawable.m114, R.drawable.m115,
            R.drawable.m116, R.drawable.m117, R.drawable.m118, R.drawable.m119, R.drawable.m120,
            R.drawable.m121, R.drawable.m122, R.drawable.m123, R.drawable.m124, R.drawable.m125,
            R.drawable.m126, R.drawable.m127, R.drawable.m128, R.drawable.m129, R.drawable.m130,
            R.drawable.m131, R.drawable.m132, R.drawable.m133, R.drawable.m134, R.drawable.m135,
            R.drawable.m136, R.drawable.m137, R.drawable.m138, R.drawable.m139, R.drawable.m140,
            R.drawable.m141, R.drawable.m142, R.drawable.m143, R.drawable.m144
    };

    /**
     * Eighteen ids, o0 to o17, each at the index equal to its number.
     */
    public static int[] img9 = {
            R.drawable.o0, R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4,
            R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9,
            R.drawable.o10, R.drawable.o11, R.drawable.o12, R.drawable.o13, R.drawable.o14,
            R.drawable.o15, R.drawable.o16, R.drawable.o17
    };

    /**
     * Twenty-seven ids, gradient1 to gradient27, with index i holding gradient(i + 1).
     */
    public static int[] gradiant = {
            R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4,
            R.drawable.gradient5, R.drawable.gradient6, R.drawable.gradient7, R.drawable.gradient8,
            R.drawable.gradient9, R.drawable.gradient10, R.drawable.gradient11,
            R.drawable.gradient12, R.drawable.gradient13, R.drawable.gradient14,
            R.drawable.gradient15, R.drawable.gradient16, R.drawable.gradient17,
            R.drawable.gradient18, R.drawable.gradient19, R.drawable.gradient20,
            R.drawable.gradient21, R.drawable.gradient22, R.drawable.gradient23,
            R.drawable.gradient24, R.drawable.gradient25, R.drawable.gradient26,
            R.drawable.gradient27
    };
}

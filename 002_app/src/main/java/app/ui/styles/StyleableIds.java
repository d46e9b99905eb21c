/*
 * Holds static lookup data for reading styled attributes: int constants that name zero-based
 * positions, and int arrays whose elements are attribute ids, with no methods and no instance
 * state. Each index constant has meaning only against the array it was numbered for, so the same
 * small number recurs under many names. The arrays are shared static state, created once when the
 * class is initialized, and each one lists its ids in ascending order. Any change to an array's
 * contents or order moves positions, and every index constant numbered against that array must be
 * moved to match.
 */
package app.ui.styles;

/**
 * Attribute index constants and attribute id arrays used when reading
 * styled attributes.
 */
public final class StyleableIds {

    // =====================================================================
    // Index constants
    // =====================================================================
    public static final int styleableIndexA = 3;
    /**
     * Each index is a constant variable (a static final int set from a literal), so javac copies
     * its value into every class that reads it. After a value changes here, those classes must be
     * recompiled or they keep the old number. Reading one also does not trigger initialization of
     * this class.
     */
    public static final int styleableIndexA0 = 12;
    /**
     * The value is a zero-based position: 4 names the fifth element, so the array it is read
     * against needs at least 5 entries or the read goes past the end.
     */
    public static final int styleableIndexA2 = 4;
    /**
     * Many constants hold 0 (A3, C4, F4, I1, M1, N, N3, N5 among them). Equal values are not a
     * conflict, because a constant only means something against its own array, but the number
     * alone cannot tell which array that is.
     */
    public static final int styleableIndexA3 = 0;
    /**
     * A5 through L5 climb by one, from 14 to 25. Further down, N5 restarts at 0, so a suffix does
     * not mark a single unbroken run.
     */
    public static final int styleableIndexA5 = 14;
    /**
     * A6 through Z6 run without a gap from 23 to 48, and LowerA7 to LowerP7 continue upward from
     * 49 to 66, the largest value in the class. The array that 66 is read against must hold at
     * least 67 ids.
     */
    public static final int styleableIndexA6 = 23;
    public static final int styleableIndexB = 4;
    public static final int styleableIndexB0 = 13;
    public static final int styleableIndexB2 = 5;
    public static final int styleableIndexB3 = 1;
    public static final int styleableIndexB5 = 15;
    public static final int styleableIndexB6 = 24;
    public static final int styleableIndexC = 5;
    public static final int styleableIndexC0 = 14;
    public static final int styleableIndexC2 = 6;
    public static final int styleableIndexC3 = 2;
    /**
     * C4 and F4 both hold 0, and F4 through O4 then rise by one to 9. Two names for one slot read
     * the same element.
     */
    public static final int styleableIndexC4 = 0;
    public static final int styleableIndexC5 = 16;
    public static final int styleableIndexC6 = 25;
    public static final int styleableIndexD = 6;
    public static final int styleableIndexD0 = 15;
    public static final int styleableIndexD2 = 7;
    public static final int styleableIndexD3 = 3;
    public static final int styleableIndexD5 = 17;
    public static final int styleableIndexD6 = 26;
    public static final int styleableIndexE = 7;
    public static final int styleableIndexE0 = 16;
    public static final int styleableIndexE2 = 8;
    public static final int styleableIndexE3 = 4;
    public static final int styleableIndexE5 = 18;
    public static final int styleableIndexE6 = 27;
    public static final int styleableIndexF = 8;
    public static final int styleableIndexF0 = 17;
    public static final int styleableIndexF2 = 9;
    /**
     * A3 to E3 hold 0 through 4 and F3 resumes at 6, so no constant in this run holds 5. Closing
     * that gap by renumbering would move every constant from F3 to J3 onto a different element.
     */
    public static final int styleableIndexF3 = 6;
    public static final int styleableIndexF4 = 0;
    public static final int styleableIndexF5 = 19;
    public static final int styleableIndexF6 = 28;
    public static final int styleableIndexG = 9;
    public static final int styleableIndexG0 = 18;
    public static final int styleableIndexG2 = 10;
    public static final int styleableIndexG3 = 7;
    public static final int styleableIndexG4 = 1;
    public static final int styleableIndexG5 = 20;
    public static final int styleableIndexG6 = 29;
    public static final int styleableIndexH = 10;
    public static final int styleableIndexH0 = 19;
    public static final int styleableIndexH2 = 11;
    public static final int styleableIndexH3 = 8;
    public static final int styleableIndexH4 = 2;
    public static final int styleableIndexH5 = 21;
    public static final int styleableIndexH6 = 30;
    public static final int styleableIndexI = 11;
    public static final int styleableIndexI0 = 20;
    /**
     * I1 and J1 hold 0 and 1, and M1 is 0 again, so low values repeat within the 1 suffix as well.
     */
    public static final int styleableIndexI1 = 0;
    public static final int styleableIndexI2 = 12;
    public static final int styleableIndexI3 = 9;
    public static final int styleableIndexI4 = 3;
    public static final int styleableIndexI5 = 22;
    public static final int styleableIndexI6 = 31;
    public static final int styleableIndexJ0 = 21;
    public static final int styleableIndexJ1 = 1;
    public static final int styleableIndexJ2 = 13;
    public static final int styleableIndexJ3 = 10;
    public static final int styleableIndexJ4 = 4;
    public static final int styleableIndexJ5 = 23;
    public static final int styleableIndexJ6 = 32;
    public static final int styleableIndexK0 = 22;
    public static final int styleableIndexK2 = 14;
    public static final int styleableIndexK4 = 5;
    public static final int styleableIndexK5 = 24;
    public static final int styleableIndexK6 = 33;
    public static final int styleableIndexL0 = 23;
    public static final int styleableIndexL2 = 15;
    public static final int styleableIndexL4 = 6;
    public static final int styleableIndexL5 = 25;
    public static final int styleableIndexL6 = 34;
    public static final int styleableIndexM0 = 24;
    public static final int styleableIndexM1 = 0;
    public static final int styleableIndexM2 = 16;
    public static final int styleableIndexM4 = 7;
    public static final int styleableIndexM6 = 35;
    public static final int styleableIndexN = 0;
    public static final int styleableIndexN0 = 25;
    /**
     * A2 through M2 count 4 to 16 and N2 jumps to 19, leaving 17 and 18 without a name in this
     * run; O2 and P2 continue as 20 and 21.
     */
    public static final int styleableIndexN2 = 19;
    public static final int styleableIndexN3 = 0;
    public static final int styleableIndexN4 = 8;
    public static final int styleableIndexN5 = 0;
    public static final int styleableIndexN6 = 36;
    public static final int styleableIndexO = 1;
    public static final int styleableIndexO0 = 26;
    public static final int styleableIndexO1 = 0;
    public static final int styleableIndexO2 = 20;
    public static final int styleableIndexO3 = 1;
    public static final int styleableIndexO4 = 9;
    public static final int styleableIndexO5 = 1;
    public static final int styleableIndexO6 = 37;
    public static final int styleableIndexP = 2;
    public static final int styleableIndexP0 = 27;
    public static final int styleableIndexP1 = 1;
    public static final int styleableIndexP2 = 21;
    public static final int styleableIndexP5 = 2;
    public static final int styleableIndexP6 = 38;
    public static final int styleableIndexQ = 3;
    public static final int styleableIndexQ0 = 28;
    public static final int styleableIndexQ3 = 0;
    public static final int styleableIndexQ5 = 3;
    public static final int styleableIndexQ6 = 39;
    public static final int styleableIndexR = 4;
    public static final int styleableIndexR0 = 29;
    /**
     * R2, S2 and T2 restart at 0, 1 and 2, and V2 holds 1 like S2, so two constants with the same
     * suffix can share a value.
     */
    public static final int styleableIndexR2 = 0;
    public static final int styleableIndexR3 = 1;
    public static final int styleableIndexR5 = 4;
    public static final int styleableIndexR6 = 40;
    public static final int styleableIndexS = 5;
    public static final int styleableIndexS0 = 30;
    public static final int styleableIndexS2 = 1;
    public static final int styleableIndexS5 = 5;
    public static final int styleableIndexS6 = 41;
    public static final int styleableIndexT = 6;
    public static final int styleableIndexT0 = 31;
    public static final int styleableIndexT1 = 0;
    public static final int styleableIndexT2 = 2;
    public static final int styleableIndexT4 = 0;
    public static final int styleableIndexT5 = 6;
    public static final int styleableIndexT6 = 42;
    public static final int styleableIndexU = 7;
    public static final int styleableIndexU0 = 32;
    public static final int styleableIndexU1 = 1;
    public static final int styleableIndexU3 = 0;
    public static final int styleableIndexU4 = 1;
    public static final int styleableIndexU5 = 7;
    public static final int styleableIndexU6 = 43;
    public static final int styleableIndexV = 8;
    public static final int styleableIndexV0 = 33;
    public static final int styleableIndexV1 = 2;
    public static final int styleableIndexV2 = 1;
    public static final int styleableIndexV3 = 1;
    public static final int styleableIndexV4 = 2;
    public static final int styleableIndexV5 = 8;
    public static final int styleableIndexV6 = 44;
    public static final int styleableIndexW = 9;
    public static final int styleableIndexW0 = 34;
    public static final int styleableIndexW2 = 2;
    public static final int styleableIndexW3 = 2;
    public static final int styleableIndexW4 = 3;
    public static final int styleableIndexW5 = 9;
    public static final int styleableIndexW6 = 45;
    public static final int styleableIndexX = 10;
    public static final int styleableIndexX0 = 35;
    public static final int styleableIndexX2 = 3;
    public static final int styleableIndexX4 = 4;
    public static final int styleableIndexX5 = 10;
    public static final int styleableIndexX6 = 46;
    public static final int styleableIndexY = 11;
    public static final int styleableIndexY0 = 36;
    public static final int styleableIndexY2 = 4;
    public static final int styleableIndexY3 = 0;
    public static final int styleableIndexY4 = 5;
    /**
     * Y5 is 12 and Z5 is 14, so no capital 5-suffixed constant holds 13, while LowerZ5 does.
     */
    public static final int styleableIndexY5 = 12;
    public static final int styleableIndexY6 = 47;
    public static final int styleableIndexZ = 12;
    public static final int styleableIndexZ0 = 37;
    public static final int styleableIndexZ2 = 6;
    public static final int styleableIndexZ3 = 1;
    public static final int styleableIndexZ4 = 6;
    public static final int styleableIndexZ5 = 14;
    public static final int styleableIndexZ6 = 48;
    /**
     * LowerA0 to LowerH0 climb from 13 to 20, the same numbers that A0 to I0 already use. The two
     * runs give different names to equal values, and the element a name reaches depends on the
     * array it is paired with.
     */
    public static final int styleableIndexLowerA0 = 13;
    /**
     * LowerA1 to LowerC1 hold 39, 40 and 41, far above every other 1-suffixed constant, all of
     * which are 6 or below.
     */
    public static final int styleableIndexLowerA1 = 39;
    public static final int styleableIndexLowerA3 = 7;
    public static final int styleableIndexLowerA4 = 2;
    public static final int styleableIndexLowerA5 = 7;
    public static final int styleableIndexLowerA7 = 49;
    public static final int styleableIndexLowerB0 = 14;
    public static final int styleableIndexLowerB1 = 40;
    public static final int styleableIndexLowerB3 = 8;
    public static final int styleableIndexLowerB5 = 8;
    public static final int styleableIndexLowerB6 = 0;
    public static final int styleableIndexLowerB7 = 50;
    public static final int styleableIndexLowerC0 = 15;
    public static final int styleableIndexLowerC1 = 41;
    public static final int styleableIndexLowerC3 = 9;
    public static final int styleableIndexLowerC5 = 9;
    public static final int styleableIndexLowerC7 = 51;
    public static final int styleableIndexLowerD0 = 16;
    public static final int styleableIndexLowerD6 = 0;
    public static final int styleableIndexLowerD7 = 52;
    public static final int styleableIndexLowerE0 = 17;
    public static final int styleableIndexLowerE1 = 0;
    public static final int styleableIndexLowerE3 = 0;
    public static final int styleableIndexLowerE6 = 1;
    public static final int styleableIndexLowerE7 = 53;
    public static final int styleableIndexLowerF0 = 18;
    public static final int styleableIndexLowerF1 = 1;
    public static final int styleableIndexLowerF3 = 1;
    public static final int styleableIndexLowerF6 = 2;
    public static final int styleableIndexLowerF7 = 54;
    public static final int styleableIndexLowerG0 = 19;
    public static final int styleableIndexLowerG1 = 2;
    public static final int styleableIndexLowerG3 = 2;
    public static final int styleableIndexLowerG6 = 3;
    public static final int styleableIndexLowerG7 = 55;
    public static final int styleableIndexLowerH0 = 20;
    public static final int styleableIndexLowerH1 = 3;
    public static final int styleableIndexLowerH3 = 3;
    public static final int styleableIndexLowerH6 = 4;
    public static final int styleableIndexLowerH7 = 56;
    public static final int styleableIndexLowerI1 = 4;
    public static final int styleableIndexLowerI3 = 4;
    public static final int styleableIndexLowerI6 = 5;
    /**
     * LowerH7 is 56 and LowerI7 is 59, so 57 and 58 have no name; from LowerI7 to LowerP7 the
     * values again rise by one, up to 66.
     */
    public static final int styleableIndexLowerI7 = 59;
    public static final int styleableIndexLowerJ1 = 5;
    public static final int styleableIndexLowerJ3 = 5;
    public static final int styleableIndexLowerJ6 = 6;
    public static final int styleableIndexLowerJ7 = 60;
    public static final int styleableIndexLowerK1 = 6;
    public static final int styleableIndexLowerK3 = 6;
    public static final int styleableIndexLowerK6 = 7;
    public static final int styleableIndexLowerK7 = 61;
    /**
     * LowerL0 and LowerR0 both hold 3, and LowerO0 to LowerZ0 then count 0 to 11.
     */
    public static final int styleableIndexLowerL0 = 3;
    public static final int styleableIndexLowerL3 = 7;
    public static final int styleableIndexLowerL6 = 8;
    public static final int styleableIndexLowerL7 = 62;
    public static final int styleableIndexLowerM3 = 8;
    public static final int styleableIndexLowerM5 = 0;
    public static final int styleableIndexLowerM6 = 9;
    public static final int styleableIndexLowerM7 = 63;
    /**
     * LowerN, LowerO and LowerP form one short run 0, 1, 2, and LowerX, LowerY and LowerZ form
     * another with the same values.
     */
    public static final int styleableIndexLowerN = 0;
    public static final int styleableIndexLowerN1 = 0;
    public static final int styleableIndexLowerN3 = 9;
    public static final int styleableIndexLowerN5 = 1;
    public static final int styleableIndexLowerN6 = 10;
    public static final int styleableIndexLowerN7 = 64;
    public static final int styleableIndexLowerO = 1;
    public static final int styleableIndexLowerO0 = 0;
    public static final int styleableIndexLowerO1 = 1;
    public static final int styleableIndexLowerO5 = 2;
    public static final int styleableIndexLowerO6 = 11;
    public static final int styleableIndexLowerO7 = 65;
    public static final int styleableIndexLowerP = 2;
    public static final int styleableIndexLowerP0 = 1;
    public static final int styleableIndexLowerP2 = 0;
    public static final int styleableIndexLowerP3 = 0;
    public static final int styleableIndexLowerP5 = 3;
    public static final int styleableIndexLowerP6 = 12;
    public static final int styleableIndexLowerP7 = 66;
    public static final int styleableIndexLowerQ0 = 2;
    public static final int styleableIndexLowerQ1 = 0;
    public static final int styleableIndexLowerQ2 = 1;
    public static final int styleableIndexLowerQ3 = 1;
    public static final int styleableIndexLowerQ5 = 4;
    public static final int styleableIndexLowerQ6 = 13;
    public static final int styleableIndexLowerR0 = 3;
    public static final int styleableIndexLowerR1 = 1;
    public static final int styleableIndexLowerR2 = 2;
    public static final int styleableIndexLowerR3 = 2;
    public static final int styleableIndexLowerR5 = 5;
    public static final int styleableIndexLowerR6 = 14;
    /**
     * LowerR7 to LowerT7 hold 0 to 2, well below the 49 to 66 held by LowerA7 to LowerP7, even
     * though they share the 7 suffix.
     */
    public static final int styleableIndexLowerR7 = 0;
    public static final int styleableIndexLowerS0 = 4;
    public static final int styleableIndexLowerS1 = 2;
    public static final int styleableIndexLowerS2 = 3;
    public static final int styleableIndexLowerS3 = 3;
    public static final int styleableIndexLowerS5 = 6;
    public static final int styleableIndexLowerS6 = 15;
    public static final int styleableIndexLowerS7 = 1;
    public static final int styleableIndexLowerT0 = 5;
    public static final int styleableIndexLowerT2 = 4;
    public static final int styleableIndexLowerT3 = 4;
    public static final int styleableIndexLowerT5 = 7;
    public static final int styleableIndexLowerT6 = 16;
    public static final int styleableIndexLowerT7 = 2;
    public static final int styleableIndexLowerU0 = 6;
    public static final int styleableIndexLowerU2 = 5;
    public static final int styleableIndexLowerU3 = 5;
    public static final int styleableIndexLowerU5 = 8;
    public static final int styleableIndexLowerU6 = 17;
    public static final int styleableIndexLowerV0 = 7;
    public static final int styleableIndexLowerV3 = 6;
    public static final int styleableIndexLowerV5 = 9;
    public static final int styleableIndexLowerV6 = 18;
    public static final int styleableIndexLowerW0 = 8;
    public static final int styleableIndexLowerW2 = 0;
    public static final int styleableIndexLowerW3 = 7;
    public static final int styleableIndexLowerW4 = 0;
    public static final int styleableIndexLowerW5 = 10;
    public static final int styleableIndexLowerW6 = 19;
    public static final int styleableIndexLowerX = 0;
    public static final int styleableIndexLowerX0 = 9;
    public static final int styleableIndexLowerX2 = 1;
    /**
     * LowerP3 to LowerW3 count 0 to 7, then LowerX3 jumps to 11 and LowerY3 is 12. Under the
     * lowercase 3 suffix, 8 and 9 come only from LowerM3 and LowerN3 in the earlier run, and
     * nothing holds 10.
     */
    public static final int styleableIndexLowerX3 = 11;
    public static final int styleableIndexLowerX5 = 11;
    public static final int styleableIndexLowerX6 = 20;
    public static final int styleableIndexLowerY = 1;
    public static final int styleableIndexLowerY0 = 10;
    public static final int styleableIndexLowerY2 = 2;
    public static final int styleableIndexLowerY3 = 12;
    public static final int styleableIndexLowerY5 = 12;
    public static final int styleableIndexLowerY6 = 21;
    public static final int styleableIndexLowerZ = 2;
    public static final int styleableIndexLowerZ0 = 11;
    public static final int styleableIndexLowerZ2 = 3;
    public static final int styleableIndexLowerZ5 = 13;
    /**
     * Last index constant. The lowercase 6 run starts with both LowerB6 and LowerD6 at 0, then
     * goes LowerE6 1, LowerF6 2 and so on, one per letter, up to 22 here.
     */
    public static final int styleableIndexLowerZ6 = 22;

    // =====================================================================
    // Attribute id arrays
    // =====================================================================
    public static final int[] attrIdsGroupA = new int[]{2130968650, 2130968657, 2130968658, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872,
            2130968873, 2130968912, 2130968937, 2130968938, 2130968971, 2130969092, 2130969099, 2130969105,
            2130969106, 2130969110, 2130969130, 2130969154, 2130969277, 2130969422, 2130969475, 2130969494,
            2130969495, 2130969638, 2130969642, 2130969777, 2130969791};

    /**
     * Each array field is a static final reference, so it cannot be pointed at another array, but
     * its elements can still be assigned at run time and every reader shares that one instance.
     * This array holds a single id, so 0 is its only valid index; the same id is also the first
     * element of attrIdsGroupBigC1, attrIdsGroupJ2 and attrIdsGroupP4.
     */
    public static final int[] attrIdsGroupB = new int[]{16842931};

    /**
     * Its only id, 16843071, appears again in attrIdsGroupK0, attrIdsGroupX1, attrIdsGroupC6 and
     * attrIdsGroupV7, at a different index in most of them.
     */
    public static final int[] attrIdsGroupC = new int[]{16843071};

    /**
     * Zero-length array: any index, even 0, throws ArrayIndexOutOfBoundsException, so no index
     * constant can be read against it, although a loop over it simply runs zero times.
     */
    public static final int[] attrIdsGroupD = new int[0];

    /**
     * Starts with the same two ids as attrIdsGroupA, so indexes 0 and 1 reach the same id in both
     * arrays. From index 2 on they differ: 2130968804 here, 2130968658 there.
     */
    public static final int[] attrIdsGroupE = new int[]{2130968650, 2130968657, 2130968804, 2130969092, 2130969642, 2130969791};

    public static final int[] attrIdsGroupF = new int[]{2130968999, 2130969136};

    /**
     * The ids are ordinary positive ints. A value as high as 2130969864 in attrIdsGroupBigU2 is
     * still below Integer.MAX_VALUE (2147483647), so the literals need no long suffix. Because
     * every array is in ascending order, a new id has exactly one place it can go without breaking
     * that order.
     */
    public static final int[] attrIdsGroupG = new int[]{16842994, 2130968715, 2130968718, 2130969266, 2130969267, 2130969418, 2130969581, 2130969587};

    /**
     * Same ids in the same order as attrIdsGroupF5, but it is a separate array object, so writing
     * one element leaves the other array unchanged.
     */
    public static final int[] attrIdsGroupH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 sits at index 1 here, at index 0 in attrIdsGroupJ, and is the only element of
     * attrIdsGroupG5, so its position depends on which array is read.
     */
    public static final int[] attrIdsGroupI = new int[]{16842960, 16843161};

    public static final int[] attrIdsGroupJ = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * Eight ids, so valid indexes are 0 to 7; an index of 8 or more read against this array goes
     * out of bounds.
     */
    public static final int[] attrIdsGroupK = new int[]{16842964, 16843919, 16844096, 2130968971, 2130969000, 2130969256, 2130969257, 2130969628};

    public static final int[] attrIdsGroupL = new int[]{2130969619, 2130969620, 2130969624, 2130969625};

    public static final int[] attrIdsGroupM = new int[]{2130969252, 2130969253, 2130969254};

    /**
     * Empty like attrIdsGroupD, with a length of 0: any direct index read on it fails.
     */
    public static final int[] attrIdsGroupQ = new int[0];

    public static final int[] attrIdsGroupR = new int[]{16843033, 2130969610, 2130969775, 2130969776};

    public static final int[] attrIdsGroupS = new int[]{16843074, 2130969771, 2130969772, 2130969773};

    /**
     * Seven ids. The last two, 16843666 and 16843667, come after the run 16843117 to 16843120 and
     * keep the ascending order.
     */
    public static final int[] attrIdsGroupT = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * Its first id, 16842804, also opens attrIdsGroupT, attrIdsGroupN0, attrIdsGroupQ7,
     * attrIdsGroupV7 and attrIdsGroupBigX3. It sits at index 0 in each because it is the smallest
     * id there.
     */
    public static final int[] attrIdsGroupU = new int[]{16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968950, 2130968951,
            2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968975, 2130969034,
            2130969070, 2130969079, 2130969181, 2130969259, 2130969690, 2130969745};

    /**
     * The two smaller ids fill indexes 0 and 1, and the larger ids follow in ascending order, so
     * index 2 is 2130968578. Adding one more small id would push every later id up one position.
     */
    public static final int[] attrIdsGroupV = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968621, 2130968622, 2130968623, 2130968624, 2130968643,
            2130968686, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968720, 2130968721,
            2130968749, 2130968760, 2130968817, 2130968818, 2130968819, 2130968821, 2130968822, 2130968823,
            2130968824, 2130968842, 2130968844, 2130968855, 2130968883, 2130968928, 2130968933, 2130968934,
            2130968940, 2130968945, 2130968962, 2130968963, 2130968967, 2130968968, 2130968970, 2130969105,
            2130969124, 2130969262, 2130969263, 2130969264, 2130969265, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969450, 2130969451,
            2130969452, 2130969474, 2130969476, 2130969519, 2130969521, 2130969522, 2130969523, 2130969547,
            2130969552, 2130969554, 2130969555, 2130969598, 2130969599, 2130969654, 2130969713, 2130969715,
            2130969716, 2130969717, 2130969719, 2130969720, 2130969721, 2130969722, 2130969733, 2130969734,
            2130969794, 2130969795, 2130969797, 2130969798, 2130969837, 2130969852, 2130969853, 2130969854,
            2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861};

    /**
     * Twelve ids, indexes 0 to 11. The pair 2130969107 and 2130969108 sits at indexes 6 and 7.
     */
    public static final int[] attrIdsGroupW = new int[]{2130968651, 2130968661, 2130968662, 2130968664, 2130968665, 2130968666, 2130969107, 2130969108,
            2130969348, 2130969429, 2130969835, 2130969836};

    public static final int[] attrIdsGroupBigJ = new int[]{16843065, 2130969097, 2130969131, 2130969361, 2130969572, 2130969575, 2130969808, 2130969811,
            2130969816};

    /**
     * 2130968971 is at index 1 here and at index 12 in attrIdsGroupA, so the same id needs a
     * different index constant in each array.
     */
    public static final int[] attrIdsGroupBigK = new int[]{2130968659, 2130968971, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
            2130969023, 2130969100, 2130969356, 2130969421, 2130969443, 2130969445, 2130969446, 2130969533};

    public static final int[] attrIdsGroupBigL = new int[]{16843072, 2130969148};

    /**
     * Every id in attrIdsGroupB2 also appears here, but at shifted positions: 2130969300 is index
     * 0 in attrIdsGroupB2 and index 13 here, after the three smaller ids and nine larger ones that
     * come before it.
     */
    public static final int[] attrIdsGroupBigM = new int[]{16843039, 16843040, 16843840, 2130968659, 2130968673, 2130968674, 2130968675, 2130968676,
            2130968677, 2130968679, 2130968680, 2130968681, 2130969086, 2130969300, 2130969301, 2130969302,
            2130969443, 2130969445, 2130969446, 2130969449, 2130969559, 2130969567};

    /**
     * One id, so only index 0 is valid.
     */
    public static final int[] attrIdsGroupI0 = new int[]{2130968628};

    public static final int[] attrIdsGroupJ0 = new int[]{2130969518, 2130969570};

    /**
     * Begins with 16843071 and 16843072; the first is the only id of attrIdsGroupC, and the second
     * opens attrIdsGroupBigL.
     */
    public static final int[] attrIdsGroupK0 = new int[]{16843071, 16843072, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730,
            2130968874, 2130968875, 2130968877, 2130968878, 2130968880};

    public static final int[] attrIdsGroupM0 = new int[]{16843016, 2130968746, 2130968747, 2130968748};

    /**
     * Seven smaller-range ids fill indexes 0 to 6, so the first larger id, 2130968752, is at index
     * 7.
     */
    public static final int[] attrIdsGroupN0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968752, 2130968753,
            2130968757, 2130968758, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968776, 2130968777, 2130968778, 2130968780,
            2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968987,
            2130969098, 2130969111, 2130969116, 2130969535, 2130969559, 2130969567, 2130969577, 2130969735,
            2130969750};

    /**
     * 2130969556 and 2130969590 are also in attrIdsGroupBigQ2, where no 2130969588 sits between
     * them, so the last id is index 6 here and index 2 there.
     */
    public static final int[] attrIdsGroupD1 = new int[]{2130968751, 2130968772, 2130968773, 2130968774, 2130969556, 2130969588, 2130969590};

    public static final int[] attrIdsGroupL1 = new int[]{2130969132, 2130969134, 2130969135};

    public static final int[] attrIdsGroupM1 = new int[]{2130968793, 2130968796};

    public static final int[] attrIdsGroupP1 = new int[]{2130968794, 2130969331, 2130969557};

    /**
     * 2130969777 is at index 18 here and also appears in attrIdsGroupA and attrIdsGroupU7 at other
     * positions.
     */
    public static final int[] attrIdsGroupT1 = new int[]{2130968808, 2130968809, 2130968810, 2130968881, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969016, 2130969081, 2130969351, 2130969542,
            2130969544, 2130969629, 2130969777, 2130969779, 2130969780, 2130969787, 2130969790, 2130969793};

    public static final int[] attrIdsGroupU1 = new int[]{2130969190, 2130969191};

    public static final int[] attrIdsGroupV1 = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969177};

    public static final int[] attrIdsGroupW1 = new int[]{16843015, 2130968712, 2130968722, 2130968723};

    /**
     * Opens with 16842948, the only id of attrIdsGroupBigB7. It shares much of the long 2130969192
     * to 2130969255 run with attrIdsGroupY1, attrIdsGroupBigA1 and attrIdsGroupH2, but the runs
     * are not identical, so positions must be counted separately for each array.
     */
    public static final int[] attrIdsGroupX1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968634,
            2130968668, 2130968669, 2130968670, 2130968744, 2130968863, 2130968864, 2130968949, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969088, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
            2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
            2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
            2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969247, 2130969250, 2130969255, 2130969412, 2130969413, 2130969458, 2130969466, 2130969472,
            2130969513, 2130969514, 2130969515, 2130969819, 2130969821, 2130969823, 2130969842};

    /**
     * Unlike attrIdsGroupX1, it has 16842965 to 16842969 right after 16842948, so 16842972 sits at
     * index 6 here but at index 2 there.
     */
    public static final int[] attrIdsGroupY1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968668, 2130968669, 2130968670,
            2130968744, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968860, 2130968863,
            2130968864, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065,
            2130969066, 2130969067, 2130969068, 2130969088, 2130969184, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
            2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969250, 2130969251, 2130969255};

    public static final int[] attrIdsGroupZ1 = new int[]{2130968866, 2130969471};

    /**
     * Close to attrIdsGroupX1 but not the same. It adds 16843189 and 16843190 after 16843072 and
     * has no 2130969210 or 2130969233. For example, 16843551 is at index 13 in attrIdsGroupX1 and
     * at index 15 here, so an index counted for one array cannot be used on the other.
     */
    public static final int[] attrIdsGroupBigA1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968633, 2130968634, 2130968668, 2130968669, 2130968670, 2130968744, 2130968859, 2130968863,
            2130968864, 2130968927, 2130968949, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969088, 2130969192, 2130969193,
            2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969250, 2130969255, 2130969412, 2130969413, 2130969458,
            2130969466, 2130969472, 2130969515, 2130969821, 2130969823};

    public static final int[] attrIdsGroupBigB1 = new int[]{2130969176, 2130969627};

    /**
     * Seven ids headed by 16842931, which is also the single id of attrIdsGroupB; the remaining
     * six are all larger-range ids.
     */
    public static final int[] attrIdsGroupBigC1 = new int[]{16842931, 2130969187, 2130969188, 2130969189, 2130969238, 2130969248, 2130969249};

    /**
     * Eleven ids. The 2130968906 to 2130968915 block skips 2130968912, which appears in
     * attrIdsGroupA instead, so 2130968913 sits at index 7, not 8.
     */
    public static final int[] attrIdsGroupBigD1 = new int[]{2130968641, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968913,
            2130968914, 2130968915, 2130969358};

    public static final int[] attrIdsGroupBigE1 = new int[]{2130968639, 2130968640, 2130968667, 2130968816, 2130968954, 2130969085, 2130969597, 2130969756};

    public static final int[] attrIdsGroupBigF1 = new int[]{2130968971};

    /**
     * 2130968971 is at index 1 here, as in attrIdsGroupBigK, but at index 12 in attrIdsGroupA.
     */
    public static final int[] attrIdsGroupBigG1 = new int[]{2130968807, 2130968971, 2130969010, 2130969098, 2130969577, 2130969582};

    public static final int[] attrIdsGroupBigH1 = new int[]{2130968671, 2130968672};

    public static final int[] attrIdsGroupBigK1 = new int[]{16842766, 2130968659, 2130968660, 2130968685, 2130968971, 2130968987, 2130969024, 2130969025,
            2130969098, 2130969109, 2130969350, 2130969492, 2130969535, 2130969559, 2130969567, 2130969577,
            2130969831};

    /**
     * Holds only 2130968671, the first id of attrIdsGroupBigH1, so index 0 reads the same id in
     * both arrays and index 1 exists only in attrIdsGroupBigH1.
     */
    public static final int[] attrIdsGroupBigL1 = new int[]{2130968671};

    public static final int[] attrIdsGroupBigN1 = new int[]{2130969165, 2130969260};

    /**
     * Seven consecutive ids, 2130969071 to 2130969077, so the id at index i is 2130969071 + i; for
     * example, index 3 holds 2130969074. That arithmetic holds only while the run has no gaps.
     */
    public static final int[] attrIdsGroupBigQ1 = new int[]{2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077};

    /**
     * 2130969078 to 2130969080 follow on from the attrIdsGroupBigQ1 run; 2130969079 also appears
     * in attrIdsGroupU and attrIdsGroupBigM5.
     */
    public static final int[] attrIdsGroupBigR1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969069, 2130969078, 2130969079, 2130969080,
            2130969828};

    public static final int[] attrIdsGroupBigS1 = new int[]{16843017, 16843264, 2130969082};

    public static final int[] attrIdsGroupBigW1 = new int[]{16842755, 16842960, 16842961};

    /**
     * The same as attrIdsGroupBigW1 without 16842960, so 16842961 is index 1 here and index 2
     * there.
     */
    public static final int[] attrIdsGroupBigX1 = new int[]{16842755, 16842961};

    /**
     * Twelve ids, all in the smaller range, indexes 0 to 11.
     */
    public static final int[] attrIdsGroupBigY1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static final int[] attrIdsGroupBigZ1 = new int[]{16843173, 16844052};

    public static final int[] attrIdsGroupA2 = new int[]{2130968631, 2130968682, 2130968706, 2130968882, 2130968903, 2130969125, 2130969126, 2130969127,
            2130969128, 2130969441, 2130969537, 2130969538, 2130969539, 2130969844};

    public static final int[] attrIdsGroupB2 = new int[]{2130969300, 2130969301, 2130969302, 2130969443, 2130969445, 2130969446, 2130969449};

    /**
     * Has 16843552 and 16843553 at indexes 1 and 2, so 16843554 is index 3 here but index 1 in
     * attrIdsGroupD2 and attrIdsGroupF2.
     */
    public static final int[] attrIdsGroupC2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968905, 2130969084, 2130969412, 2130969414, 2130969819, 2130969821,
            2130969823};

    /**
     * Matches attrIdsGroupF2 through index 15 (2130969823). After that this array continues
     * 2130969846 to 2130969850, so 2130969846 is index 16 here.
     */
    public static final int[] attrIdsGroupD2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968905, 2130969084, 2130969412, 2130969414, 2130969821, 2130969823, 2130969846,
            2130969847, 2130969848, 2130969849, 2130969850};

    public static final int[] attrIdsGroupE2 = new int[]{2130968905, 2130968949, 2130969084, 2130969174, 2130969414, 2130969458, 2130969460, 2130969461,
            2130969462, 2130969463, 2130969591, 2130969821};

    /**
     * Inserts 2130969845 at index 16 and ends at 2130969849, so 2130969846 moves to index 17, one
     * more than in attrIdsGroupD2.
     */
    public static final int[] attrIdsGroupF2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968905, 2130969084, 2130969412, 2130969414, 2130969821, 2130969823, 2130969845,
            2130969846, 2130969847, 2130969848, 2130969849};

    public static final int[] attrIdsGroupG2 = new int[]{2130969084, 2130969414, 2130969415, 2130969416, 2130969431, 2130969433, 2130969434, 2130969825,
            2130969826, 2130969827, 2130969839, 2130969840, 2130969841};

    /**
     * Uses the 2130969192 run but leaves out 2130969226, so every id after 2130969225 is one
     * position lower than it would be if the run were complete.
     */
    public static final int[] attrIdsGroupH2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968668, 2130968669, 2130968670, 2130968744, 2130968863, 2130968864, 2130969088, 2130969192,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
            2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969250, 2130969255, 2130969349,
            2130969353, 2130969360, 2130969364};

    public static final int[] attrIdsGroupI2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968938, 2130968943, 2130969354, 2130969576};

    public static final int[] attrIdsGroupJ2 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] attrIdsGroupK2 = new int[]{2130969129, 2130969133};

    public static final int[] attrIdsGroupL2 = new int[]{16843436, 16843437};

    /**
     * Four consecutive ids, so index i holds 2130968652 + i; index 3 is 2130968655.
     */
    public static final int[] attrIdsGroupM2 = new int[]{2130968652, 2130968653, 2130968654, 2130968655};

    /**
     * Six consecutive ids, 2130969303 to 2130969308; index 5 is the last one.
     */
    public static final int[] attrIdsGroupN2 = new int[]{2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308};

    public static final int[] attrIdsGroupO2 = new int[]{16843296, 16843916, 2130969583, 2130969584, 2130969585, 2130969586};

    public static final int[] attrIdsGroupV2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968891,
            2130968971, 2130969110, 2130969112, 2130969113, 2130969114, 2130969117, 2130969118, 2130969535,
            2130969559, 2130969567, 2130969630, 2130969631, 2130969792};

    /**
     * Three ids, indexes 0 to 2.
     */
    public static final int[] attrIdsGroupBigQ2 = new int[]{2130968750, 2130969556, 2130969590};

    public static final int[] attrIdsGroupBigU2 = new int[]{16843277, 2130968916, 2130968917, 2130968918, 2130968919, 2130969428, 2130969520, 2130969862,
            2130969863, 2130969864};

    /**
     * Its first four ids, 16843191 to 16843194, are the same as indexes 1 to 4 of attrIdsGroupV2,
     * which puts 16842964 in front of them.
     */
    public static final int[] attrIdsGroupD3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969146, 2130969158, 2130969159, 2130969166,
            2130969167, 2130969171};

    public static final int[] attrIdsGroupO3 = new int[]{16843237, 2130968727, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130969535,
            2130969559, 2130969567, 2130969621, 2130969630, 2130969631};

    /**
     * Starts like attrIdsGroupW1 with 16843015 and 2130968712, but 2130968722 is index 2 there and
     * index 5 here, because 2130968714, 2130968716 and 2130968717 come before it.
     */
    public static final int[] attrIdsGroupZ3 = new int[]{16843015, 2130968712, 2130968714, 2130968716, 2130968717, 2130968722, 2130968742, 2130968759,
            2130968990, 2130968996, 2130969832};

    public static final int[] attrIdsGroupBigK3 = new int[]{2130969622, 2130969623};

    public static final int[] attrIdsGroupBigL3 = new int[]{2130968939, 2130968941, 2130968942, 2130968944, 2130969182};

    /**
     * 2130969832 is index 1 here and the only id of attrIdsGroupJ5.
     */
    public static final int[] attrIdsGroupBigM3 = new int[]{2130968722, 2130969832};

    /**
     * This pair, 2130969559 followed by 2130969567, appears side by side in many larger arrays
     * such as attrIdsGroupN0, attrIdsGroupBigK1 and attrIdsGroupC6, at a different index in each.
     */
    public static final int[] attrIdsGroupBigP3 = new int[]{2130969559, 2130969567};

    public static final int[] attrIdsGroupBigS3 = new int[]{2130969759, 2130969760, 2130969761, 2130969812, 2130969813, 2130969814};

    public static final int[] attrIdsGroupBigT3 = new int[]{16843958, 16844159, 2130969259};

    /**
     * Differs from attrIdsGroupBigT3 only at index 0 (16842804 here, 16843958 there); indexes 1
     * and 2 hold the same ids.
     */
    public static final int[] attrIdsGroupBigX3 = new int[]{16842804, 16844159, 2130969259};

    public static final int[] attrIdsGroupB4 = new int[]{2130968795, 2130969175};

    public static final int[] attrIdsGroupC4 = new int[]{2130969278, 2130969280, 2130969421, 2130969639, 2130969778};

    /**
     * All of its ids except the last, 16843232, also appear in attrIdsGroupE4, which goes from
     * 16843231 straight on to 16843233.
     */
    public static final int[] attrIdsGroupD4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] attrIdsGroupE4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968630, 2130968867,
            2130969117, 2130969118, 2130969430, 2130969573, 2130969800};

    public static final int[] attrIdsGroupF4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969491, 2130969632};

    /**
     * Six consecutive ids, so index i holds 2130969365 + i.
     */
    public static final int[] attrIdsGroupG4 = new int[]{2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370};

    public static final int[] attrIdsGroupH4 = new int[]{2130968633, 2130968634, 2130968949, 2130969411, 2130969413, 2130969458, 2130969513, 2130969514,
            2130969515, 2130969821};

    public static final int[] attrIdsGroupI4 = new int[]{2130969432, 2130969435};

    public static final int[] attrIdsGroupJ4 = new int[]{2130968637, 2130968904, 2130969184, 2130969372, 2130969412, 2130969578};

    public static final int[] attrIdsGroupK4 = new int[]{2130968920, 2130969185};

    /**
     * Three consecutive ids, 2130969687 to 2130969689.
     */
    public static final int[] attrIdsGroupL4 = new int[]{2130969687, 2130969688, 2130969689};

    public static final int[] attrIdsGroupM4 = new int[]{16843093, 16843097, 16843173, 2130969299, 2130969559};

    public static final int[] attrIdsGroupN4 = new int[]{2130968659, 2130968971, 2130969144, 2130969145, 2130969150, 2130969151, 2130969155, 2130969156,
            2130969157, 2130969169, 2130969170, 2130969171, 2130969180, 2130969355};

    public static final int[] attrIdsGroupO4 = new int[]{2130969091, 2130969153, 2130969357, 2130969443, 2130969449};

    public static final int[] attrIdsGroupP4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968688, 2130968941, 2130968942, 2130968960,
            2130968971, 2130969091, 2130969145, 2130969147, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969168, 2130969171, 2130969172, 2130969355, 2130969559, 2130969567, 2130969633, 2130969634,
            2130969635, 2130969636, 2130969801};

    public static final int[] attrIdsGroupQ4 = new int[]{2130968791, 2130969686};

    /**
     * 2130969605 to 2130969609 form a consecutive block in the middle of this list.
     */
    public static final int[] attrIdsGroupR4 = new int[]{2130968642, 2130968946, 2130968947, 2130968948, 2130969258, 2130969345, 2130969352, 2130969417,
            2130969426, 2130969437, 2130969536, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609,
            2130969804, 2130969805, 2130969806};

    public static final int[] attrIdsGroupS4 = new int[]{16843126, 16843465, 2130969440};

    public static final int[] attrIdsGroupT4 = new int[]{2130969618};

    public static final int[] attrIdsGroupU4 = new int[]{16842972, 16843551, 2130969226, 2130969412, 2130969842};

    public static final int[] attrIdsGroupV4 = new int[]{2130969331};

    public static final int[] attrIdsGroupX4 = new int[]{2130969362, 2130969834};

    public static final int[] attrIdsGroupY4 = new int[]{2130969442, 2130969448};

    /**
     * 2130969026 to 2130969030 are consecutive and sit at indexes 3 to 7, after the three smaller
     * ids.
     */
    public static final int[] attrIdsGroupZ4 = new int[]{16842948, 16842987, 16842993, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
            2130969186, 2130969534, 2130969596, 2130969611};

    public static final int[] attrIdsGroupBigA4 = new int[]{2130969138};

    public static final int[] attrIdsGroupBigB4 = new int[]{2130968678};

    public static final int[] attrIdsGroupBigD4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968797, 2130968858, 2130968921, 2130969087,
            2130969119, 2130969183, 2130969516, 2130969517, 2130969545, 2130969546, 2130969637, 2130969646,
            2130969843};

    /**
     * 2130968886 to 2130968890 and 2130968892 to 2130968896 are consecutive, and 2130968891 is
     * skipped here; it appears in attrIdsGroupV2. So index 5 holds 2130968892.
     */
    public static final int[] attrIdsGroupBigE4 = new int[]{2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968892, 2130968893, 2130968894,
            2130968895, 2130968896};

    /**
     * 2130968874 to 2130968880 fill indexes 0 to 6. attrIdsGroupK0 has only 2130968874,
     * 2130968875, 2130968877, 2130968878 and 2130968880 from that block, so shared ids sit at
     * different indexes in the two arrays.
     */
    public static final int[] attrIdsGroupBigP4 = new int[]{2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130969559,
            2130969567, 2130969630, 2130969631};

    public static final int[] attrIdsGroupBigQ4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969089, 2130969090, 2130969178, 2130969179,
            2130969757, 2130969758, 2130969762, 2130969763, 2130969764, 2130969768, 2130969769, 2130969770,
            2130969774, 2130969808, 2130969809, 2130969810, 2130969815};

    public static final int[] attrIdsGroupBigR4 = new int[]{2130969593, 2130969594, 2130969595};

    public static final int[] attrIdsGroupBigS4 = new int[]{16843039, 2130968612, 2130968635, 2130968656, 2130968659, 2130968660, 2130968971, 2130969346,
            2130969559, 2130969567};

    public static final int[] attrIdsGroupD5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969475};

    /**
     * 2130968865 is index 1 here and index 0 in attrIdsGroupY7.
     */
    public static final int[] attrIdsGroupE5 = new int[]{16842960, 2130968865};

    public static final int[] attrIdsGroupF5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * One id, the same value that attrIdsGroupJ opens with.
     */
    public static final int[] attrIdsGroupG5 = new int[]{16843161};

    public static final int[] attrIdsGroupH5 = new int[]{2130968922};

    public static final int[] attrIdsGroupI5 = new int[]{16843044, 16843045, 16843074, 2130969580, 2130969604, 2130969650, 2130969651, 2130969655,
            2130969765, 2130969766, 2130969767, 2130969807, 2130969817, 2130969818};

    public static final int[] attrIdsGroupJ5 = new int[]{2130969832};

    public static final int[] attrIdsGroupK5 = new int[]{16842754, 16842994, 16843087};

    /**
     * Index i holds 2130969658 + i only up to index 21 (2130969679). After that the run skips
     * 2130969680 and 2130969682, so index 22 is 2130969681 and index 25, the last, is 2130969685.
     */
    public static final int[] attrIdsGroupL5 = new int[]{2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665,
            2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673,
            2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969681, 2130969683,
            2130969684, 2130969685};

    /**
     * Twelve smaller-range ids fill indexes 0 to 11, so 2130969070 is at index 12.
     */
    public static final int[] attrIdsGroupBigM5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969070, 2130969079, 2130969690, 2130969745};

    public static final int[] attrIdsGroupA6 = new int[]{2130969740};

    /**
     * Seven smaller-range ids come first, and 2130968695 to 2130968705 follow consecutively at
     * indexes 7 to 17.
     */
    public static final int[] attrIdsGroupC6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968695, 2130968696,
            2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704,
            2130968705, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968979,
            2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968991, 2130968992, 2130968993,
            2130968994, 2130968995, 2130968997, 2130968998, 2130969001, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969101, 2130969102, 2130969103, 2130969104, 2130969453, 2130969454, 2130969455,
            2130969456, 2130969457, 2130969468, 2130969469, 2130969470, 2130969488, 2130969489, 2130969490,
            2130969559, 2130969567, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969643,
            2130969644, 2130969645};

    public static final int[] attrIdsGroupQ7 = new int[]{16842804, 2130968985, 2130968986};

    public static final int[] attrIdsGroupU7 = new int[]{16842927, 16843072, 2130968713, 2130968805, 2130968806, 2130968868, 2130968869, 2130968870,
            2130968871, 2130968872, 2130968873, 2130969277, 2130969279, 2130969347, 2130969355, 2130969419,
            2130969420, 2130969475, 2130969638, 2130969640, 2130969641, 2130969777, 2130969781, 2130969782,
            2130969783, 2130969784, 2130969785, 2130969786, 2130969788, 2130969789};

    /**
     * Seven smaller-range ids and one larger id, 2130968659, at index 7.
     */
    public static final int[] attrIdsGroupV7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968659};

    /**
     * 16843552 is at index 0 here, while attrIdsGroupC2 puts 16843551 in front of it.
     */
    public static final int[] attrIdsGroupW7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969819};

    public static final int[] attrIdsGroupX7 = new int[]{16842960, 2130968649, 2130968861, 2130968862, 2130968965, 2130969185, 2130969409, 2130969458,
            2130969612, 2130969820, 2130969822};

    public static final int[] attrIdsGroupY7 = new int[]{2130968865, 2130969529, 2130969530, 2130969531, 2130969532};

    /**
     * Two smaller-range ids, then three larger ones at indexes 2 to 4.
     */
    public static final int[] attrIdsGroupZ7 = new int[]{16842752, 16842970, 2130969444, 2130969447, 2130969755};

    public static final int[] attrIdsGroupBigA7 = new int[]{16842964, 2130968659, 2130968660};

    /**
     * Its only id, 16842948, also opens attrIdsGroupX1, attrIdsGroupY1, attrIdsGroupBigA1,
     * attrIdsGroupH2 and attrIdsGroupZ4.
     */
    public static final int[] attrIdsGroupBigB7 = new int[]{16842948};

    /**
     * Last array: three ids, indexes 0 to 2, with 16842994 and 16842995 consecutive.
     */
    public static final int[] attrIdsGroupBigC7 = new int[]{16842960, 16842994, 16842995};
}

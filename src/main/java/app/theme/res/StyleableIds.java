/*
 * Exposes a set of int arrays and a larger set of small int values as public static finals, all
 * assigned once in a single static initializer that runs when the class is first initialized. Each
 * value is set in that block rather than at its declaration, so none of these fields is a
 * compile-time constant. Code elsewhere reads each one at run time, which first triggers this
 * initializer, and the int fields cannot serve as switch case labels. Nothing in this class reads
 * its own fields; it only holds them for other code.
 */
package app.theme.res;

/**
 * The class is abstract and has only static members, so `new StyleableIds()` won't compile, though
 * a subclass could still be created.
 */
public abstract class StyleableIds {
    /**
     * Holds 29 values at positions 0 to 28. Several values recur in other arrays: 2130968836 to
     * 2130968841 also appear in spinnerAttrs, and 2130969382 appears in both scrollAttrs and
     * spinnerAttrs. Each array is still its own object.
     */
    public static final int[] themeAttrs;
    /**
     * Its single value, 16842931, is also the first element of paddingAttrs; the two are separate
     * arrays, so a write to one leaves the other unchanged.
     */
    public static final int[] windowAttrs;
    public static final int[] colorAttrs;
    /**
     * emptyAttrs and noAttrs both have length zero. A loop over either does nothing, and reading
     * any position, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyAttrs;
    public static final int[] badgeAttrs;
    public static final int[] chipAttrs;
    public static final int[] cornerAttrs;
    public static final int[] dividerAttrs;
    public static final int[] elevationAttrs;
    public static final int[] fabAttrs;
    public static final int[] gravityAttrs;
    public static final int[] insetAttrs;
    public static final int[] marginAttrs;
    public static final int[] paddingAttrs;
    public static final int[] rippleAttrs;
    public static final int[] scrollAttrs;
    public static final int[] sizeAttrs;
    public static final int[] strokeAttrs;
    public static final int[] animAttrs;
    public static final int[] checkAttrs;
    public static final int[] layoutAttrs;
    public static final int[] searchAttrs;
    public static final int[] shapeAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] switchAttrs;
    public static final int[] tintAttrs;
    public static final int[] transitionAttrs;
    public static final int[] viewAttrs;
    public static final int[] buttonAttrs;
    public static final int[] noAttrs;
    public static final int[] iconAttrs;
    public static final int[] listAttrs;
    public static final int[] textAttrs;
    public static final int[] toolbarAttrs;
    /**
     * Every index field below gets a value from 0 to 126 in the static block, and many share a
     * value: 0 alone goes to more than twenty of them, so a value does not identify its field. A
     * value v is a usable position in an array only when 0 <= v < length, so whether it fits
     * depends on the array it is applied to.
     */
    public static final int attrIndexA;
    public static final int attrIndexA0;
    public static final int attrIndexA1;
    public static final int attrIndexA2;
    public static final int attrIndexA3;
    public static final int attrIndexB;
    public static final int attrIndexB0;
    public static final int attrIndexB1;
    public static final int attrIndexB3;
    public static final int attrIndexC;
    public static final int attrIndexC0;
    public static final int attrIndexC1;
    public static final int attrIndexC2;
    public static final int attrIndexC3;
    public static final int attrIndexD;
    public static final int attrIndexD0;
    public static final int attrIndexD1;
    public static final int attrIndexD2;
    public static final int attrIndexE0;
    public static final int attrIndexE1;
    public static final int attrIndexE2;
    public static final int attrIndexF0;
    public static final int attrIndexF1;
    public static final int attrIndexF2;
    public static final int attrIndexG;
    public static final int attrIndexG0;
    public static final int attrIndexG1;
    public static final int attrIndexG2;
    public static final int attrIndexH;
    public static final int attrIndexH0;
    public static final int attrIndexH1;
    public static final int attrIndexH2;
    public static final int attrIndexI;
    public static final int attrIndexI0;
    public static final int attrIndexI1;
    public static final int attrIndexI2;
    public static final int attrIndexJ;
    public static final int attrIndexJ0;
    public static final int attrIndexJ1;
    public static final int attrIndexJ2;
    public static final int attrIndexK;
    public static final int attrIndexK0;
    public static final int attrIndexK1;
    public static final int attrIndexK2;
    public static final int attrIndexL;
    public static final int attrIndexL0;
    public static final int attrIndexL1;
    public static final int attrIndexL2;
    public static final int attrIndexM;
    public static final int attrIndexM0;
    public static final int attrIndexM1;
    public static final int attrIndexM2;
    public static final int attrIndexN;
    public static final int attrIndexN1;
    public static final int attrIndexN2;
    public static final int attrIndexO0;
    public static final int attrIndexO1;
    public static final int attrIndexP1;
    public static final int attrIndexP2;
    public static final int attrIndexQ;
    public static final int attrIndexQ0;
    public static final int attrIndexQ1;
    public static final int attrIndexQ2;
    public static final int attrIndexR;
    public static final int attrIndexR0;
    public static final int attrIndexR1;
    public static final int attrIndexR2;
    public static final int attrIndexS;
    public static final int attrIndexS0;
    public static final int attrIndexS1;
    public static final int attrIndexS2;
    public static final int attrIndexT0;
    public static final int attrIndexT2;
    public static final int attrIndexU;
    public static final int attrIndexU1;
    public static final int attrIndexU2;
    public static final int attrIndexV;
    public static final int attrIndexV0;
    public static final int attrIndexV1;
    public static final int attrIndexV2;
    public static final int attrIndexW;
    public static final int attrIndexW0;
    public static final int attrIndexW1;
    public static final int attrIndexW2;
    public static final int attrIndexX;
    public static final int attrIndexX0;
    public static final int attrIndexX1;
    public static final int attrIndexX2;
    public static final int attrIndexY0;
    public static final int attrIndexY2;
    public static final int attrIndexZ;
    public static final int attrIndexZ1;
    public static final int attrIndexZ2;
    public static final int attrIndexa0;
    public static final int attrIndexa2;
    public static final int attrIndexa3;
    public static final int attrIndexb;
    public static final int attrIndexb0;
    public static final int attrIndexb1;
    public static final int attrIndexb3;
    public static final int attrIndexc;
    public static final int attrIndexc0;
    public static final int attrIndexc1;
    public static final int attrIndexc3;
    public static final int attrIndexd;
    public static final int attrIndexd0;
    public static final int attrIndexd1;
    public static final int attrIndexd2;
    public static final int attrIndexd3;
    public static final int attrIndexe;
    public static final int attrIndexe0;
    public static final int attrIndexe1;
    public static final int attrIndexe2;
    public static final int attrIndexe3;
    public static final int attrIndexf;
    public static final int attrIndexf0;
    public static final int attrIndexf1;
    public static final int attrIndexf3;
    public static final int attrIndexg;
    public static final int attrIndexg1;
    public static final int attrIndexg3;
    public static final int attrIndexh;
    public static final int attrIndexh0;
    public static final int attrIndexh1;
    public static final int attrIndexh2;
    public static final int attrIndexh3;
    public static final int attrIndexi;
    public static final int attrIndexi0;
    public static final int attrIndexi1;
    public static final int attrIndexi2;
    public static final int attrIndexi3;
    public static final int attrIndexj;
    public static final int attrIndexj0;
    public static final int attrIndexj1;
    public static final int attrIndexj2;
    public static final int attrIndexj3;
    public static final int attrIndexk;
    public static final int attrIndexk0;
    public static final int attrIndexk2;
    public static final int attrIndexk3;
    public static final int attrIndexl;
    public static final int attrIndexl0;
    public static final int attrIndexl2;
    public static final int attrIndexl3;
    public static final int attrIndexm;
    public static final int attrIndexm0;
    public static final int attrIndexm1;
    public static final int attrIndexm3;
    public static final int attrIndexn;
    public static final int attrIndexn0;
    public static final int attrIndexn1;
    public static final int attrIndexn2;
    public static final int attrIndexn3;
    public static final int attrIndexo;
    public static final int attrIndexo0;
    public static final int attrIndexo2;
    public static final int attrIndexo3;
    public static final int attrIndexp;
    public static final int attrIndexp0;
    public static final int attrIndexp1;
    public static final int attrIndexp2;
    public static final int attrIndexp3;
    public static final int attrIndexq;
    public static final int attrIndexq0;
    public static final int attrIndexq1;
    public static final int attrIndexq2;
    public static final int attrIndexq3;
    public static final int attrIndexr;
    public static final int attrIndexr0;
    public static final int attrIndexr1;
    public static final int attrIndexr2;
    public static final int attrIndexr3;
    public static final int attrIndexs;
    public static final int attrIndexs0;
    public static final int attrIndexs1;
    public static final int attrIndexs2;
    public static final int attrIndext0;
    public static final int attrIndext1;
    public static final int attrIndext2;
    public static final int attrIndext3;
    public static final int attrIndexu;
    public static final int attrIndexu0;
    public static final int attrIndexu1;
    public static final int attrIndexu2;
    public static final int attrIndexu3;
    public static final int attrIndexv0;
    public static final int attrIndexv2;
    public static final int attrIndexw;
    public static final int attrIndexw0;
    public static final int attrIndexw1;
    public static final int attrIndexw2;
    public static final int attrIndexw3;
    public static final int attrIndexx0;
    public static final int attrIndexx1;
    public static final int attrIndexx2;
    public static final int attrIndexx3;
    public static final int attrIndexy1;
    public static final int attrIndexy2;
    public static final int attrIndexy3;
    public static final int attrIndexz;
    public static final int attrIndexz0;
    public static final int attrIndexz1;
    public static final int attrIndexz2;

    static {
        // Java requires each blank static final to be assigned exactly once here; adding a field
        // without an assignment, or assigning one twice, fails to compile. The assignments do not
        // follow declaration order (noAttrs comes before badgeAttrs, emptyAttrs after
        // buttonAttrs). This does no harm because no statement in the block reads a field it set.
        themeAttrs = new int[]{2130968652, 2130968659, 2130968660, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968879, 2130968908, 2130968909, 2130968936, 2130969051, 2130969058, 2130969064, 2130969065, 2130969068, 2130969088, 2130969108, 2130969227, 2130969322, 2130969382, 2130969401, 2130969402, 2130969514, 2130969518, 2130969631, 2130969643};
        windowAttrs = new int[]{16842931};
        colorAttrs = new int[]{16843071};
        // new int[0] makes a fresh object on each evaluation, so noAttrs and the later emptyAttrs
        // are different references: noAttrs == emptyAttrs is false, while Arrays.equals on them is
        // true.
        noAttrs = new int[0];
        badgeAttrs = new int[]{2130968629};
        chipAttrs = new int[]{16843016, 2130968736, 2130968737, 2130968738};
        cornerAttrs = new int[]{16843126, 16843465, 2130969341};
        dividerAttrs = new int[]{16843015, 2130968707, 2130968714, 2130968715};
        elevationAttrs = new int[]{2130969501};
        fabAttrs = new int[]{2130968641, 2130968642, 2130968666, 2130968798, 2130968921, 2130969032, 2130969478, 2130969612};
        gravityAttrs = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        insetAttrs = new int[]{16843436, 16843437};
        // Nine values; 2130968909 also appears in themeAttrs, and 16842927 is also the first value
        // of spinnerAttrs.
        marginAttrs = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968909, 2130968911, 2130969267, 2130969461};
        paddingAttrs = new int[]{16842931, 16842996, 16842997, 16843137};
        rippleAttrs = new int[]{2130969343, 2130969349};
        scrollAttrs = new int[]{16842930, 16843126, 16843131, 16843362, 2130969382};
        // Every array here with more than one value lists its values in ascending order, so
        // smaller values such as 16842754 come before larger ones such as 2130968592. Inserting a
        // value mid-array moves each later element up one position, so any position read from
        // outside, such as one of the index values assigned below, would then reach a different
        // element. This one holds 23 values at positions 0 to 22.
        sizeAttrs = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968835, 2130969075, 2130969076, 2130969331, 2130969459, 2130969650};
        strokeAttrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969398, 2130969512};
        animAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969017, 2130969026, 2130969566, 2130969600};
        checkAttrs = new int[]{16842960, 16842994, 16842995};
        layoutAttrs = new int[]{16843074, 2130969624, 2130969625, 2130969626};
        searchAttrs = new int[]{16842752, 16842970, 2130969345, 2130969348, 2130969610};
        // Five of its six values also occur in themeAttrs, in the same relative order; only
        // 2130968791 appears in no other array.
        shapeAttrs = new int[]{2130968652, 2130968659, 2130968791, 2130969051, 2130969518, 2130969643};
        // With 30 values at positions 0 to 29, this is the second-longest array, and the only one
        // besides toolbarAttrs that has a position 29.
        spinnerAttrs = new int[]{16842927, 16843072, 2130968708, 2130968792, 2130968793, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130969227, 2130969228, 2130969259, 2130969268, 2130969319, 2130969320, 2130969382, 2130969514, 2130969516, 2130969517, 2130969631, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642};
        switchAttrs = new int[]{16842964, 2130968661, 2130968662};
        tintAttrs = new int[]{16842970, 16843039, 16843296, 16843364, 2130968784, 2130968826, 2130968891, 2130969034, 2130969077, 2130969134, 2130969406, 2130969407, 2130969437, 2130969438, 2130969513, 2130969522, 2130969687};
        // 14 values at positions 0 to 13. Like layoutAttrs it holds 16843074, but in its own
        // separate array.
        transitionAttrs = new int[]{16843044, 16843045, 16843074, 2130969465, 2130969485, 2130969526, 2130969527, 2130969531, 2130969618, 2130969619, 2130969620, 2130969654, 2130969661, 2130969662};
        // 22 values. 2130969017, 2130969026, 2130969566 and 2130969600 also appear in animAttrs,
        // and its first value, 16842804, is also the first value of listAttrs.
        viewAttrs = new int[]{16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968917, 2130968918, 2130968919, 2130968920, 2130968922, 2130968923, 2130968924, 2130968925, 2130968939, 2130968995, 2130969017, 2130969026, 2130969132, 2130969209, 2130969566, 2130969600};
        buttonAttrs = new int[]{16843033, 2130969491, 2130969629, 2130969630};
        emptyAttrs = new int[0];
        iconAttrs = new int[]{2130968963, 2130969094};
        listAttrs = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        textAttrs = new int[]{16842994, 2130968709, 2130968710, 2130969216, 2130969217, 2130969315, 2130969466, 2130969468};
        // 127 values at positions 0 to 126, the longest array here. Position 0 holds 16842839,
        // position 86 holds 2130969351 and position 126 holds 2130969708. It is the only array
        // long enough for index values above 29.
        toolbarAttrs = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968645, 2130968685, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968712, 2130968713, 2130968739, 2130968748, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968812, 2130968813, 2130968820, 2130968851, 2130968899, 2130968904, 2130968905, 2130968910, 2130968912, 2130968928, 2130968929, 2130968932, 2130968933, 2130968935, 2130969064, 2130969082, 2130969212, 2130969213, 2130969214, 2130969215, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969351, 2130969352, 2130969353, 2130969381, 2130969383, 2130969410, 2130969412, 2130969413, 2130969414, 2130969439, 2130969444, 2130969446, 2130969447, 2130969479, 2130969480, 2130969530, 2130969577, 2130969579, 2130969580, 2130969581, 2130969583, 2130969584, 2130969585, 2130969586, 2130969594, 2130969595, 2130969645, 2130969646, 2130969647, 2130969648, 2130969681, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708};
        // As a check on the values below, attrIndexA2 = 13 is a valid position in any array with
        // at least 14 values, such as themeAttrs or transitionAttrs. Reading position 13 from
        // iconAttrs, which has 2 values, would throw ArrayIndexOutOfBoundsException.
        attrIndexA = 2;
        attrIndexA0 = 1;
        // attrIndexA1 through attrIndexS1, taken in declaration order, form the gap-free run 4 to
        // 22.
        attrIndexA1 = 4;
        attrIndexA2 = 13;
        attrIndexA3 = 0;
        attrIndexB = 3;
        // 86 is the only value assigned here between 29 and 116, so among these arrays only
        // toolbarAttrs has that position, where it holds 2130969351.
        attrIndexB0 = 86;
        attrIndexB1 = 5;
        attrIndexB3 = 1;
        attrIndexC = 4;
        // attrIndexC0 through attrIndexM0 take 116 to 126 in order. In toolbarAttrs those are the
        // last eleven positions, holding 2130969681 and then 2130969699 to 2130969708, so
        // inserting any earlier value there would change which elements these positions reach.
        attrIndexC0 = 116;
        attrIndexC1 = 6;
        attrIndexC2 = 0;
        attrIndexC3 = 2;
        attrIndexD = 5;
        attrIndexD0 = 117;
        attrIndexD1 = 7;
        attrIndexD2 = 1;
        attrIndexE0 = 118;
        attrIndexE1 = 8;
        attrIndexE2 = 2;
        attrIndexF0 = 119;
        attrIndexF1 = 9;
        attrIndexF2 = 3;
        attrIndexG = 0;
        attrIndexG0 = 120;
        attrIndexG1 = 10;
        attrIndexG2 = 4;
        attrIndexH = 1;
        attrIndexH0 = 121;
        attrIndexH1 = 11;
        attrIndexH2 = 5;
        attrIndexI = 2;
        attrIndexI0 = 122;
        attrIndexI1 = 12;
        // From attrIndexC2, the values run 0 to 5 up to attrIndexH2, jump to 10 here, and then
        // climb by one to 15 at attrIndexN2.
        attrIndexI2 = 10;
        attrIndexJ = 3;
        attrIndexJ0 = 123;
        attrIndexJ1 = 13;
        attrIndexJ2 = 11;
        attrIndexK = 4;
        attrIndexK0 = 124;
        attrIndexK1 = 14;
        attrIndexK2 = 12;
        attrIndexL = 5;
        attrIndexL0 = 125;
        attrIndexL1 = 15;
        attrIndexL2 = 13;
        attrIndexM = 6;
        attrIndexM0 = 126;
        attrIndexM1 = 16;
        attrIndexM2 = 14;
        attrIndexN = 7;
        attrIndexN1 = 17;
        attrIndexN2 = 15;
        attrIndexO0 = 0;
        attrIndexO1 = 18;
        attrIndexP1 = 19;
        attrIndexP2 = 0;
        attrIndexQ = 1;
        attrIndexQ0 = 0;
        attrIndexQ1 = 20;
        // attrIndexQ2 to attrIndexZ2 run 2 to 11, and attrIndexa3 to attrIndexr3 continue the
        // count from 12 to 29.
        attrIndexQ2 = 2;
        attrIndexR = 2;
        attrIndexR0 = 1;
        attrIndexR1 = 21;
        attrIndexR2 = 3;
        attrIndexS = 3;
        attrIndexS0 = 2;
        attrIndexS1 = 22;
        attrIndexS2 = 4;
        attrIndexT0 = 3;
        attrIndexT2 = 5;
        attrIndexU = 0;
        attrIndexU1 = 1;
        attrIndexU2 = 6;
        attrIndexV = 1;
        attrIndexV0 = 0;
        attrIndexV1 = 5;
        attrIndexV2 = 7;
        attrIndexW = 2;
        attrIndexW0 = 1;
        attrIndexW1 = 7;
        attrIndexW2 = 8;
        attrIndexX = 3;
        attrIndexX0 = 2;
        attrIndexX1 = 8;
        attrIndexX2 = 9;
        attrIndexY0 = 3;
        attrIndexY2 = 10;
        attrIndexZ = 0;
        attrIndexZ1 = 0;
        attrIndexZ2 = 11;
        attrIndexa0 = 1;
        attrIndexa2 = 2;
        attrIndexa3 = 12;
        attrIndexb = 0;
        attrIndexb0 = 2;
        attrIndexb1 = 0;
        attrIndexb3 = 13;
        attrIndexc = 1;
        attrIndexc0 = 3;
        attrIndexc1 = 1;
        attrIndexc3 = 14;
        attrIndexd = 2;
        attrIndexd0 = 4;
        attrIndexd1 = 2;
        attrIndexd2 = 0;
        attrIndexd3 = 15;
        attrIndexe = 3;
        attrIndexe0 = 5;
        attrIndexe1 = 3;
        attrIndexe2 = 1;
        attrIndexe3 = 16;
        // attrIndexb to attrIndexs rise strictly but with gaps: 0 to 3, then 7, 9, 10, 12 and on
        // to 28, unlike the gap-free runs elsewhere. Their last value, 28, is the final position
        // of themeAttrs.
        attrIndexf = 7;
        attrIndexf0 = 6;
        attrIndexf1 = 4;
        attrIndexf3 = 17;
        attrIndexg = 9;
        attrIndexg1 = 5;
        attrIndexg3 = 18;
        attrIndexh = 10;
        attrIndexh0 = 1;
        attrIndexh1 = 6;
        attrIndexh2 = 0;
        attrIndexh3 = 19;
        attrIndexi = 12;
        attrIndexi0 = 2;
        attrIndexi1 = 7;
        attrIndexi2 = 1;
        attrIndexi3 = 20;
        attrIndexj = 13;
        attrIndexj0 = 3;
        attrIndexj1 = 8;
        attrIndexj2 = 2;
        attrIndexj3 = 21;
        attrIndexk = 14;
        attrIndexk0 = 4;
        attrIndexk2 = 3;
        attrIndexk3 = 22;
        attrIndexl = 15;
        attrIndexl0 = 5;
        attrIndexl2 = 4;
        attrIndexl3 = 23;
        attrIndexm = 17;
        attrIndexm0 = 6;
        attrIndexm1 = 0;
        attrIndexm3 = 24;
        attrIndexn = 20;
        attrIndexn0 = 7;
        attrIndexn1 = 1;
        attrIndexn2 = 0;
        attrIndexn3 = 25;
        attrIndexo = 22;
        attrIndexo0 = 8;
        attrIndexo2 = 1;
        attrIndexo3 = 26;
        attrIndexp = 25;
        attrIndexp0 = 9;
        attrIndexp1 = 0;
        attrIndexp2 = 2;
        attrIndexp3 = 27;
        attrIndexq = 26;
        attrIndexq0 = 10;
        attrIndexq1 = 1;
        attrIndexq2 = 3;
        attrIndexq3 = 28;
        attrIndexr = 27;
        attrIndexr0 = 11;
        attrIndexr1 = 2;
        attrIndexr2 = 4;
        // 29 ends the run that began at attrIndexa3; it is one past the last position of
        // themeAttrs but fits spinnerAttrs and toolbarAttrs.
        attrIndexr3 = 29;
        attrIndexs = 28;
        attrIndexs0 = 12;
        attrIndexs1 = 3;
        attrIndexs2 = 5;
        attrIndext0 = 13;
        attrIndext1 = 4;
        attrIndext2 = 6;
        attrIndext3 = 0;
        attrIndexu = 0;
        attrIndexu0 = 14;
        attrIndexu1 = 5;
        attrIndexu2 = 7;
        attrIndexu3 = 4;
        attrIndexv0 = 15;
        attrIndexv2 = 8;
        attrIndexw = 0;
        attrIndexw0 = 18;
        attrIndexw1 = 0;
        attrIndexw2 = 9;
        // attrIndexw3, attrIndexx3 and attrIndexy3 form one more short run, 0, 1 and 2, and
        // attrIndexz1 = 3 continues the count after them.
        attrIndexw3 = 0;
        attrIndexx0 = 19;
        attrIndexx1 = 1;
        attrIndexx2 = 10;
        attrIndexx3 = 1;
        attrIndexy1 = 2;
        attrIndexy2 = 11;
        attrIndexy3 = 2;
        attrIndexz = 0;
        attrIndexz0 = 0;
        attrIndexz1 = 3;
        // This is the block's final assignment. Once the initializer completes, every field keeps
        // its value for as long as the class stays loaded, and 12, the largest value in this last
        // group, fits any array with at least 13 values.
        attrIndexz2 = 12;
    }
}

/*
 * Holds four int constants that a static initializer assigns once, so other classes read them at
 * run time.
 */
package app.theme.res;

public abstract class StyleIds {
    public static final int styleFirst;
    public static final int styleSecond;
    public static final int styleThird;
    public static final int styleFourth;

    static {
        styleFirst = 2131886085;
        styleSecond = 2131886510;
        styleThird = 2131886522;
        styleFourth = 2131886523;
    }
}

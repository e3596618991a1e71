/*
 * Holds a single layout resource identifier as a shared integer constant.
 */
package app.res.ids;

public abstract class LayoutIds {

    public static final int layoutId = 2130969419;

}

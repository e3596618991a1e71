/*
 * Holds integer resource identifiers for three dimension values as shared constants.
 */
package app.res.ids;

public abstract class DimenIds {

    public static final int dimenTwo = 2131165335;

    public static final int dimenOne = 2131165334;

    public static final int dimenThree = 2131165336;

}

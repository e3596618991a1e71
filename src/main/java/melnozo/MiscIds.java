/*
 * Holds one shared integer resource identifier constant.
 */
package melnozo;

public abstract class MiscIds {

    public static final int miscId = 2131230820;

}

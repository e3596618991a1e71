package app.util;

/**
 * The premium-code check behind AdManager.handleAdCode. The scheme that issued these codes is not
 * in this tree, and no key exists for it, so no code can be verified: every code is refused.
 */
public abstract class AesUtil {

    /**
     * Always false for any code, null included.
     */
    public static boolean isRecent(String code) {
        return false;
    }
}

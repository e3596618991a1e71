package app.res;

/**
 * Holds resource ids as raw ints, so they must match the generated resource table.
 */
public abstract class ResourceIds {
   // zasób stylu motywu
   public static final int themeRes = 2131820571;

}

/*
 * Offers one static flag check, and that check always reports enabled.
 */
package app.core;

public abstract class DefaultFlags {
    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Holds one static method that does nothing when called.
 */
package app.core;

public abstract class NoOpHelper {

    public static void doNothing() {
    }

}

/*
 * Callback that receives an int index through onIndexChanged.
 */
package app.core;

public interface IntCallback {
    void onIndexChanged(int index);
}

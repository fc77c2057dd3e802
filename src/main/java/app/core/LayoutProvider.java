/*
 * Implementers supply their layout id as an int.
 */
package app.core;

public interface LayoutProvider {
    int getLayoutId();
}

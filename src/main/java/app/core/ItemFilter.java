/*
 * Declares a predicate over a filter target, an item and an integer value.
 */
package app.core;

public interface ItemFilter  {

    boolean test(FilterTarget filterTarget, FilterItem item, int value);
}

/*
 * A Marker subtype with no members of its own, used as a distinct type.
 */
package app.core;

public interface CompositeMarker extends Marker {
}

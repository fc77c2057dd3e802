package app.core;

/** A type that marks its implementors; it has no members. */
public interface Marker {
}

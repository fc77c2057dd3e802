package app.core;

/** An item that an {@link ItemFilter} tests. */
public interface FilterItem {
}

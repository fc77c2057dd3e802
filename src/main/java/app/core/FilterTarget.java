package app.core;

/** What an {@link ItemFilter} tests an item against. */
public interface FilterTarget {
}

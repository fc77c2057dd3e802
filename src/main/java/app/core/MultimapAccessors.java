/*
 * Wraps SortedSetMultimap lookups, removals and replacements so that callers can take the result
 * typed as either Collection or Set. Each pair of methods calls the same multimap method.
 */
package app.core;

import com.google.common.collect.SortedSetMultimap;

import java.util.Collection;
import java.util.Set;

public abstract class MultimapAccessors {
    public static Collection getValues(SortedSetMultimap sortedSetMultimap, Object obj) {
        // Guava's get returns a live view for the key, so later changes to the multimap show in
        // the returned collection.
        return sortedSetMultimap.get(obj);
    }

    public static Set getValueSet(SortedSetMultimap sortedSetMultimap, Object obj) {
        return sortedSetMultimap.get(obj);
    }

    public static Collection removeValues(SortedSetMultimap multimap, Object key) {
        // Returns the values that were removed; for a key with no values, the result is empty.
        return multimap.removeAll(key);
    }

    public static Set removeValueSet(SortedSetMultimap multimap, Object key) {
        return multimap.removeAll(key);
    }

    public static Collection replaceValues(SortedSetMultimap multimap, Object key, Iterable values) {
        // Stores values under key in place of the old ones and returns the values previously
        // stored there.
        return multimap.replaceValues(key, values);
    }

    public static Set replaceValueSet(SortedSetMultimap multimap, Object key, Iterable values) {
        return multimap.replaceValues(key, values);
    }
}

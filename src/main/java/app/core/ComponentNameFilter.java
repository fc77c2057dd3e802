/*
 * A Predicate that accepts objects equal to a fixed ComponentName; its combinators are delegated
 * to defaults.
 */
package app.core;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNameFilter implements Predicate {

    public final ComponentName componentName;

    public ComponentNameFilter(ComponentName componentName) {
        this.componentName = componentName;
    }

    @Override
    public final boolean test(Object ob) {
        // A non-ComponentName input fails the cast with ClassCastException, while a null input
        // passes the cast and compares unequal.
        return componentName.equals((ComponentName) ob);
    }

    @Override
    public Predicate and(Predicate other) {
        return defaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        return defaults.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return defaults.or(this, other);
    }
}

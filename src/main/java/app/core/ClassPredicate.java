/*
 * A Predicate that pairs a class with another predicate and hands both, together with the tested
 * object, to IntentSanitizer.Builder.e. The and, negate and or combinators go to defaults with
 * this instance.
 */
package app.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClassPredicate implements Predicate {

    public final Class clazz;
    public final Predicate predicate;

    public ClassPredicate(Class clazz, Predicate predicate) {
        this.clazz = clazz;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object ob) {
        // The class, the inner predicate and the object are passed in that order.
        return IntentSanitizer.Builder.e(this.clazz, this.predicate, ob);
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

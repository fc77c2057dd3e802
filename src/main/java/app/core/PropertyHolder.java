/*
 * Animates one named property. A holder keeps the property name, a keyframe set, an optional
 * evaluator and cached accessor methods. ofFloat builds the float subclass, whose calculateValue
 * reads its keyframes at a fraction and stores the result for getAnimatedValue. copy clones a
 * holder with its own copy of the keyframes while keeping the evaluator shared.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class PropertyHolder implements Cloneable {

    private static Class[] floatTypes = {Float.TYPE, Float.class, Double.TYPE, Integer.TYPE, Double.class, Integer.class};
    private static Class[] intTypes = {Integer.TYPE, Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class};
    private static Class[] doubleTypes = {Double.TYPE, Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class};

    private static final HashMap sSetterPropertyMap = new HashMap();
    private static final HashMap sGetterPropertyMap = new HashMap();

    String propertyName;

    Class valueType;

    Method setter = null;

    private Method getter = null;

    KeyframeSet keyframeSet = null;
    private Evaluator evaluator;
    private static final Evaluator intEvaluator = new IntEvaluator();
    private static final Evaluator floatEvaluator = new FloatEvaluator();

    final Object[] argsHolder = new Object[1];

    final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Because the constructor is private, only classes nested in this one can subclass it.
     */
    private PropertyHolder(String propertyName) {
        this.propertyName = propertyName;
    }

    public static PropertyHolder ofFloat(String propertyName, float... values) {
        return new FloatPropertyHolder(propertyName, values);
    }

    static class FloatPropertyHolder extends PropertyHolder {
        float floatValue;

        FloatKeyframes floatKeyframes;

        public FloatPropertyHolder(String propertyName, float... values) {
            super(propertyName);
            setFloatValues(values);
        }

        @Override
        public void setFloatValues(float... values) {
            super.setFloatValues(values);
            // Keeps a typed reference to the keyframe set that the base method just built; it must
            // follow the super call, which replaces keyframeSet.
            this.floatKeyframes = (FloatKeyframes)this.keyframeSet;
        }

        @Override
        void calculateValue(float fraction) {
            // calculateValue must run before getAnimatedValue, which returns the most recently
            // computed value and 0 before any call.
            this.floatValue = this.floatKeyframes.getValue(fraction);
        }

        @Override
        Object getAnimatedValue() {
            return this.floatValue;
        }

        @Override
        public FloatPropertyHolder copy() {
            FloatPropertyHolder holder = (FloatPropertyHolder)super.copy();
            // After super.clone, the typed field still points to the original's keyframes, so it
            // is re-pointed to the fresh copy made in the base copy.
            holder.floatKeyframes = (FloatKeyframes)holder.keyframeSet;
            return holder;
        }

        @Override
        public Object clone() {
            // clone routes through copy, so both calls yield holders with their own keyframes.
            return this.copy();
        }
    }

    public PropertyHolder copy() {
        try {
            PropertyHolder holder = (PropertyHolder)super.clone();
            holder.propertyName = this.propertyName;
            // super.clone copies fields shallowly, so the keyframes are copied explicitly to stop
            // the two holders from sharing them; the evaluator stays shared.
            holder.keyframeSet = this.keyframeSet.copy();
            holder.evaluator = this.evaluator;
            return holder;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; in that case null is
            // returned.
            return null;
        }
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    abstract void calculateValue(float fraction);

    abstract Object getAnimatedValue();

    void setupEvaluator() {
        if (this.evaluator == null) {
            // Chooses an evaluator by valueType only when none is set yet, and only for the boxed
            // Integer and Float classes; any other type leaves it null and the keyframes
            // untouched.
            this.evaluator = this.valueType == Integer.class ? intEvaluator : (this.valueType == Float.class ? floatEvaluator : null);
        }

        if (this.evaluator != null) {
            this.keyframeSet.setEvaluator(this.evaluator);
        }
    }

    public void setFloatValues(float... values) {
        this.valueType = Float.TYPE;
        // The keyframe set is rebuilt, replacing any earlier one.
        this.keyframeSet = KeyframeSet.ofFloatValues(values);
    }

    @Override
    public String toString() {
        return this.propertyName + ": " + this.keyframeSet.toString();
    }
}

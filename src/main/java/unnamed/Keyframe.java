/*
 * Models a single keyframe as a fraction on the animation's timeline, an optional interpolator for
 * the segment ending at it, and a value held by a subclass. FloatKeyframe is the float case, built
 * by ofFloat.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class Keyframe implements Cloneable {
    float fraction;
    Interpolator interpolator = null;
    /**
     * Tells whether a value was given; the one-argument FloatKeyframe constructor leaves it false.
     */
    boolean hasValue = false;

    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public abstract Object getValue();
    public abstract void setValue(Object value);
    public abstract Keyframe copy();

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    static final class FloatKeyframe extends Keyframe {
        float value;

        FloatKeyframe(float fraction) {
            this.fraction = fraction;
            this.hasValue = false;
        }

        FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
            this.hasValue = true;
        }

        public final Object getValue() {
            return value;
        }

        /**
         * Accepts only a non-null Float; anything else, such as an Integer, is ignored and leaves
         * hasValue unchanged.
         */
        public final void setValue(Object value) {
            if (value != null && value.getClass() == Float.class) {
                this.value = (Float) value;
                hasValue = true;
            }
        }

        public final Keyframe copy() {
            return copyKeyframe();
        }

        public final Object clone() throws CloneNotSupportedException {
            return copyKeyframe();
        }

        /**
         * Copies the fraction, value and interpolator. hasValue becomes true in the copy even if
         * the source had no value.
         */
        private FloatKeyframe copyKeyframe() {
            FloatKeyframe kfClone = new FloatKeyframe(fraction, value);
            kfClone.interpolator = interpolator;
            return kfClone;
        }
    }

}

/*
 * Interpolates two Integers linearly and truncates toward zero: 0 to 5 at fraction 0.5 gives 2.5,
 * returned as 2.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class IntEvaluator implements TypeEvaluator {
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int endInt = (Integer) endValue;
        return (int) (startInt + fraction * (endInt - startInt));
    }
}

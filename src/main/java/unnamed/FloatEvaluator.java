/*
 * Interpolates linearly between two numbers read as floats: 2 to 10 at fraction 0.25 gives 2 +
 * 0.25 × 8 = 4.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class FloatEvaluator implements TypeEvaluator {

    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float startFloat = ((Number) startValue).floatValue();
        return startFloat + fraction * (((Number) endValue).floatValue() - startFloat);
    }
}

/*
 * Specialises a keyframe set for float values: getFloatValue maps an animation fraction to a
 * value, either straight between two keyframes or inside whichever interval of several keyframes
 * holds the fraction. Each interval uses its end keyframe's interpolator, and the set's evaluator
 * when one is set, otherwise plain linear blending. Copies deep-copy every keyframe into a new
 * set.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import unnamed.Keyframe.FloatKeyframe;

final class FloatKeyframeSet extends KeyframeSet {
    /**
     * Caches the first, last and difference values for the two-keyframe case; they are filled on
     * the first call and not refreshed if keyframe values change afterwards.
     */
    private float firstValue, lastValue, deltaValue;
    private boolean firstTime = true;

    public FloatKeyframeSet(FloatKeyframe... keyframes) {
        super(keyframes);
    }

    public final Object getValue(float fraction) {
        return getFloatValue(fraction);
    }

    public final KeyframeSet copy() {
        return copyKeyframes();
    }

    public final Object clone() throws CloneNotSupportedException {
        return copyKeyframes();
    }

    /**
     * Copies each FloatKeyframe (fraction, value and interpolator) into a fresh array and builds a
     * new set from it. The evaluator and the cache are not carried over, so the copy recomputes
     * its cache on first use.
     */
    private FloatKeyframeSet copyKeyframes() {
        ArrayList<Keyframe> kfs = keyframes;
        int numKeyframes = keyframes.size();
        FloatKeyframe[] newKeyframes = new FloatKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (FloatKeyframe) kfs.get(i).copy();
        }
        return new FloatKeyframeSet(newKeyframes);
    }

    /**
     * With two keyframes 0 and 10 at fraction 0.3 and no interpolator or evaluator, the result is
     * 0 + 0.3 × 10 = 3.
     */
    public final float getFloatValue(float fraction) {
        if (keyframeCount == 2) {
            // with two keyframes the first value and the delta are cached on first use
            if (firstTime) {
                firstTime = false;
                firstValue = ((FloatKeyframe) keyframes.get(0)).value;
                lastValue = ((FloatKeyframe) keyframes.get(1)).value;
                deltaValue = lastValue - firstValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            return evaluator == null ?
                    firstValue + fraction * deltaValue :
                    ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
        }
        // Fractions at or below 0 extrapolate from the first interval: keyframes at 0 (value 0)
        // and 0.5 (value 10) with fraction -0.1 give an interval fraction of -0.2 and a value of
        // -2.
        if (fraction <= 0f) {
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(1);
            final float prevValue = prevKeyframe.value;
            final float nextValue = nextKeyframe.value;
            final float prevFraction = prevKeyframe.fraction;
            final float nextFraction = nextKeyframe.fraction;
            final Interpolator interpolator = nextKeyframe.interpolator;
            fraction = (interpolator != null ? interpolator.getInterpolation(fraction) : fraction);
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        } else if (fraction >= 1f) {
            // Fractions at or above 1 extrapolate from the last interval in the same way, so a
            // value past the final keyframe can come out.
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(keyframeCount - 2);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(keyframeCount - 1);
            final float prevValue = prevKeyframe.value;
            final float nextValue = nextKeyframe.value;
            final float prevFraction = prevKeyframe.fraction;
            final float nextFraction = nextKeyframe.fraction;
            final Interpolator interpolator = nextKeyframe.interpolator;
            fraction = (interpolator != null ? interpolator.getInterpolation(fraction) : fraction);
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            return evaluator == null ?
                    prevValue + intervalFraction * (nextValue - prevValue) :
                    ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
        }
        // Walks forward to the first keyframe whose fraction exceeds the input. With keyframes at
        // 0, 0.5 and 1 and a fraction of 0.75, the interval is 0.5 to 1 and the interval fraction
        // is (0.75 - 0.5) / 0.5 = 0.5.
        FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
        for (int i = 1; i < keyframeCount; ++i) {
            FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.fraction) {
                final Interpolator interpolator = nextKeyframe.interpolator;
                final float interpolatedFraction = (interpolator != null) ?
                        interpolator.getInterpolation(fraction) : fraction;
                final float prevFraction = prevKeyframe.fraction;
                final float intervalFraction = ((interpolatedFraction - prevFraction) /
                        (nextKeyframe.fraction - prevFraction));
                final float prevValue = prevKeyframe.value;
                final float nextValue = nextKeyframe.value;
                return evaluator == null ?
                        prevValue + intervalFraction * (nextValue - prevValue) :
                        ((Number) evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached only if no keyframe fraction exceeds the input, in which case the last
        // keyframe's value is returned unchanged.
        return ((Number) keyframes.get(keyframeCount - 1).getValue()).floatValue();
    }
}

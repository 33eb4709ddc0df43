/*
 * Holds an ordered list of keyframes and turns an animation fraction into a value: it finds the
 * surrounding pair of keyframes, rescales the fraction to that pair and hands it to the
 * TypeEvaluator. The evaluator field is set from outside this class, and getValue calls it on
 * every path except the final fallback. Copies rebuild the set from copied keyframes.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {
    int keyframeCount;
    ArrayList<Keyframe> keyframes;
    TypeEvaluator evaluator;
    private Keyframe firstKeyframe;
    private Keyframe lastKeyframe;
    Interpolator interpolator;

    /**
     * Needs at least one keyframe, since get(0) throws on an empty array. The set-wide
     * interpolator is taken from the last keyframe and is used here only when there are exactly
     * two keyframes.
     */
    public KeyframeSet(Keyframe... keyframes) {
        keyframeCount = keyframes.length;
        this.keyframes = new ArrayList<>();
        this.keyframes.addAll(Arrays.asList(keyframes));
        firstKeyframe = this.keyframes.get(0);
        lastKeyframe = this.keyframes.get(keyframeCount - 1);
        interpolator = lastKeyframe.interpolator;
    }

    /**
     * With two keyframes, the whole range maps onto one evaluator call after the set-wide
     * interpolator runs. With more, each interval uses the interpolator of its end keyframe.
     */
    public Object getValue(float fraction) {
        if (keyframeCount == 2) {
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            return evaluator.evaluate(fraction, firstKeyframe.getValue(),
                    lastKeyframe.getValue());
        }
        // Below 0 the first interval is extended: keyframes at 0 and 0.25 with fraction -0.1 give
        // (-0.1 - 0) / 0.25 = -0.4, which is passed to the evaluator unchanged.
        if (fraction <= 0f) {
            final Keyframe nextKeyframe = keyframes.get(1);
            final Interpolator interpolator = nextKeyframe.interpolator;
            final float prevFraction = firstKeyframe.fraction;
            final float interpolatedFraction = (interpolator != null) ?
                    interpolator.getInterpolation(fraction) : fraction;
            fraction = (interpolatedFraction - prevFraction) /
                    (nextKeyframe.fraction - prevFraction);
            return evaluator.evaluate(fraction, firstKeyframe.getValue(),
                    nextKeyframe.getValue());
        } else if (fraction >= 1f) {
            // At or above 1 the last interval is extended the same way.
            final Keyframe prevKeyframe = keyframes.get(keyframeCount - 2);
            final Interpolator interpolator = lastKeyframe.interpolator;
            final float prevFraction = prevKeyframe.fraction;
            final float interpolatedFraction = (interpolator != null) ?
                    interpolator.getInterpolation(fraction) : fraction;
            fraction = (interpolatedFraction - prevFraction) /
                    (lastKeyframe.fraction - prevFraction);
            return evaluator.evaluate(fraction, prevKeyframe.getValue(),
                    lastKeyframe.getValue());
        }
        // Keyframes must be in ascending fraction order for this search to pick the right pair,
        // because it stops at the first larger fraction.
        Keyframe prevKeyframe = firstKeyframe;
        for (int i = 1; i < keyframeCount; ++i) {
            final Keyframe nextKeyframe = keyframes.get(i);
            if (fraction < nextKeyframe.fraction) {
                final Interpolator interpolator = nextKeyframe.interpolator;
                final float interpolatedFraction = (interpolator != null) ?
                        interpolator.getInterpolation(fraction) : fraction;
                final float prevFraction = prevKeyframe.fraction;
                fraction = (interpolatedFraction - prevFraction) /
                        (nextKeyframe.fraction - prevFraction);
                return evaluator.evaluate(fraction, prevKeyframe.getValue(),
                        nextKeyframe.getValue());
            }
            prevKeyframe = nextKeyframe;
        }
        // Only reached when no keyframe fraction exceeds the input.
        return lastKeyframe.getValue();
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Copies each keyframe through its own copy() into a new set, and the evaluator reference is
     * not passed on.
     */
    public KeyframeSet copy() {
        ArrayList<Keyframe> kfs = keyframes;
        int numKeyframes = keyframes.size();
        Keyframe[] newKeyframes = new Keyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = kfs.get(i).copy();
        }
        return new KeyframeSet(newKeyframes);
    }

    /**
     * Lists each keyframe value after a leading space with two spaces after each, for example "
     * 0.0  1.0  " for two float keyframes.
     */
    @Override
    public String toString() {
        String returnVal = " ";
        for (int i = 0; i < keyframeCount; ++i) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}

/*
 * Checks the animation helpers in package unnamed with worked numbers. The evaluators blend
 * between two values, and the integer and colour ones truncate toward zero. Keyframe sets map a
 * fraction onto the interval between keyframes and extrapolate outside 0..1. AnimUtils turns dp
 * into pixels and styles text, as checked at hdpi density 1.5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Keyframe.FloatKeyframe;

@RunWith(RobolectricTestRunner.class)
public class AnimationHelpersTest {
    /**
     * In 0xFF7F1020, red is 0.5*255 = 127.5 cut to 0x7F, green is 0x20/2 = 0x10, and blue is
     * 0x40/2 = 0x20.
     */
    @Test
    public void evaluatorsInterpolateAndTruncate() {
        // Alpha 0xFF is kept; each channel is truncated on its own.
        assertEquals(0xFF7F1020, new ArgbEvaluator().evaluate(0.5f, 0xFF000000, 0xFFFF2040));
        // A fade from opaque to transparent passes through half alpha (255 - 127).
        assertEquals(0x80000000, new ArgbEvaluator().evaluate(0.5f, 0xFF000000, 0x00000000));
        // 2 + 0.25*(10 - 2) = 4.
        assertEquals(4.0f, new FloatEvaluator().evaluate(0.25f, 2, 10));
        assertEquals(2, new IntEvaluator().evaluate(0.5f, 0, 5));
        // 0.5*-5 = -2.5 becomes -2, not -3, so the value is truncated toward zero rather than
        // floored.
        assertEquals(-2, new IntEvaluator().evaluate(0.5f, 0, -5));
    }

    @Test
    public void keyframesTakeOnlyFloatsAndCopiesHaveValues() {
        FloatKeyframe empty = new FloatKeyframe(0.5f);
        // A Double and an Integer are both ignored, so hasValue stays false: only Float is taken.
        empty.setValue(1.0);
        empty.setValue(2);
        assertFalse(empty.hasValue);
        empty.interpolator = new AccelerateInterpolator();
        // The copy reports a value even though the source has none.
        FloatKeyframe copy = (FloatKeyframe) empty.copy();
        assertTrue(copy.hasValue);
        // The copy shares the same interpolator instance.
        assertSame(empty.interpolator, copy.interpolator);
        empty.setValue(3f);
        assertTrue(empty.hasValue);
        assertEquals(3f, empty.getValue());
    }

    @Test
    public void keyframeSetRescalesToTheIntervalAndExtrapolates() {
        KeyframeSet set = new KeyframeSet(Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 10f), Keyframe.ofFloat(1f, 30f));
        set.evaluator = new FloatEvaluator();
        // 0.25 is halfway through [0, 0.5], giving 0 + 0.5*10 = 5.
        assertEquals(5f, set.getValue(0.25f));
        // (0.75 - 0.5)/0.5 = 0.5 of the way, so 10 + 0.5*20 = 20.
        assertEquals(20f, set.getValue(0.75f));
        // Below 0, the first interval is extended: -0.1/0.5 = -0.2, giving -0.2*10 = -2.
        assertEquals(-2f, set.getValue(-0.1f));
        // Above 1, the last interval is extended: (1.5 - 0.5)/0.5 = 2, giving 10 + 2*20 = 50.
        assertEquals(50f, set.getValue(1.5f));
        // The later keyframe's interpolator shapes the interval: 0.75 becomes 0.5625.
        set.keyframes.get(2).interpolator = new AccelerateInterpolator();
        // (0.5625 - 0.5)/0.5 = 0.125, and 10 + 0.125*20 = 12.5.
        assertEquals(12.5f, set.getValue(0.75f));
        // Each value is printed with a space before it and two after it.
        assertEquals(" 0.0  10.0  30.0  ", set.copy().toString());

        KeyframeSet two = new KeyframeSet(Keyframe.ofFloat(0f, 0f), withInterpolator(Keyframe.ofFloat(1f, 10f)));
        two.evaluator = new FloatEvaluator();
        // With two keyframes, the last one's interpolator squares 0.5 to 0.25, giving 2.5.
        assertEquals(2.5f, two.getValue(0.5f));
        KeyframeSet short_ = new KeyframeSet(Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.25f, 1f), Keyframe.ofFloat(0.5f, 2f));
        short_.evaluator = new FloatEvaluator();
        // A fraction past the last keyframe but below 1 gives the last value, 2, not the
        // extrapolated 3.
        assertEquals(2f, short_.getValue(0.75f));
    }

    @Test
    public void floatKeyframeSetComputesOnFloats() {
        FloatKeyframe last = new FloatKeyframe(1f, 30f);
        FloatKeyframeSet two = new FloatKeyframeSet(new FloatKeyframe(0f, 10f), last);
        // 10 + 0.25*(30 - 10) = 15.
        assertEquals(15f, two.getFloatValue(0.25f), 0f);
        // The two values are cached on first use; a copy reads them afresh.
        last.value = 50f;
        assertEquals(15f, two.getFloatValue(0.25f), 0f);
        // The copy reads 50, giving 10 + 0.25*40 = 20.
        assertEquals(20f, ((FloatKeyframeSet) two.copy()).getFloatValue(0.25f), 0f);

        FloatKeyframeSet three = new FloatKeyframeSet(new FloatKeyframe(0f, 0f), new FloatKeyframe(0.5f, 10f), new FloatKeyframe(1f, 30f));
        // The tolerance absorbs float rounding in -0.2*10.
        assertEquals(-2f, three.getFloatValue(-0.1f), 1e-5f);
        assertEquals(20f, three.getFloatValue(0.75f), 0f);
        assertEquals(50f, three.getFloatValue(1.5f), 0f);
        three.evaluator = new FloatEvaluator();
        // Setting an evaluator leaves this result at 20.
        assertEquals(20f, three.getFloatValue(0.75f), 0f);

        FloatKeyframeSet equal = new FloatKeyframeSet(new FloatKeyframe(0f, 0f), new FloatKeyframe(0.5f, 10f), new FloatKeyframe(0.5f, 20f));
        // The last interval has zero width, so 1 maps to (1 - 0.5)/0, which is infinite.
        assertTrue(Float.isInfinite(equal.getFloatValue(1f)));
        FloatKeyframeSet short_ = new FloatKeyframeSet(new FloatKeyframe(0f, 0f), new FloatKeyframe(0.25f, 1f), new FloatKeyframe(0.5f, 2f));
        // Past the last keyframe the result is its value, 2, as with KeyframeSet.
        assertEquals(2f, short_.getFloatValue(0.75f), 0f);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void animUtilsSizesFollowDensity() {
        Application app = RuntimeEnvironment.getApplication();
        // 3 dp at density 1.5 is 4.5 px, returned as 4.
        assertEquals(4, AnimUtils.dpToPx(3, app.getResources()));
        TextStyle style = new TextStyle();
        style.titleTextColor = 0xFF112233;
        style.subtitleTextColor = 0xFF445566;
        TextView title = new TextView(app);
        AnimUtils.applyTitleStyle(title, style);
        // 24 px at density 1.5 means 16 units before scaling.
        assertEquals(24f, title.getTextSize(), 0f);
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        TextView subtitle = new TextView(app);
        AnimUtils.applySubtitleStyle(subtitle, style);
        // 15 px at density 1.5 means 10 units before scaling.
        assertEquals(15f, subtitle.getTextSize(), 0f);
        assertEquals(0xFF445566, subtitle.getCurrentTextColor());
        FrameLayout.LayoutParams params = AnimUtils.matchWidthWrapHeightParams();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params.height);
    }

    /**
     * Returns the same keyframe so it can be built inline.
     */
    private static Keyframe withInterpolator(Keyframe keyframe) {
        keyframe.interpolator = new AccelerateInterpolator();
        return keyframe;
    }
}

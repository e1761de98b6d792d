/*
 * Checks AnimationUtils' fade and scale animations by stepping each one to a chosen time with the
 * at helper and reading the alpha or matrix there. The tests also check the default duration for
 * zero or negative values, the fill-after setting, and which events reach a listener.
 */
package app.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the animation from 0 to the given time and returns the transformation there. */
    private static Transformation at(Animation animation, long time) {
        // Sizes the view and its parent at 100 by 100 so that centre pivots resolve to 50 px.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // The first step, at time 0, starts the animation and fires onAnimationStart. clear then
        // drops that state so the result shows only the requested time.
        animation.getTransformation(0, transformation);
        transformation.clear();
        animation.getTransformation(time, transformation);
        return transformation;
    }

    @Test
    public void fadesUseTheGivenDurationOrTheDefaultAndKeepTheirEndAlpha() {
        Animation fadeIn = AnimationUtils.fadeIn(context, 120);
        // The duration is read from the set's first child. A fade is expected to be an
        // AnimationSet.
        assertEquals(120, ((AnimationSet) fadeIn).getAnimations().get(0).getDuration());
        assertEquals(1f, at(fadeIn, 1000).getAlpha(), 0.001f);

        Animation fadeOut = AnimationUtils.fadeOut(context, 0);
        // A duration of 0 falls back to 300.
        assertEquals(300, ((AnimationSet) fadeOut).getAnimations().get(0).getDuration());
        // Halfway through 300 ms, at 150 ms, a linear fade from 1 to 0 gives 0.5.
        assertEquals(0.5f, at(fadeOut, 150).getAlpha(), 0.01f);
        // A negative duration also falls back, and well past the end the fade-out rests at alpha
        // 0.
        assertEquals(0f, at(AnimationUtils.fadeOut(context, -5), 1000).getAlpha(), 0.001f);
        assertTrue(fadeOut.getFillAfter());
    }

    @Test
    public void scalesGrowAndShrinkFromTheCentreAndTellTheListenerOfTheSet() {
        List<String> events = new ArrayList<>();
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                events.add("start " + (animation instanceof AnimationSet));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                events.add("end " + (animation instanceof AnimationSet));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // In the matrix values, index 0 is the x scale and index 2 is the x translation.
        float[] in = new float[9];
        at(AnimationUtils.scaleIn(context, listener), 1000).getMatrix().getValues(in);
        assertEquals(1f, in[0], 0.001f);
        assertEquals(0f, in[2], 0.001f);

        float[] out = new float[9];
        // At 150 ms the scale is 0.5 about a 50 px pivot, so the translation is 50 minus 0.5 times
        // 50.
        at(AnimationUtils.scaleOut(context, listener), 150).getMatrix().getValues(out);
        assertEquals(0.5f, out[0], 0.01f);
        // shrinking about the centre of a 100 px view moves its origin by 25 px
        assertEquals(25f, out[2], 0.5f);
        // scaleIn ran past its end, giving start and then end, while scaleOut was stopped at 150
        // ms after only its start. Every event names the AnimationSet, so the listener is set on
        // the set and not on its children.
        assertEquals(List.of("start true", "end true", "start true"), events);
    }
}

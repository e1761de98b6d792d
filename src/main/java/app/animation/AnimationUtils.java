package app.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Contains helper methods which create animation objects.
 */

public class AnimationUtils {
    /**
     * Durations in milliseconds.
     */
    private final static int FADE_DURATION = 300;
    private final static int SCALE_DURATION = 300;


    /**
     * Returns fadeIn animation.
     * @param fadeDuration Duration of animation in ms. If it is not greater than 0, DEFAULT duration is used.
     * @return new AnimationSet animation.
     */
    public static Animation fadeIn(Context context, int fadeDuration){
        AnimationSet animationSet = new AnimationSet(context, null);
        // Keeps the fully opaque end state after the set finishes.
        animationSet.setFillAfter(true);

        AlphaAnimation fadeIn = new AlphaAnimation( 0, 1 );
        // Zero and negative durations both fall back to FADE_DURATION, so passing 0 gives a 300 ms
        // fade, not an instant one.
        if ( fadeDuration > 0 )
            fadeIn.setDuration( fadeDuration );
        else
            fadeIn.setDuration( FADE_DURATION );

        animationSet.addAnimation( fadeIn );
        return animationSet;
    }

    /**
     * Returns fadeOut animation.
     * @param fadeDuration animation duration in ms. If it is not greater than 0 default duration is used.
     * @return new AnimationSet animation.
     */
    public static Animation fadeOut(Context context, int fadeDuration){
        AnimationSet animationSet = new AnimationSet(context, null);
        // Fill-after keeps the final alpha of 0 once the set ends, so the view stays invisible
        // even though its visibility is never changed.
        animationSet.setFillAfter(true);

        AlphaAnimation fadeOut = new AlphaAnimation( 1, 0 );
        if ( fadeDuration > 0 )
            fadeOut.setDuration( fadeDuration );
        else
            fadeOut.setDuration( FADE_DURATION );

        animationSet.addAnimation( fadeOut );
        return animationSet;
    }

    /**
     * Return ScaleIn animation
     * @param listener AnimationListener
     * @return ScaleIn animation
     */
    public static Animation scaleIn(Context context, Animation.AnimationListener listener){
        AnimationSet animationSet = new AnimationSet(context,null);
        animationSet.setFillAfter(true);

        // Pivots at half the view's own width and height, so the view grows outward from its
        // centre, starting at zero size.
        ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration( AnimationUtils.SCALE_DURATION);
        // The listener goes on the set rather than on scaleIn, so callbacks report the set's start
        // and end.
        animationSet.setAnimationListener(listener);
        animationSet.addAnimation(scaleIn);
        return animationSet;
    }

    /**
     * Returns ScaleOut animation
     * @param listener AnimationListener
     * @return ScaleOut animation
     */
    public static Animation scaleOut(Context context, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(listener);

        ScaleAnimation shrink = new ScaleAnimation( 1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        shrink.setDuration( AnimationUtils.SCALE_DURATION );
        animationSet.addAnimation(shrink);
        return animationSet;
    }
}

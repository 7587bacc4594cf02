/*
 * Runs the same checks on every indicator class, each paired with the duration it must fall back
 * to. The static helpers show, start, frame and pixelsIn are also used by the other test classes.
 * A test lays an indicator out in an ImageView, starts it, and then steps the paused
 * Choreographer. Each step renders the view into a bitmap, which the test compares or counts
 * pixels in.
 */
package com.example.mzy.indicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mzy.indicators.animation.ArcRotateIndicator;
import com.example.mzy.indicators.animation.ArcRotateScaleIndicator;
import com.example.mzy.indicators.animation.BasketBallIndicator;
import com.example.mzy.indicators.animation.CircleCollisionIndicator;
import com.example.mzy.indicators.animation.CircleJumpIndicator;
import com.example.mzy.indicators.animation.CircleRotateIndicator;
import com.example.mzy.indicators.animation.CircleRotateScaleIndicator;
import com.example.mzy.indicators.animation.CircleScaleIndicator;
import com.example.mzy.indicators.animation.CircleTriangleIndicator;
import com.example.mzy.indicators.animation.CircleWaveIndicator;
import com.example.mzy.indicators.animation.DropIndicator;
import com.example.mzy.indicators.animation.TrackIndicator;
import com.example.mzy.indicators.rect.ChartRectIndicator;
import com.example.mzy.indicators.rect.RectJumpMoveIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * Each indicator as an app uses it: in an ImageView of an Activity, started, and drawn frame by
 * frame while the paused Choreographer is stepped.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorTest {
    /**
     * The colour every indicator is created with, and the colour pixelsIn looks for in the drawn
     * bitmaps.
     */
    static final int COLOR = 0xFF1E88E5;
    private final Class<? extends BaseIndicator> type;
    /**
     * The duration the indicator must end up with when it is given a non-positive one.
     */
    private final int defaultDuration;

    public IndicatorTest(Class<? extends BaseIndicator> type, int defaultDuration) {
        this.type = type;
        this.defaultDuration = defaultDuration;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> indicators() {
        return Arrays.asList(new Object[][]{
                {ArcRotateIndicator.class, 2000}, {ArcRotateScaleIndicator.class, 2000},
                {BasketBallIndicator.class, 500}, {CircleCollisionIndicator.class, 2000},
                {CircleJumpIndicator.class, 2000}, {CircleRotateIndicator.class, 3000},
                {CircleRotateScaleIndicator.class, 2000}, {CircleScaleIndicator.class, 1000},
                {CircleTriangleIndicator.class, 1500}, {CircleWaveIndicator.class, 1000},
                {DropIndicator.class, 1500}, {TrackIndicator.class, 2000},
                {ChartRectIndicator.class, 1000}, {RectJumpMoveIndicator.class, 2000}});
    }

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static Activity activity() {
        // setup takes the activity through its start-up lifecycle, so it has a window that
        // setContentView can fill.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Puts the indicator into an ImageView of the given size and lets the view lay it out. */
    static ImageView show(Activity activity, BaseIndicator indicator, int size) {
        ImageView view = new ImageView(activity);
        view.setImageDrawable(indicator);
        activity.setContentView(view, new ViewGroup.LayoutParams(size, size));
        // One 16 ms step lets the layout pass run, so the drawable has bounds before anything is
        // drawn.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        return view;
    }

    /** Starts the indicator; the animators take their start time from the first frame after. */
    static void start(BaseIndicator indicator, ImageView view) {
        indicator.start();
        // Running a frame here fixes when the animators begin. Later calls to frame then measure
        // their time from this point.
        frame(view, 16);
    }

    /** Lets the given time pass, one frame at its end, and draws the view as it then is. */
    static Bitmap frame(ImageView view, long ms) {
        // With the Choreographer paused, idling the looper for this time runs the pending frame
        // callback, which moves the animators forward by that much.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        // The bitmap matches the view's size. The view must already be laid out, because
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Counts the pixels, at least a quarter covered, that show the given colour. */
    static int pixelsIn(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // An alpha of 64 out of 255 counts as a quarter covered. The tolerance of 8 per
                // channel allows for antialiased edges.
                if (Color.alpha(p) >= 64 && Math.abs(Color.red(p) - Color.red(color)) <= 8
                        && Math.abs(Color.green(p) - Color.green(color)) <= 8
                        && Math.abs(Color.blue(p) - Color.blue(color)) <= 8) {
                    count++;
                }
            }
        }
        return count;
    }

    private BaseIndicator create(Context context, int duration) throws Exception {
        // Every indicator needs a public constructor taking a context, a colour and a duration,
        // otherwise getConstructor throws NoSuchMethodException.
        return type.getConstructor(Context.class, int.class, int.class).newInstance(context, COLOR, duration);
    }

    @Test
    public void drawsItsAnimationInItsColourUntilStopped() throws Exception {
        Activity activity = activity();
        BaseIndicator indicator = create(activity, 1000);
        ImageView view = show(activity, indicator, 300);
        start(indicator, view);
        // These two frames fall 500 ms and 800 ms into a 1000 ms cycle, so a moving animation
        // should draw them differently.
        Bitmap first = frame(view, 500);
        Bitmap second = frame(view, 300);
        assertTrue(indicator.isRunning());
        assertTrue(pixelsIn(first, COLOR) > 0);
        // Camera gives an identity matrix under Robolectric, so this ring's tilt shows no pixels.
        if (type != CircleRotateIndicator.class) assertFalse(first.sameAs(second));
        indicator.stop();
        assertFalse(indicator.isRunning());
    }

    @Test
    public void nonPositiveDurationFallsBackToTheDefault() throws Exception {
        // duration is protected, so the test can read it here because it sits in the same package.
        assertEquals(defaultDuration, create(activity(), 0).duration);
    }
}

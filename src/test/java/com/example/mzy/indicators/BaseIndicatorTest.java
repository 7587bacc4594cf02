/*
 * Tests the shared behaviour of BaseIndicator through DropIndicator. It checks that stop freezes
 * the picture and start moves it again, that view alpha and colour filter reach the Paint, and
 * that dpToPx scales by density. The Choreographer is paused, so animation only advances when the
 * shared frame helper idles the looper.
 */
package com.example.mzy.indicators;

import static com.example.mzy.indicators.IndicatorTest.COLOR;
import static com.example.mzy.indicators.IndicatorTest.activity;
import static com.example.mzy.indicators.IndicatorTest.frame;
import static com.example.mzy.indicators.IndicatorTest.pixelsIn;
import static com.example.mzy.indicators.IndicatorTest.show;
import static com.example.mzy.indicators.IndicatorTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.example.mzy.indicators.animation.DropIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseIndicatorTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Frames run only when the test steps time, which keeps each bitmap fixed for a given
        // elapsed time.
        ShadowChoreographer.setPaused(true);
        activity = activity();
    }

    @Test
    public void stopHoldsTheFrameAndStartResumes() {
        DropIndicator indicator = new DropIndicator(activity, COLOR, 1500);
        ImageView view = show(activity, indicator, 300);
        assertFalse(indicator.isRunning());
        start(indicator, view);
        frame(view, 300);
        indicator.stop();
        assertFalse(indicator.isRunning());
        // A zero-length step draws without advancing time. It is compared with a frame 300 ms
        // later, and the two match because the animators are cancelled.
        Bitmap stopped = frame(view, 0);
        assertTrue(stopped.sameAs(frame(view, 300)));
        start(indicator, view);
        assertTrue(indicator.isRunning());
        // 600 ms after the restart the drop has moved, so the picture differs from the frozen one.
        assertFalse(stopped.sameAs(frame(view, 600)));
    }

    @Test
    public void alphaAndColourFilterReachThePaint() {
        DropIndicator indicator = new DropIndicator(activity, COLOR, 1500);
        ImageView view = show(activity, indicator, 300);
        // ImageView passes this alpha to the drawable's setAlpha, which sets it on the paint.
        view.setImageAlpha(128);
        Bitmap faded = frame(view, 16);
        int alpha = 0;
        for (int x = 0; x < faded.getWidth(); x++) {
            // Row 150 is the vertical middle of the 300 px view. The most opaque pixel on it
            // should be near 128, and the delta of 2 allows for blending rounding.
            alpha = Math.max(alpha, Color.alpha(faded.getPixel(x, 150)));
        }
        assertEquals(128, alpha, 2);
        view.setImageAlpha(255);
        view.setColorFilter(Color.RED);
        Bitmap filtered = frame(view, 16);
        // The filter recolours everything drawn, so no pixel of the original colour should remain.
        assertEquals(0, pixelsIn(filtered, COLOR));
        assertTrue(pixelsIn(filtered, Color.RED) > 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByTheDensity() {
        // xhdpi has density 2, so 10 dp must give exactly 20 px.
        assertEquals(20f, new DropIndicator(activity, COLOR, 0).dpToPx(activity, 10), 0f);
    }
}

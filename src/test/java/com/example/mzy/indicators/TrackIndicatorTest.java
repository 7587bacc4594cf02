/*
 * Checks that TrackIndicator's dot size changes together with its position rather than on its own
 * timing. It starts a 2000 ms indicator in a 400 px view, steps a quarter lap, and measures where
 * the first dot's left edge falls on the middle row.
 */
package com.example.mzy.indicators;

import static com.example.mzy.indicators.IndicatorTest.COLOR;
import static com.example.mzy.indicators.IndicatorTest.activity;
import static com.example.mzy.indicators.IndicatorTest.frame;
import static com.example.mzy.indicators.IndicatorTest.show;
import static com.example.mzy.indicators.IndicatorTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.example.mzy.indicators.animation.TrackIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackIndicatorTest {

    @Test
    public void dotSizeStaysTiedToItsPosition() {
        // Pausing the Choreographer means the 500 ms step is the only thing that moves the
        // animation.
        ShadowChoreographer.setPaused(true);
        Activity activity = activity();
        TrackIndicator indicator = new TrackIndicator(activity, COLOR, 2000);
        // A width of 400 gives spacing 100 and a resting radius of 16.
        ImageView view = show(activity, indicator, 400);
        start(indicator, view);
        // A quarter lap on, the first dot is at offset -0.5 (x 150) with radius factor 1.5.
        Bitmap quarter = frame(view, 500);
        int left = 0;
        while (Color.alpha(quarter.getPixel(left, 200)) < 128) left++;
        // A resting radius of 16 times 1.5 is 24, so the edge sits at 150 − 24 = 126. The delta of
        // 1 allows for antialiasing.
        assertEquals(150 - 24, left, 1);
    }
}

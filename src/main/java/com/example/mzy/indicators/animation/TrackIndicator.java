/*
 * Draws three dots that swing side to side across the centre while growing and shrinking, each a
 * fixed phase apart. For each dot, createAnimators pairs an offset animator and a scale animator
 * in one set, and their listeners write offsetX and radiusScale for that dot. onDraw sizes spacing
 * and dotRadius from the width on the first draw, then drawCircles places each dot at the centre
 * plus its offset times spacing.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class TrackIndicator extends BaseIndicator {

    private final String tag = TrackIndicator.class.getSimpleName();

    private final int dotCount = 3;
    private float dotRadius = 0;
    private float spacing = 0;
    /**
     * Offsets are in units of spacing, and the first and last keyframes of each row are equal, so
     * each repeat joins smoothly. Each row is row 0 started three keyframes later: row 1 begins at
     * row 0's fourth value and row 2 at its seventh.
     */
    private float[][] offsetKeyframes = new float[][]{
            {-0.5f, -1f, -0.5f, 0, 0.5f, 1f, 0.5f, 0, -0.5f},
            {0, 0.5f, 1f, 0.5f, 0, -0.5f, -1f, -0.5f, 0},
            {0.5f, 0, -0.5f, -1f, -0.5f, 0, 0.5f, 1f, 0.5f}
    };
    /**
     * Radius multipliers run between 0.5 and 1.5 with two swings per cycle, and each row is
     * shifted the same way as the offsets.
     */
    private float[][] scaleKeyframes = new float[][]{
            {0.5f, 1f, 1.5f, 1f, 0.5f, 1f, 1.5f, 1f, 0.5f},
            {1f, 0.5f, 1f, 1.5f, 1f, 0.5f, 1f, 1.5f, 1f},
            {1.5f, 1f, 0.5f, 1f, 1.5f, 1f, 0.5f, 1f, 1.5f}
    };
    /**
     * Current offset and radius multiplier of each dot, written by the listeners; their starting
     * values are drawn until the first update.
     */
    private float[] offsetX = new float[]{1, 1, 1};
    private float[] radiusScale = new float[]{1, 1, 1};
    private int[] colors = new int[]{Color.RED, Color.GREEN, Color.BLUE};

    private boolean debug = false;

    public TrackIndicator(Context context, int color, int duration) {
        Log.d(tag, "TrackIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) {
            this.duration = 2000;
        }
        init(context);
    }

    private void drawGuides(Canvas canvas, Paint paint) {
        if (debug) {
            canvas.drawColor(Color.RED);
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
            canvas.drawLine(getWidth() / 4, 0, getWidth() / 4, getHeight(), paint);
            canvas.drawLine(getWidth() / 4 * 3, 0, getWidth() / 4 * 3, getHeight(), paint);
        }
    }

    private void drawCircles(Canvas canvas, Paint paint) {
        for (int i = 0; i < dotCount; i++) {
            // For a width of 200, spacing is 50 and dotRadius is 8: an offset of -1 puts the dot
            // at x 50, on the left guide line, and a multiplier of 1.5 draws it with radius 12.
            float cx = getWidth() / 2 + offsetX[i] * spacing;
            float cy = getHeight() / 2;
            float cr = radiusScale[i] * dotRadius;
            canvas.drawCircle(cx, cy, cr, paint);
        }
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();

        for (int i = 0; i < dotCount; i++) {
            final int index = i;

            // Nine keyframes make eight equal linear segments, so with the default 2000 ms each
            // segment lasts 250 ms.
            ValueAnimator offsetAnimator = ValueAnimator.ofFloat(offsetKeyframes[i]);
            offsetAnimator.setRepeatCount(ValueAnimator.INFINITE);
            offsetAnimator.setDuration(duration);
            offsetAnimator.setInterpolator(new LinearInterpolator());

            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scaleKeyframes[i]);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setDuration(duration);
            scaleAnimator.setInterpolator(new LinearInterpolator());

            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsetX[index] = (float) animation.getAnimatedValue();
                }
            });

            // Only this listener requests a redraw; the paired offset animator runs in step with
            // it, so its latest value is drawn as well.
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radiusScale[index] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(offsetAnimator, scaleAnimator);
            animators.add(animatorSet);
        }

        return animators;
    }

    @Override
    protected void init(Context context) {
        Log.d(tag, "init: ");
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        // Both sizes depend on the width, which is only known at draw time, so they are set on the
        // first draw and kept.
        if (spacing == 0) {
            spacing = getWidth() / 4;
            dotRadius = getWidth() / 25;
        }
        drawGuides(canvas, paint);
        drawCircles(canvas, paint);
    }
}

/*
 * Draws five filled balls spaced evenly on a circle that spins while each ball shrinks and grows
 * in turn. A linear rotation animator writes angle and requests a redraw. Five scale animators,
 * each started 100 ms after the previous one, write per-ball factors into scales, and each is
 * paired with the rotation animator in its own AnimatorSet. drawBalls places ball i on an orbit
 * one tenth of the width in radius, at angle plus 72 i degrees, and scales its radius.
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

public class CircleRotateScaleIndicator extends BaseIndicator {
    private final String tag = CircleRotateScaleIndicator.class.getSimpleName();
    private float angle = 0;
    /**
     * Indexed by ball; only the first ballCount entries are written and read.
     */
    private float[] scales = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
    private final int ballCount = 5;
    private boolean showGuides = false;

    public CircleRotateScaleIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleRotateScaleIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 2000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // rotation
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0, 360);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        // scale
        int delayTime[] = new int[]{0, 100, 200, 300, 400};
        for (int i = 0; i < ballCount; i++) {
            final int ballIndex = i;
            // Each ball goes from full size down to 0.4 and back once per duration.
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnimator.setDuration(duration);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setStartDelay(delayTime[i]);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // This listener only stores the factor. The new size shows up on the redraw
                    // that the rotation listener requests.
                    scales[ballIndex] = (float) animation.getAnimatedValue();
                }
            });
            AnimatorSet set = new AnimatorSet();
            // Every set holds the same rotationAnimator, and the returned list holds one set per
            // ball.
            set.playTogether(rotationAnimator, scaleAnimator);
            animators.add(set);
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
        canvas.save();
        drawGuides(canvas, paint);
        drawBalls(canvas, paint);
        canvas.restore();
    }

    private void drawGuides(Canvas canvas, Paint paint) {
        // When enabled, fills the background red and draws centre cross-lines with the current
        // paint as a placement aid.
        if (showGuides) {
            canvas.drawColor(Color.RED);
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }
    }

    private void drawBalls(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;
        float ballRadius = getWidth() / 25;
        for (int i = 0; i < ballCount; i++) {
            // 360 / ballCount is the integer 72. The sum is cut to whole degrees before conversion
            // to radians; for example, angle 10.7 and i = 1 give 82 degrees.
            double radian = (int) (angle + i * (360 / ballCount)) * Math.PI / 180;
            // Angle 0 is to the right of the centre, and angles grow clockwise because y increases
            // downward.
            canvas.drawCircle(getWidth() / 2 + (float) Math.cos(radian) * radius, getHeight() / 2 + (float) Math.sin(radian) * radius, ballRadius * scales[i], paint);
        }
    }
}

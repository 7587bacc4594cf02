/*
 * Draws a row of four filled balls that shrink and regrow one after another in a wave. Each ball
 * has an endlessly repeating animator that takes its factor from 1 down to 0.3 and back, started
 * 100 ms after the previous ball's. Each animator writes into scales and requests a redraw. onDraw
 * places the row from the width on the first draw and scales each ball about its own centre.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class CircleScaleIndicator extends BaseIndicator {
    private final String tag = CircleScaleIndicator.class.getSimpleName();
    private float[] scales = new float[]{1, 1, 1, 1};
    private float startX;
    private float spacing;
    private float ballRadius;
    private final int ballCount = 4;

    public CircleScaleIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleScaleIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 1000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        int delayTime[] = new int[]{100, 200, 300, 400};
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < ballCount; i++) {
            final int ballIndex = i;
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0.3f, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[ballIndex] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
            // No interpolator is set, so the default accelerate-then-decelerate curve shapes each
            // pulse.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration);
            // The delays apply to the first start only, which fixes the phase gap between
            // neighbouring balls.
            animator.setStartDelay(delayTime[i]);
            animators.add(animator);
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
        spacing = dpToPx(context, 2f);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        // A startX of 0 marks the layout as not yet computed; after that the layout stays fixed
        // for later draws.
        if (startX == 0) {
            ballRadius = getWidth() / 20;
            // The row is four diameters plus three gaps, centred by halving the width left over.
            startX = (getWidth() - ballRadius * 2f * ballCount - spacing * (ballCount - 1)) / 2f;
        }
        for (int i = 0; i < ballCount; i++) {
            canvas.save();
            // Translating to the ball's centre before scaling makes it shrink in place.
            // save/restore keeps one ball's transform from affecting the next.
            canvas.translate(startX + ballRadius * (i * 2 + 1) + spacing * i, getHeight() / 2);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, ballRadius, paint);
            canvas.restore();
        }
    }
}

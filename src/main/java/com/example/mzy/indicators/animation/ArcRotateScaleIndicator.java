/*
 * Draws two opposite stroked arcs on one circle that pulse in size while spinning. Two endlessly
 * repeating animators write shared fields: scale goes from 1 to 0.5 and back over duration, and
 * rotation goes from 0 to 360 degrees in half that time. Each update requests a redraw. onDraw
 * applies both values to the canvas around the centre, so the arc geometry itself never changes.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class ArcRotateScaleIndicator extends BaseIndicator {
    private final String tag = ArcRotateScaleIndicator.class.getSimpleName();
    private float scale;
    private float rotation;
    private float radius;
    private RectF bounds;

    public ArcRotateScaleIndicator(Context context, int color, int duration) {
        Log.d(tag, "ArcRotateScaleIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 2000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // Linear over three keyframes: scale reaches 0.5 at half the duration, for example 0.75 at
        // one quarter.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.5f, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);

        ValueAnimator animator2 = ValueAnimator.ofFloat(0, 180, 360);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        // The accelerate curve makes each turn start slow and speed up. Because animator2 runs for
        // duration / 2, the arcs spin twice per pulse.
        animator2.setInterpolator(new AccelerateInterpolator());
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(duration / 2);

        animators.add(animator);
        animators.add(animator2);
        return animators;
    }

    @Override
    protected void init(Context context) {
        Log.d(tag, "init: ");
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        radius = dpToPx(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        if (bounds == null) {
            bounds = new RectF();
            // Bounds are centred on the origin because onDraw translates to the centre before
            // drawing.
            bounds.set(-radius, -radius, radius, radius);
        }
        canvas.save();
        // The order is translate, then scale, then rotate, so that scaling and rotation both
        // happen about the centre of the area rather than its corner.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        // draw
        paint.setStyle(Paint.Style.STROKE);
        // Angles grow clockwise from three o'clock, so before rotation 225 to 315 is the top
        // quarter and 45 to 135 the bottom quarter.
        canvas.drawArc(bounds, 225, 90, false, paint);
        canvas.drawArc(bounds, 45, 90, false, paint);
        canvas.restore();
    }
}

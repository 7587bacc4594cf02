/*
 * Draws an equilateral triangle of three dots joined by lines at the centre of its bounds,
 * spinning it while it shrinks and regrows without end. createAnimators returns one set that plays
 * a rotation animator and a scale animator together. Their listeners write the rotation and scale
 * fields, which drawTriangles reads on each frame. Both animators share one duration, so each full
 * turn lines up with one shrink-and-grow cycle.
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

public class CircleTriangleIndicator extends BaseIndicator {

    private final String tag = CircleTriangleIndicator.class.getSimpleName();

    /**
     * Written by the animator listeners and read when drawing. Scale starts at 0, so a draw before
     * the first update renders the triangle at zero size.
     */
    private float rotation = 0;
    private float scale = 0;

    private boolean debug = false;

    public CircleTriangleIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleTriangleIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) {
            this.duration = 1500;
        }

        // Runs after color is assigned, because init copies color into the paint.
        init(context);
    }

    private void drawCrosshair(Canvas canvas, Paint paint) {
        if (debug) {
            canvas.drawColor(Color.RED);
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }
    }

    /**
     * Sizes come from the width only: for a width of 300, the edge is 60 and each dot radius is
     * 10.
     */
    private void drawTriangles(Canvas canvas, Paint paint) {
        float edge = getWidth() / 5;
        float circleRadius = getWidth() / 30;

        canvas.save();
        // The order is translate, then scale, then rotate, so the triangle scales and spins about
        // the centre of the bounds and not about the top-left corner; save and restore keep these
        // transforms from reaching later drawing.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);

        // Vertices of an equilateral triangle centred on the origin
        float x1 = 0;
        // The top vertex sits one circumradius above the centre and the base sits one inradius
        // below, so the centroid is at the origin; with edge 60, y1 is about -34.6 and y2 and y3
        // are about 17.3.
        float y1 = (float) -Math.sqrt(3) * edge / 3;

        float x2 = -edge / 2;
        float y2 = (float) Math.sqrt(3) * edge / 6;

        float x3 = edge / 2;
        float y3 = (float) Math.sqrt(3) * edge / 6;

        canvas.drawCircle(x1, y1, circleRadius, paint);
        canvas.drawCircle(x2, y2, circleRadius, paint);
        canvas.drawCircle(x3, y3, circleRadius, paint);

        canvas.drawLine(x1, y1, x2, y2, paint);
        canvas.drawLine(x2, y2, x3, y3, paint);
        canvas.drawLine(x3, y3, x1, y1, paint);

        canvas.restore();
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // Going from 360 down to 0 turns the triangle counter-clockwise, because a positive canvas
        // rotation is clockwise; the linear interpolator keeps the spin at constant speed.
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(360, 0);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(duration);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1, 0.3f, 1);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No invalidate is needed here, because the rotation listener already requests a
                // redraw on each frame and that redraw picks up this value.
                scale = (float) animation.getAnimatedValue();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotateAnimator, scaleAnimator);
        animators.add(animatorSet);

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
        drawCrosshair(canvas, paint);
        drawTriangles(canvas, paint);
    }
}

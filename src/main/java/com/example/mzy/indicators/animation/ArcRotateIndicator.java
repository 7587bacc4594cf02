/*
 * Draws two concentric stroked arcs that spin in opposite directions around the centre of the
 * drawing area. One linear, endlessly repeating animator moves progress from 0 to 1 in each cycle
 * and requests a redraw. onDraw turns progress into an angle in degrees. The constructor stores
 * color and duration before calling init, which copies color into the paint and converts both
 * radii from dp to pixels.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class ArcRotateIndicator extends BaseIndicator {
    private final String tag = ArcRotateIndicator.class.getSimpleName();
    private RectF innerBounds;
    private RectF outerBounds;
    private float innerRadius;
    private float outerRadius;
    private float progress;

    public ArcRotateIndicator(Context context, int color, int duration) {
        Log.d(tag, "ArcRotateIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 2000;
        // init must come after color is stored, since it copies color into the paint.
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        // A linear curve keeps the spin at a constant speed, so the wrap from 1 back to 0 shows no
        // jump in speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animators.add(animator);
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
        innerRadius = dpToPx(context, 5);
        outerRadius = dpToPx(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        // init bounds
        if (innerBounds == null || outerBounds == null) {
            // Bounds are computed only on the first draw and then reused, so they reflect the size
            // seen at that draw. Both squares share the centre width/2, height/2.
            innerBounds = new RectF();
            outerBounds = new RectF();
            innerBounds.set(getWidth() / 2 - innerRadius,
                    getHeight() / 2 - innerRadius,
                    getWidth() / 2 + innerRadius,
                    getHeight() / 2 + innerRadius);
            outerBounds.set(getWidth() / 2 - outerRadius,
                    getHeight() / 2 - outerRadius,
                    getWidth() / 2 + outerRadius,
                    getHeight() / 2 + outerRadius);
        }
        // Example: progress 0.25 gives angle 90.
        int angle = (int) (progress * 360);
        // draw
        canvas.save();
        // Angles start at three o'clock and grow clockwise, so this quarter arc turns clockwise;
        // at angle 90 it covers 90 to 180.
        canvas.drawArc(innerBounds, angle % 360, 90, false, paint);
        // The start moves the other way. At angle 90 the three-quarter arc starts at 180 and
        // sweeps to 450, leaving its gap from 90 to 180.
        canvas.drawArc(outerBounds, 270 - angle % 360, 270, false, paint);
        canvas.restore();
    }
}

/*
 * Draws three dots in a row that rise and fall in turn, like a wave. Each dot has its own
 * endlessly repeating animator that writes a lift from 0 to 1 and back into offsets and requests a
 * redraw. onDraw lays out the row from the width on the first draw, then raises each dot by its
 * offset.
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

public class CircleWaveIndicator extends BaseIndicator {

    private final String tag = CircleWaveIndicator.class.getSimpleName();

    private final int dotCount = 3;
    private float startX;
    private float spacing;
    private float dotRadius;

    /**
     * Current lift of each dot, from 0 at rest to 1 at the peak.
     */
    private float[] offsets = new float[]{0, 0, 0};

    public CircleWaveIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleWaveIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) {
            this.duration = 1000;
        }
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // Each dot starts 100 ms after the one before; a start delay applies only to the first
        // run, not to each repeat. No interpolator is set, so the default ValueAnimator easing
        // applies.
        int[] delayTime = {100, 200, 300};
        for (int i = 0; i < dotCount; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsets[index] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration);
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
        spacing = dpToPx(context, 2);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        // The width is only known at draw time, so the layout is computed on the first draw and
        // kept afterwards.
        if (startX == 0) {
            dotRadius = getWidth() / 25;
            // Centres the row of three diameters plus two gaps: for a width of 250 and a spacing
            // of 4 px, the radius is 10 and startX is (250 - 60 - 8) / 2 = 91, which gives centres
            // at 101, 125 and 149.
            startX = (getWidth() - 2 * dotRadius * dotCount - 2 * spacing) / 2;
        }

        for (int i = 0; i < dotCount; i++) {
            float cx = startX + dotRadius * (2 * (i + 1) - 1) + spacing * i;
            // A dot rests at the vertical centre. At the peak (offset 1) it sits a quarter of the
            // height higher.
            float cy = getHeight() / 2 - getHeight() / 4 * offsets[i];
            canvas.drawCircle(cx, cy, dotRadius, paint);
        }
    }
}

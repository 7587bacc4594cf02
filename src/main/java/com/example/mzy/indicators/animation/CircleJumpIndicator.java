/*
 * Draws three filled balls in a row that hop up one after another. Each ball has its own endlessly
 * repeating linear animator with a different start delay, and each writes that ball's height
 * factor into offsets. onDraw lifts each ball by a quarter of the height times its factor. Ball
 * size and row position are worked out from the width on the first draw.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class CircleJumpIndicator extends BaseIndicator {
    private final String tag = CircleJumpIndicator.class.getSimpleName();
    private float startX;
    private float spacing;
    private float ballRadius;
    private float[] offsets = new float[]{0, 0, 0};
    private final int ballCount = 3;

    public CircleJumpIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleJumpIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 2000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        int delayTime[] = new int[]{100, 400, 800};
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < ballCount; i++) {
            final int ballIndex = i;
            // The path 0, 1, 0, -1, 0 with negatives clamped to zero makes the ball rise and fall
            // in the first half of each cycle and rest in the second half.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1, 0, -1, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsets[ballIndex] = (float) animation.getAnimatedValue();
                    if (offsets[ballIndex] <= 0f) {
                        offsets[ballIndex] = 0;
                    }
                    invalidateSelf();
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration);
            // Delays stagger only the first start, because ValueAnimator does not wait again
            // between repeats, so the gaps between the balls stay fixed.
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
        // A startX of 0 marks the layout as not yet computed. ballRadius and startX are worked out
        // once from the width and then reused.
        if (startX == 0) {
            ballRadius = getWidth() / 25;
            // Centres the row: three diameters plus two gaps, with the leftover width split evenly
            // on both sides.
            startX = (getWidth() - ballRadius * 2f * ballCount - spacing * (ballCount - 1)) / 2f;
        }
        for (int i = 0; i < ballCount; i++) {
            // Ball i sits at startX plus (2i+1) radii plus i gaps. An offset of 1 lifts it from
            // half height to a quarter of the height.
            canvas.drawCircle(startX + ballRadius * (i * 2 + 1) + spacing * i, getHeight() / 2 - ((getHeight() / 4) * offsets[i]), ballRadius, paint);
        }
    }
}

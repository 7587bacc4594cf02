/*
 * Animates a row of four touching filled balls in which the two outer ones swing out and back in
 * turn, like a collision toy. A single linear animator drives progress from 0 to 1 per cycle.
 * updateOffsets splits progress into quarters that move the left ball out and back and then the
 * right ball, storing pixel offsets in leftOffset and rightOffset. drawBalls lays out the row from
 * the width on each draw and shifts the outer balls by those offsets.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class CircleCollisionIndicator extends BaseIndicator {
    private final int ballCount = 4;
    private final String tag = CircleCollisionIndicator.class.getSimpleName();
    private float leftOffset = 0f;
    private float rightOffset = 0f;
    /**
     * Scale for the offsets. Each phase feeds in at most 0.25, so an outer ball swings out at most
     * a quarter of this, 7.5 dp.
     */
    private float maxOffset;
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public CircleCollisionIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleCollisionIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 2000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateOffsets((float) animation.getAnimatedValue());
                invalidateSelf();
            }
        });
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
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(color);
        maxOffset = dpToPx(context, 30);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        canvas.save();
        drawBalls(canvas, paint);
        canvas.restore();
    }

    private void updateOffsets(float progress) {
        // Example: progress 0.1 gives leftOffset 0.1 × maxOffset. On the way back, 0.4 gives 0.1 ×
        // maxOffset again, and at 0.5 the left ball is home.
        if (progress <= 0.25f) {
            rightOffset = 0f;
            moveLeftBall(progress);
        } else if (progress <= 0.5f) {
            rightOffset = 0f;
            moveLeftBall(0.5f - progress);
        } else if (progress <= 0.75f) {
            leftOffset = 0f;
            moveRightBall(progress - 0.5f);
        } else if (progress <= 1f) {
            leftOffset = 0f;
            moveRightBall(1f - progress);
        }
    }

    private void drawBalls(Canvas canvas, Paint paint) {
        float radius = getWidth() / 25;
        // startX is the left edge of the two middle balls, which together are four radii wide and
        // centred.
        float startX = (getWidth() - radius * 2 * 2) / 2;
        float y = getHeight() / 2;
        for (int i = 1; i < 3; i++) {
            // i = 1 and i = 2 give centres at startX + r and startX + 3r.
            canvas.drawCircle(startX + radius * (i * 2 - 1), y, radius, paint);
        }
        // At zero offset this centre is two radii from the first middle ball, so they touch; the
        // offset pushes the ball further left.
        canvas.drawCircle(startX - radius - leftOffset, y, radius, paint);
        // The centre at startX + 5r touches the second middle ball at startX + 3r; rightOffset
        // pushes the ball further right.
        canvas.drawCircle(startX + radius * 2 * 2 + radius + rightOffset, y, radius, paint);
    }

    private void moveLeftBall(float progress) {
        rightOffset = 0f;
        leftOffset = maxOffset * progress;
    }

    private void moveRightBall(float progress) {
        leftOffset = 0f;
        rightOffset = maxOffset * progress;
    }
}

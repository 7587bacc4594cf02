/*
 * Draws a bouncing filled ball with a grey shadow that widens as the ball comes down. One animator
 * swings progress between 0.25 and 0.5, reversing on each repeat. Progress sets both the ball's
 * centre height, as a fraction of the height, and the shadow's width. onDraw draws the ball first
 * and the shadow second, and the two share the paint, so drawBall must reset the colour that
 * drawShadow leaves grey.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class BasketBallIndicator extends BaseIndicator {
    private final String tag = BasketBallIndicator.class.getSimpleName();
    private float progress = 0f;

    public BasketBallIndicator(Context context, int color, int duration) {
        Log.d(tag, "BasketBallIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 500;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0.25f, 0.5f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        // With REVERSE repeat, the accelerating curve speeds up the fall and plays mirrored on the
        // way up, starting fast and slowing near the top.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Because of the reverse repeat, one duration covers a single fall or a single rise.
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
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        canvas.save();
        drawBall(canvas, paint);
        drawShadow(canvas, paint);
        canvas.restore();
    }

    private void drawBall(Canvas canvas, Paint paint) {
        paint.setColor(color);
        float centerX = getWidth() / 2;
        // Progress 0.25 puts the centre a quarter of the way down, and 0.5 puts it at half height.
        float centerY = getHeight() * progress;
        float radius = getWidth() / 20;
        // From progress 0.4, near the bottom, the ball is drawn as an oval 2 px shorter at the
        // bottom so it looks squashed.
        if (progress < 0.4f) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        } else {
            // draw oval
            canvas.drawOval(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius - 2), paint);
        }
    }

    private void drawShadow(Canvas canvas, Paint paint) {
        float centerX = getWidth() / 2;
        // Example: progress 0.4 gives 0.6.
        float fallProgress = (float) ((progress - 0.25) / 0.25); // 0 -> 1
        // No shadow is drawn while the ball is high: fallProgress below 0.3 means progress under
        // 0.325.
        if (fallProgress < 0.3) return;
        float radius = getWidth() / 10;
        // At the bottom (fallProgress 1) the half width is 0.6 of width/10, that is 6 percent of
        // the width.
        float halfWidth = radius * fallProgress * 0.6f;
        paint.setColor(Color.GRAY);
        // The band starts at half height plus width/20, which is the lowest point the round ball
        // reaches at progress 0.5, and it is 0.2 radius tall.
        canvas.drawOval(new RectF(centerX - halfWidth, getHeight() / 2 + radius * 0.5f, centerX + halfWidth, getHeight() / 2 + radius * 0.7f), paint);
    }
}

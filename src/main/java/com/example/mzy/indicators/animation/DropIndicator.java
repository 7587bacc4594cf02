/*
 * Draws one dot that slides from the left end of a track to the right end and back, stretching
 * wide and narrow twice on each pass. A single linear, endlessly repeating animator writes
 * progress from 0 to 1 and requests a redraw. drawDrop turns progress into a horizontal shift and
 * a stretch and draws the dot as an oval.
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
import android.view.animation.LinearInterpolator;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class DropIndicator extends BaseIndicator {

    private final String tag = DropIndicator.class.getSimpleName();

    private float progress;

    /**
     * Reused for each frame's oval instead of being allocated on every draw.
     */
    private RectF bounds = new RectF();

    private boolean debug = false;

    public DropIndicator(Context context, int color, int duration) {
        Log.d(tag, "DropIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) {
            this.duration = 1500;
        }
        init(context);
    }

    /**
     * A debug aid that marks the start, middle and end of the dot's track, the same span drawDrop
     * uses.
     */
    private void drawGuides(Canvas canvas, Paint paint) {
        if (debug) {
            canvas.drawColor(Color.RED);

            float w = getWidth() / 2;
            float start = (getWidth() - w) / 2f;
            canvas.drawLine(start, 0, start, getHeight(), paint);

            float middle = start + w / 2f;
            canvas.drawLine(middle, 0, middle, getHeight(), paint);

            float end = start + w;
            canvas.drawLine(end, 0, end, getHeight(), paint);
        }
    }

    private void drawDrop(Canvas canvas, Paint paint) {
        // The track spans the middle half of the width; the dot starts centred on its left end, at
        // mid-height.
        float w = getWidth() / 2;
        float dotRadius = getWidth() / 25;
        float startX = (getWidth() - w) / 2f;
        float startY = getHeight() / 2;

        // Horizontal travel: out and back over one cycle
        float alpha = 0;
        // alpha rises from 0 to 0.5 and falls back to 0; multiplied by 2w, it moves the centre
        // across the whole track and back.
        if (progress <= 0.5) {
            alpha = progress;
        } else if (progress <= 1) {
            alpha = 1 - progress;
        }

        // Horizontal stretch: grows and shrinks twice per cycle
        float beta = 0;
        // beta peaks at 0.25 at progress 0.25 and 0.75 and is 0 at progress 0, 0.5 and 1, so 4 *
        // dotRadius * beta widens each side by up to one radius, doubling the width.
        if (progress <= 0.25) {
            beta = progress;
        } else if (progress <= 0.5f) {
            beta = 0.5f - progress;
        } else if (progress <= 0.75) {
            beta = progress - 0.5f;
        } else if (progress <= 1) {
            beta = 1 - progress;
        }

        // For a width of 200 (w 100, radius 8, startX 50): at progress 0.25 the oval spans 84 to
        // 116, centred at 100 and 32 wide instead of 16; at progress 0.5 it is round again and
        // centred at 150, the end of the track.
        bounds.set(startX - dotRadius + 2 * w * alpha - 4 * dotRadius * beta,
                startY - dotRadius,
                startX + dotRadius + 2 * w * alpha + 4 * dotRadius * beta,
                startY + dotRadius);
        canvas.drawOval(bounds, paint);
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
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        drawGuides(canvas, paint);
        drawDrop(canvas, paint);
    }
}

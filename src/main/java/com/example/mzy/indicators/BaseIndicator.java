/*
 * Serves as the base for animated indicator drawables. Each draw hands the canvas and the shared
 * Paint to the subclass's onDraw. start, stop and isRunning drive a list of Animators that the
 * subclass builds on the first start. Alpha and colour filter changes go into that same Paint and
 * invalidate the drawable, so the next onDraw uses them.
 */
package com.example.mzy.indicators;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;

/**
 * The drawable that every indicator extends. A subclass sets color and duration, calls init from
 * its constructor and draws each frame in onDraw; an app puts it into a view and calls start.
 */
public abstract class BaseIndicator extends Drawable implements Animatable {
    private final String tag = BaseIndicator.class.getSimpleName();
    // Created here, so it already exists when a subclass constructor calls init.
    protected Paint paint = new Paint();
    protected int color;
    protected int duration;
    /**
     * Null until the first start, so stop and isRunning before then do nothing and report not
     * running.
     */
    private ArrayList<Animator> animators;

    protected abstract ArrayList<Animator> createAnimators();

    protected abstract void init(Context context);

    protected abstract void onDraw(Canvas canvas, Paint paint);

    /**
     * Multiplies by the display density. At xhdpi the density is 2, so 10 dp gives 20 px.
     */
    protected float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    protected int getWidth() {
        // The bounds are set by the host view, so this is 0 until the view has laid the drawable
        // out.
        return getBounds().width();
    }

    protected int getHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        onDraw(canvas, paint);
    }

    @Override
    public void start() {
        Log.d(tag, "start: ");
        // The animators are built on the first start and reused after a stop.
        if (animators == null) animators = createAnimators();
        // Skips calling start again on animators that are already started.
        if (isRunning()) return;
        for (Animator animator : animators) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        Log.d(tag, "stop: ");
        if (animators == null) return;
        for (Animator animator : animators) {
            // Cancel leaves each animated value where it stopped rather than jumping to its end,
            // so the last frame stays drawn until start.
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) return false;
        for (Animator animator : animators) {
            // One started animator is enough for the whole indicator to count as running.
            if (animator.isStarted()) return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because onDraw only paints shapes, and the rest of the bounds
        // stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

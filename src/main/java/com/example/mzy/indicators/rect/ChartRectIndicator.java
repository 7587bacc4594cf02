/*
 * Draws a five-bar chart whose bars pulse in a staggered wave. Each bar has its own endlessly
 * repeating animator that moves its scale factor from 1 to 0.5 and back, and the animators start
 * 100 ms apart. Each update writes the bar's factor into barScales and invalidates, and onDraw
 * reads the array to size the bars.
 */
package com.example.mzy.indicators.rect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

/**
 * 图标样式Indicator
 */
public class ChartRectIndicator extends BaseIndicator {

    private final String tag = ChartRectIndicator.class.getSimpleName();
    private final int barCount = 5;//条形的数量
    /**
     * One factor per bar. onDraw multiplies the bar's top edge by it, so 1 gives a flat bar and
     * 0.5 gives the tallest.
     */
    private float[] barScales = new float[]{1, 1, 1, 1, 1};//条形放大缩小的系数数组
    private RectF barRect = new RectF();

    public ChartRectIndicator(Context context, int color, int duration) {
        Log.d(tag, "ChartRectIndicator: ");
        this.color = color;
        // A non-positive duration falls back to 1000 ms before the animators read it.
        if (duration <= 0) duration = 1000;
        this.duration = duration;
        // color must be assigned first because init copies it into the paint.
        this.init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        // One start delay per bar, so this array must stay as long as barCount.
        int[] delay = {100, 200, 300, 400, 500};
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < barCount; i++) {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.5f, 1);
            // The index is captured in a final local so each listener updates only its own slot.
            final int index = i;
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    barScales[index] = (Float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setDuration(duration);
            scaleAnim.setStartDelay(delay[i]);
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    protected void init(Context context) {
        Log.d(tag, "init: ");
        this.paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        float barWidth = getWidth() / 25;
        // Five bars and four gaps, each one bar wide, span nine bar widths, and the leftover width
        // is split evenly on both sides.
        float marginLeft = (getWidth() - (barWidth * barCount + barWidth * (barCount - 1))) / 2;
        float bottom = getHeight() / 1.5f;
        float top = getHeight() / 1.5f;
        for (int i = 0; i < barCount; i++) {
            canvas.save();
            barRect.setEmpty();
            float left = marginLeft + i * (barWidth + barWidth);
            // The bottom is fixed at two thirds of the height and only the top moves, so bars grow
            // upward. With height 150, bottom is 100 and scale 0.5 puts the top at 50, while scale
            // 1 gives zero height.
            barRect.set(left, top * barScales[i], left + barWidth, bottom);
            canvas.drawRect(barRect, paint);
            canvas.restore();
        }
    }


}

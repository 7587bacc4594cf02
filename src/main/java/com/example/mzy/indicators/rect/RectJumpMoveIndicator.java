/*
 * Draws five square bars in a row where, as a progress value sweeps back and forth, one bar slides
 * along the row while another hops over it on a half-circle arc, so the two swap slots. A single
 * linear animator reverses at each end. Its listener stores progress, derives direction from the
 * change since the previous frame, then invalidates. onDraw reads progress, direction and
 * jumpIndex to lay out every bar, and draws the plain row when direction is 0.
 */
package com.example.mzy.indicators.rect;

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

public class RectJumpMoveIndicator extends BaseIndicator {

    private final String tag = RectJumpMoveIndicator.class.getSimpleName();
    private final int barCount = 5;//条形的数量
    /**
     * 0 means progress did not change since the last frame, 1 that it rose and 2 that it fell.
     */
    private int direction = 0;//是否转向
    private float lastProgress = 0;//缓存上一次的值
    private float progress = 0.0f;
    private RectF barRect = new RectF();
    private boolean showGuides = false;//辅助线
    /**
     * Kept across frames; it holds the slot the jumping bar leaves, which the resting row skips.
     */
    private int jumpIndex = 0;


    public RectJumpMoveIndicator(Context context, int color, int duration) {

        Log.d(tag, "RectJumpMoveIndicator: ");
        this.color = color;
        this.duration = duration;
        // A non-positive duration falls back to 2000 ms.
        if (duration <= 0) this.duration = 2000;
        this.init(context);
    }

    /**
     * 绘制辅助线
     *
     * @param canvas
     * @param paint
     */
    private void drawGuides(Canvas canvas, Paint paint) {
        if (!showGuides)
            return;
        // Fills the whole canvas red and crosses it at the centre, for checking layout.
        canvas.drawColor(Color.RED);
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), paint);
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
    }


    private void drawJumpBars(Canvas canvas, Paint paint) {
        float barSize = getWidth() / 15;
        float barMargin = getWidth() / 30;
        float barPitch = barSize + barMargin;
        float totalWidth = barPitch * 4;
        // The row spans four pitches plus one bar and is centred. With width 300 this gives
        // barSize 20, margin 10, pitch 30, totalWidth 120 and startX 80.
        float startX = (getWidth() - (totalWidth + barSize)) / 2;

        if (showGuides) {
            for (int i = 0; i < barCount; i++) {
                canvas.drawLine(startX + i * barPitch, 100, startX + i * barPitch, getHeight() - 100, paint);
            }
        }

        if (this.direction == 0) {
            for (int i = 0; i < barCount; i++) {
                float x = startX + i * barPitch;
                float top = getHeight() / 2 - barSize / 2;
                float bottom = getHeight() / 2 + barSize / 2;
                barRect.setEmpty();
                barRect.set(x, top, x + barSize, bottom);
                canvas.drawRoundRect(barRect, 5, 5, paint);
            }
        } else {
            // x0 is the sliding bar's left edge, crossing four pitches as progress goes from 0 to
            // 1. proMod is how far it is into its current pitch, and prog is that distance as a
            // fraction of a pitch.
            float x0 = progress * totalWidth + startX;
            float distance = totalWidth * progress;
            float proMod = distance % barPitch;
            float prog = proMod / barPitch;
            barRect.setEmpty();
            barRect.set(x0, getHeight() / 2 - barSize / 2, x0 + barSize, getHeight() / 2 + barSize / 2);
            canvas.drawRoundRect(barRect, 5, 5, paint);


            int currentBarIndex = 0;
            for (int i = 0; i < barCount; i++) {
                // Finds the slot whose pitch contains x0. With width 300 and progress 0.6, x0 is
                // 152, which falls in slot 2 (140 to 170), with proMod 12 and prog 0.4.
                if ((x0 >= (barPitch * i + startX)) && x0 <= (barPitch * (i + 1) + startX)) {
                    float jumpRadius = barMargin / 2 + barSize / 2;
                    // the jumping bar moves along a half circle over the gap to the next bar
                    int angle = (int) (proMod * 180 / barPitch);
                    // Negating the angle makes sin negative, so the bar rises above the row on
                    // screen, where y grows downward.
                    double rad = -angle * Math.PI / 180;
                    float move_y = (float) Math.sin(rad) * jumpRadius;
                    float move_x = (float) Math.cos(rad) * jumpRadius;
                    // The arc is centred in the gap after bar i, with radius margin/2 plus size/2.
                    // At angle 0 the bar sits on slot i+1 and at 180 on slot i. For example, angle
                    // 72 with radius 15 gives move_x of about 4.6 and jump_x of about 159.6.
                    float jump_x = (barPitch * i + startX + barSize) + move_x + barMargin / 2 - barSize / 2;
                    float jump_y = getHeight() / 2 - barSize / 2 + move_y;

                    barRect.setEmpty();
                    barRect.set(jump_x, jump_y, jump_x + barSize, jump_y + barSize);
                    // Going forward, the jumper travels from slot i+1 back to i while the slider
                    // moves from i to i+1, and going backward this is reversed. Both slots are
                    // left out of the resting row below.
                    if (direction == 1) {
                        jumpIndex = i + 1;
                        currentBarIndex = i;
                    } else if (direction == 2) {
                        jumpIndex = i;
                        currentBarIndex = i + 1;
                    }
                    canvas.drawRoundRect(barRect, 5, 5, paint);
                    break;
                }

            }
            for (int i = 0; i < barCount; i++) {
                if ((i != jumpIndex) && (i != currentBarIndex)) {
                    float x = startX + i * barPitch;
                    float top = getHeight() / 2 - barSize / 2;

                    // The bar just behind the slider's starting slot dips by up to half a bar at
                    // prog 0.5 and rises back by prog 1. At prog 0.4 with barSize 20, its top
                    // drops by 8.
                    if (i == (direction == 1 ? jumpIndex - 2 : (direction == 2 ? jumpIndex + 2 : 0))) {
                        if (prog <= 0.5) {
                            top += barSize * prog;
                        } else if (prog > 0.5 && prog <= 1) {
                            top += (1 - prog) * barSize;

                        }
                    }
                    barRect.setEmpty();
                    barRect.set(x, top, x + barSize, getHeight() / 2 + barSize / 2);
                    canvas.drawRoundRect(barRect, 5, 5, paint);
                }

            }
        }

    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<Animator>();
        // The repeated 0 and 1 keyframes hold progress still for a third of each pass, so
        // direction becomes 0 and the row rests. REVERSE replays the pass from 1 to 0, which makes
        // direction 2.
        ValueAnimator progressAnim = ValueAnimator.ofFloat(0, 0, 1, 1);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Must run before lastProgress is overwritten, since the sign of the difference
                // picks the direction.
                direction = progress - lastProgress > 0 ? 1 : (progress - lastProgress < 0 ? 2 : 0);
                lastProgress = progress;
                invalidateSelf();
            }
        });
        progressAnim.setInterpolator(new LinearInterpolator());
        progressAnim.setRepeatMode(ValueAnimator.REVERSE);
        progressAnim.setRepeatCount(ValueAnimator.INFINITE);
        progressAnim.setDuration(duration);
        animators.add(progressAnim);
        return animators;

    }


    @Override
    protected void init(Context context) {
        Log.d(tag, "init: ");
        this.paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(this.color);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        canvas.save();
        drawGuides(canvas, paint);
        drawJumpBars(canvas, paint);
        canvas.restore();
    }
}

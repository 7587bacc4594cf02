/*
 * Draws one stroked circle that tumbles in 3D, turning about the horizontal and vertical axes at
 * once. Two endlessly repeating animators write rotationX over the full duration and rotationY
 * over a third of it, so the circle turns three times about Y for each turn about X. onDraw uses
 * the Camera and Matrix created in init to turn both angles into a 2D projection that it applies
 * to the canvas.
 */
package com.example.mzy.indicators.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.example.mzy.indicators.BaseIndicator;

import java.util.ArrayList;

public class CircleRotateIndicator extends BaseIndicator {
    private final String tag = CircleRotateIndicator.class.getSimpleName();
    private Camera camera;
    private Matrix matrix;
    private float rotationX = 0;
    private float rotationY = 0;

    public CircleRotateIndicator(Context context, int color, int duration) {
        Log.d(tag, "CircleRotateIndicator: ");
        this.color = color;
        this.duration = duration;
        if (duration <= 0) this.duration = 3000;
        init(context);
    }

    @Override
    protected ArrayList<Animator> createAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();

        ValueAnimator animatorX = ValueAnimator.ofFloat(0, 360);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationX = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        // No interpolator is set, so ValueAnimator's default accelerate-then-decelerate curve
        // applies to both rotations.
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setDuration(duration);

        ValueAnimator animatorY = ValueAnimator.ofFloat(0, 360);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotationY = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setDuration(duration / 3);
        animators.add(animatorX);
        animators.add(animatorY);
        return animators;
    }

    @Override
    protected void init(Context context) {
        Log.d(tag, "init: ");
        camera = new Camera();
        matrix = new Matrix();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(context, 1));
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint) {
        // Resetting the matrix and bracketing the camera with save/restore makes each frame start
        // from zero rotation instead of adding to the last frame's rotation.
        matrix.reset();
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.getMatrix(matrix);
        camera.restore();

        // 调整camera的中心点
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        // The camera rotates about the origin. Moving the centre to the origin before the rotation
        // and back after it makes the circle turn about its own centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        canvas.concat(matrix); // 把matrix作用到 draw 上
        // The radius is a tenth of the width. The circle is drawn at the centre, the pivot the
        // matrix leaves fixed.
        canvas.drawCircle(centerX, centerY, getWidth() / 10, paint);
    }
}

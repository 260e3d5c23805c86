/*
 * Draws a circular progress ring: a full oval in the background colour, then an arc from twelve
 * o'clock clockwise through 360 * progress / max degrees, with a plane bitmap centred on the arc's
 * end and turned to follow it. onMeasure forces a square size and is where both ring rectangles
 * and the sweep-gradient shader are built, so onDraw relies on it having run; setters that change
 * a stroke width call requestLayout to redo that work. animateProgress drives setProgress through
 * ObjectAnimator, so each frame redraws.
 */
package com.belbezo.guest.android.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belbezo.guest.android.R;
import app.di.StyleableIds;

public class MilesProgressBar extends View {

    private Bitmap planeBitmap;
    private RectF progressRect;
    private Paint progressPaint;
    private RectF backgroundRect;
    private Paint backgroundPaint;
    private Matrix planeMatrix;

    private float progressStrokeWidth = 4;
    private float backgroundStrokeWidth = 4;

    private float progress = 0;
    private int min = 0;
    private int max = 100;

    private int animationDuration = 1000;
    private int backgroundColor = Color.DKGRAY;
    private int gradientStart = Color.DKGRAY;
    private int gradientEnd = Color.DKGRAY;

    public MilesProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        planeMatrix = new Matrix();

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        progressRect = new RectF();
        backgroundRect = new RectF();
        // Indices follow the order of StyleableIds.attrIdsJ. Attributes that are absent
        // keep the field defaults above.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.attrIdsJ, 0, 0);
        try {
            progressStrokeWidth = attributes.getDimension(6, progressStrokeWidth);
            backgroundStrokeWidth = attributes.getDimension(0, backgroundStrokeWidth);
            progress = attributes.getFloat(5, progress);
            min = attributes.getInt(4, min);
            max = attributes.getInt(3, max);
            backgroundColor = attributes.getInt(1, backgroundColor);
            gradientStart = attributes.getInt(7, gradientStart);
            gradientEnd = attributes.getInt(2, gradientEnd);
        } finally {
            attributes.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Decoded once; its size sets the edge padding in onMeasure and its centre is placed on
        // the arc end in onDraw.
        planeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
    }

    public void animateProgress(float toProgress) {
        // The property name "progress" is resolved to setProgress and getProgress by reflection,
        // so those method names must stay; with one value given, the animation starts from the
        // current progress.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", toProgress);
        objectAnimator.setDuration(animationDuration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public float getBackgroundStrokeWidth() {
        return backgroundStrokeWidth;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        canvas.drawOval(backgroundRect, backgroundPaint);

        // Draw progress
        float angle = 360f * progress / max;
        // Start angle -90 is twelve o'clock because canvas angles run clockwise from three
        // o'clock; progress 25 with max 100 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(progressRect, -90f, angle, false, progressPaint);

        //Draw plane
        planeMatrix.reset();
        float x = progressRect.centerX();
        float y = progressRect.centerY();
        // Moving the bitmap's centre to the origin first makes the rotation below turn it about
        // its own centre.
        planeMatrix.postTranslate(-planeBitmap.getWidth() / 2, -planeBitmap.getHeight() / 2);
        planeMatrix.postRotate(angle - 3);

        float radialDistance = (int) (progressRect.width() / 2);
        // Subtracting 90 turns the sweep back into a canvas angle: a sweep of 90 gives endAngle 0,
        // so x becomes centre plus radius and y stays at the centre, the three o'clock point.
        float endAngle = angle - 90;
        x += radialDistance * Math.cos(Math.toRadians(endAngle));
        y += radialDistance * Math.sin(Math.toRadians(endAngle));

        // Applied after the rotation, so it moves the rotated bitmap to the arc end without
        // changing its turn.
        planeMatrix.postTranslate(x, y);
        canvas.drawBitmap(planeBitmap, planeMatrix, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);

        // The smaller side is used for both dimensions, so the ring is a circle.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);


        int measuredWidth = min;
        int measuredHeight = min;

        // Half the plane's larger side is kept clear at each edge so the bitmap, centred on the
        // ring, fits inside the view.
        int actualPlanePadding = Math.max(planeBitmap.getWidth(), planeBitmap.getHeight()) / 2;

        // gap puts both strokes on one centre line: size 200, padding 20, progress stroke 8 and
        // background stroke 4 give gap 2, and both rectangles then run from 24 to 176.
        float gap = (progressStrokeWidth - backgroundStrokeWidth) / 2;

        float top = actualPlanePadding + gap + 0;
        float left = actualPlanePadding + 0 + gap;
        float right = measuredWidth - actualPlanePadding;
        float bottom = measuredHeight - actualPlanePadding;

        backgroundRect.set(top + backgroundStrokeWidth / 2, left + backgroundStrokeWidth / 2, right - backgroundStrokeWidth / 2 - gap, bottom - backgroundStrokeWidth / 2 - gap);

        top = actualPlanePadding + 0;
        left = actualPlanePadding + 0;
        right = measuredWidth - actualPlanePadding;
        bottom = measuredHeight - actualPlanePadding;

        // Inset by half the stroke because a stroke is drawn centred on its path.
        progressRect.set(top + progressStrokeWidth / 2, left + progressStrokeWidth / 2, right - progressStrokeWidth / 2, bottom - progressStrokeWidth / 2);

        int colors[] = {gradientStart, gradientEnd, gradientStart};
        // Colour runs from gradientStart to gradientEnd over the first 90% of the turn and back to
        // gradientStart at 100%, so both ends of the circle share one colour.
        float position[] = {0, .9f, 1};

        SweepGradient sweepGradient = new SweepGradient(progressRect.centerX(), progressRect.centerY(), colors, position);

        Matrix gradientMatrix = new Matrix();
        sweepGradient.getLocalMatrix(gradientMatrix);
        // A SweepGradient starts at three o'clock; rotating it by -90 about the centre aligns its
        // start with the arc start at twelve o'clock.
        gradientMatrix.preRotate(-90, progressRect.centerX(), progressRect.centerY());
        sweepGradient.setLocalMatrix(gradientMatrix);

        progressPaint.setShader(sweepGradient);
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
        requestLayout();
    }

    public void setBackgroundStrokeWidth(float backgroundStrokeWidth) {
        this.backgroundStrokeWidth = backgroundStrokeWidth;
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        invalidate();
        requestLayout();
    }

    public void setForgroundColor(int forgroundColor) {
        // No redraw or shader rebuild happens here; the new colours reach progressPaint only when
        // onMeasure next builds the gradient.
        this.gradientStart = forgroundColor;
        this.gradientEnd = forgroundColor;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Also the target of animateProgress, so every animation frame passes through here.
        invalidate();
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        this.progressStrokeWidth = progressStrokeWidth;
        progressPaint.setStrokeWidth(progressStrokeWidth);
        invalidate();
        // requestLayout makes onMeasure recompute the gap and both rectangles for the new width.
        requestLayout();
    }

}

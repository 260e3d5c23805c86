/*
 * Every setter stores its value and then rebuilds the whole row from the fields, so setters can be
 * called in any order but each call rebuilds everything; the rebuild skips null steps, and
 * setPercentage clamps its value to 0–100 first.
 */
package com.quarivio.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.quarivio.stepview.models.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the horizontal step indicator of the step-view library (its artifact is not
 * served by any registry here). It keeps the members the app calls: the steps, text sizes, font,
 * icons and colours per step state, line colours and length, and the progress percentage of the
 * current step. Each setter lays the row out again: per step a column with the state's icon, the
 * step name and its subtitle, and between two steps a line in the completed or not-completed
 * colour; the line leading to the current step is split by the percentage.
 */
public class HorizontalStepView extends LinearLayout {
    private final List<Step> steps = new ArrayList<>();
    private int textSize = 14;
    private int textSizeSub = 12;
    private int percentage = 0;
    private Typeface typeface;
    private Drawable completedIcon;
    private Drawable notCompletedIcon;
    private Drawable currentIcon;
    private int completedTextColor = 0xFF000000;
    private int notCompletedTextColor = 0xFF000000;
    private int currentTextColor = 0xFF000000;
    private int completedLineColor = 0xFF000000;
    private int notCompletedLineColor = 0xFF9E9E9E;
    private float lineLength = 40f;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public List<Step> getSteps() {
        return steps;
    }

    public int getPercentage() {
        return percentage;
    }

    public HorizontalStepView setSteps(List<Step> steps) {
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        return render();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return render();
    }

    public HorizontalStepView setTextSizeSub(int textSizeSub) {
        this.textSizeSub = textSizeSub;
        return render();
    }

    public HorizontalStepView setPercentage(int percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        return render();
    }

    public HorizontalStepView setTextFontFamily(int fontResId) {
        try {
            typeface = ResourcesCompat.getFont(getContext(), fontResId);
        } catch (RuntimeException e) {
            typeface = null;
        }
        return render();
    }

    public HorizontalStepView setCompletedStepIcon(Drawable icon) {
        completedIcon = icon;
        return render();
    }

    public HorizontalStepView setNotCompletedStepIcon(Drawable icon) {
        notCompletedIcon = icon;
        return render();
    }

    public HorizontalStepView setCurrentStepIcon(Drawable icon) {
        currentIcon = icon;
        return render();
    }

    public HorizontalStepView setCompletedStepTextColor(int color) {
        completedTextColor = color;
        return render();
    }

    public HorizontalStepView setNotCompletedStepTextColor(int color) {
        notCompletedTextColor = color;
        return render();
    }

    public HorizontalStepView setCurrentStepTextColor(int color) {
        currentTextColor = color;
        return render();
    }

    public HorizontalStepView setCompletedLineColor(int color) {
        completedLineColor = color;
        return render();
    }

    public HorizontalStepView setNotCompletedLineColor(int color) {
        notCompletedLineColor = color;
        return render();
    }

    public HorizontalStepView setLineLength(float lineLength) {
        this.lineLength = lineLength;
        return render();
    }

    private HorizontalStepView render() {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            if (step == null) {
                continue;
            }
            if (i > 0) {
                addLine(step.getState());
            }
            addView(column(step));
        }
        return this;
    }

    private void addLine(Step.State nextState) {
        int width = dp(lineLength);
        int height = dp(2);
        if (nextState == Step.State.CURRENT) {
            int done = width * percentage / 100;
            addView(line(completedLineColor, done, height));
            addView(line(notCompletedLineColor, width - done, height));
        } else {
            addView(line(nextState == Step.State.COMPLETED ? completedLineColor : notCompletedLineColor,
                    width, height));
        }
    }

    private View line(int color, int width, int height) {
        View line = new View(getContext());
        line.setBackgroundColor(color);
        line.setLayoutParams(new LayoutParams(width, height));
        return line;
    }

    private View column(Step step) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(iconFor(step.getState()));
        column.addView(icon, new LayoutParams(dp(24), dp(24)));

        int color = textColorFor(step.getState());
        column.addView(text(step.getName(), textSize, color));
        if (step.getSubTitle() != null && !step.getSubTitle().isEmpty()) {
            column.addView(text(step.getSubTitle(), textSizeSub, color));
        }
        return column;
    }

    private TextView text(String value, int size, int color) {
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        if (typeface != null) {
            text.setTypeface(typeface);
        }
        return text;
    }

    private Drawable iconFor(Step.State state) {
        if (state == Step.State.COMPLETED) {
            return completedIcon;
        }
        if (state == Step.State.CURRENT) {
            return currentIcon;
        }
        return notCompletedIcon;
    }

    private int textColorFor(Step.State state) {
        if (state == Step.State.COMPLETED) {
            return completedTextColor;
        }
        if (state == Step.State.CURRENT) {
            return currentTextColor;
        }
        return notCompletedTextColor;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}

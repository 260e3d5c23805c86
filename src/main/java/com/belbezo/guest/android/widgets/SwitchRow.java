/*
 * A labeled on/off row. It inflates a layout that holds a title label, two state labels and a
 * container, then builds a Switch in code and adds it to that container. The row is the switch's
 * own listener, so each checked change both swaps which state label is visible and is passed on to
 * an optional OnSwitchChangeListener. The title text and the label colors come from XML attributes
 * when those are given.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belbezo.guest.android.R;
import app.di.StyleableIds;

public class SwitchRow extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * onLabel is the title (tvLabel), stateLabel is tvOn and offLabel is tvOff; only one of the
     * last two is visible at a time.
     */
    private TextView onLabel, offLabel, stateLabel;
    private Switch switchControl;

    private OnSwitchChangeListener changeListener;

    /**
     * Called after each checked-state change with the row itself and the new state.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchRow switchRow, boolean checked);
    }


    public SwitchRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.layout_switch_row, this);
        onLabel = view.findViewById(R.id.tvLabel);
        RelativeLayout switchContainer = view.findViewById(R.id.switchContainer);

        // The switch is made here rather than taken from the layout, so its drawables and listener
        // are set before it is added to the container.
        switchControl = new Switch(getContext());
        switchControl.setThumbResource(R.drawable.switch_thumb);
        switchControl.setTrackResource(R.drawable.switch_track);
        switchControl.setOnCheckedChangeListener(this);

        switchContainer.addView(switchControl);

        offLabel = view.findViewById(R.id.tvOff);
        stateLabel = view.findViewById(R.id.tvOn);

        if (attrs != null) {
            // The indices 0 to 2 are positions in StyleableIds.attrIdsL. stateLabel and
            // offLabel share index 2, which defaults to white.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.attrIdsL);

            int onColor = a.getColor(1, Color.WHITE);
            onLabel.setTextColor(onColor);

            // An attribute that is not defined gives null, which leaves the title empty.
            String onText = a.getString(0);
            onLabel.setText(onText);

            int stateColor = a.getColor(2, Color.WHITE);
            stateLabel.setTextColor(stateColor);
            offLabel.setTextColor(stateColor);

            a.recycle();
        }

        // Runs even without attrs, so the labels start in step with the unchecked switch.
        updateLabelVisibility();

    }

    /**
     * INVISIBLE rather than GONE keeps the hidden label's space, so the row does not shift when it
     * toggles.
     */
    private void updateLabelVisibility() {
        if (switchControl.isChecked()) {
            stateLabel.setVisibility(VISIBLE);
            offLabel.setVisibility(INVISIBLE);
        } else {
            stateLabel.setVisibility(INVISIBLE);
            offLabel.setVisibility(VISIBLE);
        }
    }

    public boolean isChecked() {
        return switchControl.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        updateLabelVisibility();
        if (changeListener != null) {
            changeListener.onSwitchChanged(this, state);
        }
    }

    /**
     * The Switch calls onCheckedChanged only when the value actually changes, so the outer
     * listener is told only then; the label refresh here runs either way.
     */
    public void setChecked(boolean checked) {
        switchControl.setChecked(checked);
        updateLabelVisibility();
    }

    /**
     * Disabling this layout alone does not disable the child switch, so both are updated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        switchControl.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(OnSwitchChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}

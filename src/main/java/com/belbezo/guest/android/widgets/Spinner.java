/*
 * Turns a text field into a pick-from-list control with an error state. setList builds a
 * SpinnerAdapter and an item-click handler that records selectedItem and forwards it to the
 * registered OnItemSelectedListener and TextWatcher. setSelectedItem does the same from code, and
 * onTextChanged drops the selection once the text stops matching it. setError saves the current
 * text in pendingText, empties the field and shows the message as the hint with the error
 * background and hint colour. clearError restores all of these and runs on clicks, key presses and
 * text changes. An ErrorPopup can go with the error; it is shown only while the field has focus
 * and is dismissed on scroll, blur or detach.
 */
package com.belbezo.guest.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.d_2;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.StyleableAttrs;
import com.belbezo.guest.android.validation.DateFieldCallback;
import com.belbezo.guest.android.ui.common.SpinnerAdapter;
import com.belbezo.guest.android.utils.DisplayUtils;

import d.h.e.a;

import java.util.ArrayList;
import java.util.List;

public class Spinner<T> extends d_2 implements DateFieldCallback, View.OnClickListener {

    /**
     * Text saved by setError before it empties the field; clearError appends it back, and getText
     * reports it while in error.
     */
    private String pendingText;

    /**
     * Hint and hint colours are captured once at construction so clearError can restore them after
     * setError replaces them.
     */
    private CharSequence originalHint;
    private ColorStateList hintTextColors;

    private boolean inError = false;

    private boolean nonEditable = false;

    private TextWatcher textChangedListener;

    public interface PopupInterceptor {
        boolean shouldIntercept();
    }

    private int backgroundNormal = R.drawable.spinner_bg_normal;
    private int backgroundError = R.drawable.spinner_bg_error;

    private Object selectedItem;

    private boolean ignoreNextTextChange = false;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet set) {
        if (set != null) {
            TypedArray typedAttributes = getContext().obtainStyledAttributes(set, StyleableAttrs.Spinner);
            nonEditable = typedAttributes.getBoolean(6, false);
            backgroundError = typedAttributes.getResourceId(5, R.drawable.spinner_bg_error);
            typedAttributes.recycle();
        }

        if (set != null) {
            // The standard background attribute becomes the normal background, falling back to
            // spinner_bg_normal when it is absent.
            TypedArray typedAttributes = getContext().obtainStyledAttributes(set, new int[] {android.R.attr.background});
            backgroundNormal = typedAttributes.getResourceId(0, R.drawable.spinner_bg_normal);
            typedAttributes.recycle();
        }
        setBackgroundResource(backgroundNormal);

        originalHint = getHint();
        hintTextColors = getHintTextColors();

        int horizontalPadding = (int) getResources().getDimension(R.dimen.edit_text_h_padding);
        setPaddingRelative(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());

        // Dismisses the popup on any scroll of the view tree but keeps errorPopup, so
        // onFocusChanged can show it again.
        scrollListener = () -> {
            if (errorPopup != null && errorPopup.isShowing()) {
                errorPopup.dismiss();
            }
        };

        setClickable(true);
        setOnClickListener(this);

        // A non-editable field hides the cursor, takes no input type and consumes every key
        // through a listener that returns true, so typing cannot change its text.
        if (nonEditable) {
            setCursorVisible(false);
            setInputType(InputType.TYPE_NULL);
            setOnKeyListener((v, keyCode, event) -> true);
        }

        setPadding(getPaddingLeft(), getPaddingTop(), (int) DisplayUtils.dpToPx(getContext(), 20.0F), getPaddingBottom());
        // Converts the pixel text size back to sp so updateTextSize can pass it with
        // COMPLEX_UNIT_SP; for example 48px at a scaled density of 3.0 gives 16sp.
        baseTextSize = (getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(sizeWatcher);
        updateTextSize();
    }

    private float baseTextSize = 0;

    private TextWatcher sizeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateTextSize();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Empty text uses three quarters of the base size, so a 16sp base shows the hint at 12sp and
     * any text restores 16sp. Because getText is overridden, during an error the size follows the
     * saved text, not the emptied field.
     */
    private void updateTextSize() {

        if (getText().length() == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize / 4.0F * 3.0F);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize);
        }
    }

    private ErrorPopup errorPopup;

    /**
     * Shows an error popup with the given message.
     *
     * @param message
     */
    private void showErrorPopup(String message) {

        // Acts only after setError has put the field in error, so setErrorWithPopup with a null
        // field message, which clears the error, creates no popup. A popup made while unfocused
        // waits in errorPopup until onFocusChanged shows it.
        if (inError) {
            errorPopup = new ErrorPopup(this, message);

            if (isFocused()) {
                errorPopup.show();
            }
        }
    }

    @Override
    public void showError(String message) {
        setError(message);
    }

    @Override
    public void showErrorWithPopup(String fieldMessage, String popupMessage) {
        setErrorWithPopup(fieldMessage, popupMessage);
    }

    /**
     * Clears any error associated to this field.
     */
    public void clearError() {
        // inError is cleared before append so the onTextChanged call that append triggers does not
        // re-enter clearError.
        inError = false;
        setBackgroundResource(backgroundNormal);
        setHintTextColor(hintTextColors);
        setHint(originalHint);

        // The restored text also passes through onTextChanged, which keeps selectedItem if the
        // text still equals its toString.
        if (pendingText != null) {
            this.append(pendingText);
            pendingText = null;
        }

        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
        }
        // Once nulled, the popup is no longer shown on focus or dismissed on scroll.
        errorPopup = null;

        updateTextSize();
    }

    /**
     * Clears the error and list items.
     */
    public void reset() {
        // The empty text goes through onTextChanged, which clears any error and normally drops the
        // selection; setList(null) then installs an empty adapter.
        setText("");
        setList(null);
    }

    /**
     * Delegates to the adapter built by the latest setList call, as getCount does.
     */
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    public int getCount() {
        return adapter.getCount();
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    /**
     * Sets an error on the field with a visiual error propmt. The message will show in a popup window.
     * @param fieldMessage the message to include in the hint
     * @param popupMessage the message to include in the error popup.
     */
    public void setErrorWithPopup(CharSequence fieldMessage, String popupMessage) {
        setError(fieldMessage);
        showErrorPopup(popupMessage);
    }

    public void showAllOptions() {
        showOptions(false);
    }

    public void showOptions(boolean skipInteceptor) {

        // A listener that returns true takes over: only the keyboard is hidden and no list is
        // shown. showAllOptions passes false, so the listener is always consulted there.
        if (!skipInteceptor && listStateListener != null && listStateListener.shouldIntercept()) {
            hideKeyboard();
        } else {

            // Clearing the filter makes the whole list appear instead of only the items matching
            // the current text.
            if (getText() != null && getText().length() > 0) {
                try {
                    adapter.getFilter().filter(null);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            if (!isPopupShowing()) {
                showDropDown();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap always ends the error state and restores the saved text; the list opens here only
        // when the field already has focus, while gaining focus opens it in onFocusChanged.
        clearError();

        if (isFocused()) {
            showAllOptions();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so each attach adds the listener and
        // each detach removes it.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (errorPopup != null) {
            errorPopup.dismiss();
        }
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            if (nonEditable) {
                hideKeyboard();
            }

            // While in error the list is not opened on focus; a tap then clears the error and
            // opens it through onClick.
            if (isAttachedToWindow() && !inError) {
                showAllOptions();
            }
            if (errorPopup != null) {
                errorPopup.show();
            }
        } else if (errorPopup != null) {
            // Losing focus hides the popup but keeps it, so refocusing shows it again until
            // clearError drops it.
            errorPopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press ends the error state before the key is handled.
        if (inError) {
            clearError();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int maxEms) {

        if (inError) {
            clearError();
        }

        // Set by setSelectedItem and setError so that their own text change is not taken as a user
        // edit. It covers exactly one change.
        if (ignoreNextTextChange) {
            ignoreNextTextChange = false;
        } else {
            // Text that no longer equals the selected item's toString, for example "Paris" edited
            // to "Pari", clears the selection and reports onNothingSelected with a null parent.
            if (selectedItem != null && !selectedItem.toString().equals(text.toString())) {
                selectedItem = null;
                if (itemSelectedListener != null) {
                    itemSelectedListener.onNothingSelected(null);
                }
            }
        }

        super.onTextChanged(text, start, before, maxEms);
    }

    /**
     * Changes only which drawable later calls apply, not the current background;
     * setBackgroundNormal works the same way.
     */
    public void setBackgroundError(int backgroundError) {
        this.backgroundError = backgroundError;
    }

    public void setBackgroundNormal(int backgroundNormal) {
        this.backgroundNormal = backgroundNormal;
    }

    @Override
    public void setError(CharSequence error) {

        // Clearing an existing error first restores its text, so pendingText below captures the
        // real text rather than the emptied field.
        if (inError) {
            clearError();
        }

        if (error == null) {
            clearError();
        } else {
            pendingText = getText().toString();
            // inError is set only after setText, so the resulting onTextChanged does not clear the
            // new error at once; the flag keeps that same change from dropping selectedItem.
            ignoreNextTextChange = true;
            setText("");
            setBackgroundResource(backgroundError);
            setHintTextColor(a.d(getContext(), R.color.editTextErrorTextColor));
            setHint(error);
            inError = true;
            // Needed again because the size watcher already ran during setText, before inError was
            // set.
            updateTextSize();
        }


    }


    private SpinnerAdapter<T> adapter;

    /**
     * Each call replaces the adapter and the click handler and empties the text; a null list gives
     * an empty adapter.
     */
    public void setList(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        setText("");

        adapter = new SpinnerAdapter<>(getContext(), items);
        setAdapter(adapter);

        // The picked item is stored before the listeners run, so getSelectedItem is current inside
        // their callbacks; the TextWatcher gets the item's text with zero offsets, and any
        // exception it throws is ignored.
        setOnItemClickListener((parent, view, position, id) -> {
            selectedItem = adapter.getItem(position);

            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(parent, view, position, id);
            }

            try {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(selectedItem.toString(), 0, 0, 0);
                }
            } catch (Exception ignore) {
            }

            hideKeyboard();
        });
    }

    private PopupInterceptor listStateListener;

    public void setListStateListener(PopupInterceptor listStateListener) {
        this.listStateListener = listStateListener;
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener;

    /**
     * The listener is kept here rather than passed to the superclass; it is called only from this
     * class's item click handler, setSelectedItem and onTextChanged.
     */
    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    private void hideKeyboard() {
        try {
            // The keyboard is hidden only when the context is an Activity; any failure is ignored.
            if (getContext() instanceof Activity) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        } catch (Exception ignore) {
        }
    }


    public void setSelectedItem(Object item) {
        clearError();
        // Emptying the text first drops the old selection through onTextChanged, so the listener
        // may get onNothingSelected before the new selection. A null item just leaves the field
        // cleared.
        setText("");

        if (item != null) {
            // The flag covers the append below so the new item's text is not compared against the
            // selection and dropped.
            ignoreNextTextChange = true;
            selectedItem = item;

            append(item.toString());
            dismissDropDown();

            try {
                // The first adapter item equal to the given one is reported with null parent and
                // view and id 0; an item not in the list reports nothing, and any exception is
                // ignored.
                int count = adapter.getCount();

                for (int j = 0; j < count; j++) {
                    if (item.equals(adapter.getItem(j))) {

                        if (itemSelectedListener != null) {
                            itemSelectedListener.onItemSelected(null, null, j, 0L);
                        }

                        break;
                    }
                }
            } catch (Exception ignore) {
            }

            try {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(selectedItem.toString(), 0, 0, 0);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void setTextChangedListener(TextWatcher watcher) {
        this.textChangedListener = watcher;
    }

    @Override
    public Editable getText() {

        // While in error the field shows only the hint, so callers get the saved text instead of
        // the empty field.
        if (inError) {
            return new SpannableStringBuilder(pendingText);
        }

        return super.getText();
    }
}

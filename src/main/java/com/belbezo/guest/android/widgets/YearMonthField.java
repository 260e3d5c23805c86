/*
 * A read-only text field for a month and a year. Keyboard input is turned off, and focus or a
 * click opens a dialog built with a.d_2, whose callback stores the chosen month's first day and
 * shows it through a SimpleDateFormat. Errors are shown by clearing the text, keeping it for
 * later, putting the message in the hint and switching to an error background; an ErrorPopup can
 * also appear while the field is focused. Any text change, a new picker session or a null error
 * returns the field to normal. A scroll listener, registered while the field is attached, closes a
 * popup that is showing.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.k_2;
import androidx.core.content.ContextCompat;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.StyleableAttrs;
import com.belbezo.guest.android.interfaces.DateFieldCallback;
import com.whiteelephant.monthpicker.a;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YearMonthField extends k_2 implements DateFieldCallback {

    /**
     * Created on demand in showDatePicker or replaced in setDate; it supplies the starting year
     * and month passed to a.d_2.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private Date date;

    private CharSequence hintText;

    private ColorStateList hintColors;
    /**
     * True while an error is shown; it allows the popup, stops focus from opening the picker, and
     * makes the next text change reset the field.
     */
    private boolean inError = false;
    private ErrorPopup errorPopup;
    private boolean popupEnabled = false;
    /**
     * Both defaults can be replaced from XML: errorBackground by the DateField attribute at index
     * 0, normalBackground by android:background.
     */
    private int normalBackground = R.drawable.date_field_bg_normal;
    private int errorBackground = R.drawable.date_field_bg_error;


    /**
     * Text removed by setError and put back by resetState; null when nothing is waiting to be
     * restored.
     */
    private String savedText;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
        }
    };

    public YearMonthField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.DateField);
            // A missing or blank format falls back to a two-digit month and a four-digit year.
            String dateFormatText = a.getString(1);
            if (dateFormatText != null && dateFormatText.length() > 0) {
                dateFormat = new SimpleDateFormat(dateFormatText);
            } else {
                dateFormat = new SimpleDateFormat("MM/yyyy");
            }

            errorBackground = a.getResourceId(0, R.drawable.date_field_bg_error);
            a.recycle();
        } else {
            dateFormat = new SimpleDateFormat("MM/yyyy");
        }

        // android:background is read separately, so the XML background becomes the normal state
        // that resetState restores.
        if (attrs != null) {
            int[] systemAttrs = {android.R.attr.background};
            TypedArray a = getContext().obtainStyledAttributes(attrs, systemAttrs);
            normalBackground = a.getResourceId(0, R.drawable.date_field_bg_normal);
            a.recycle();
        }


        setBackgroundResource(normalBackground);

        // No cursor, no key listener and TYPE_NULL keep typing and the soft keyboard away, so the
        // text changes only through the picker, setDate or setError.
        setCursorVisible(false);
        setSingleLine(true);
        setMaxLines(1);
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
        setInputType(InputType.TYPE_NULL);
        setKeyListener(null);

        // Read once so that resetState can bring back the original hint and its colors after an
        // error replaced them.
        hintText = getHint();
        hintColors = getHintTextColors();

        int hPadding = (int) getResources().getDimension(R.dimen.edit_text_h_padding);
        setPaddingRelative(hPadding, getPaddingTop(), hPadding, getPaddingBottom());
    }

    private void showDatePicker() {
        // Clears any error first, which also restores the saved text, so the picker always starts
        // from a normal field.
        hideKeyboard();
        resetState();

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        a.d_2 mcd = new a.d_2(getContext(), (selectedMonth, selectedYear) -> {
            // The month is 0-based as in Calendar and the day is fixed at 1, so date always holds
            // the first day of the chosen month; setText then triggers onTextChanged.
            calendar.set(selectedYear, selectedMonth, 1);
            date = calendar.getTime();
            setText(dateFormat.format(date));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

        mcd.b(2100);
        mcd.a().show();

    }

    /**
     * Does nothing unless setError already put the field in error; the popup is created even when
     * the field is unfocused but is shown only while it has focus.
     */
    private void showErrorPopup(String msg) {
        if (!inError)
            return;
        errorPopup = new ErrorPopup(this, msg);
        if (this.isFocused()) {
            errorPopup.showPopup();
        }
    }

    @Override
    public void showError(String msg) {
        setError(msg);
    }

    /**
     * popupError goes to the popup and msg goes to the hint through setError, which runs first so
     * that inError is already set.
     */
    @Override
    public void showErrorWithPopup(String msg, String popupError) {
        applyError(msg, popupError);
    }

    /**
     * The text comes back through append, which fires onTextChanged, but inError is already false
     * by then, so this does not loop.
     */
    public void resetState() {
        inError = false;
        setBackgroundResource(normalBackground);
        setHintTextColor(hintColors);
        setHint(hintText);
        if (savedText != null) {
            append(savedText);
            savedText = null;
        }
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
        }
        errorPopup = null;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public Date getDate() {
        return date;
    }

    public void applyError(CharSequence msg, String popupError) {
        setError(msg);
        showErrorPopup(popupError);
    }

    /**
     * The scroll listener is added here and removed in onDetachedFromWindow, so it lives only as
     * long as the attachment.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (errorPopup != null) {
            errorPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus opens the picker only when no error is shown, which keeps the error hint readable;
        // losing focus closes the popup.
        if (focused) {
            if (!inError) {
                showDatePicker();
            }
        } else {
            if (errorPopup != null) {
                errorPopup.dismiss();
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Clearing savedText first stops resetState from appending the old text on top of the new
        // change.
        if (inError) {
            savedText = null;
            resetState();
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean performClick() {
        showDatePicker();
        return super.performClick();
    }

    /**
     * Formats the date through dateFormat; a null date makes calendar.setTime throw, which is
     * caught and printed, leaving date null and the text unchanged.
     */
    public void setDate(Date date) {
        try {
            this.date = date;
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            setText(dateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setError(CharSequence msg){
        // savedText is taken only on the first error, so a second call cannot overwrite it with
        // the empty text; inError is set last because the setText above would otherwise make
        // onTextChanged reset the field.
        if(msg!=null) {
            // the entered text is cleared so the error shows as the hint; keep it for restoring
            if (!inError) {
                savedText = getText().toString();
                setText("");
            }
            setBackgroundResource(errorBackground);
            setHintTextColor(ContextCompat.getColor(getContext(), R.color.editTextErrorTextColor));
            setHint(msg);
            inError = true;
        }else {
            resetState();
        }
    }

    public void setMaxDate(Date date) {

    }

    public void setMinDate(Date date) {
    }
}

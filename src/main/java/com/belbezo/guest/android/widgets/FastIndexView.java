/*
 * Draws a vertical strip of 27 labels, "#" and then A to Z, and scrolls a RecyclerView to the
 * first item whose text starts with the touched label. setData must run first for touches to do
 * anything useful: it binds the RecyclerView, records for each label the index of its first
 * matching item, and creates the popup anchored on that RecyclerView. onDraw stores each label's
 * vertical band in its entry, and onTouchEvent hit-tests those bands, so touches before the first
 * draw match nothing. Down and move events go through scrollToEntry, which scrolls the list and
 * shows the label in the popup; lifting the finger hides the popup after a delay.
 */
package com.belbezo.guest.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FastIndexView<T> extends View {

    /**
     * Order is fixed by init; setData only fills in positions and never adds or removes entries.
     */
    private List<IndexEntry> indexEntries;
    private Rect textBounds;
    private Paint textPaint;
    private IndexPopup popup;
    private Handler handler;
    /**
     * Last entry scrolled to, compared by title; cleared on down and up.
     */
    IndexEntry currentEntry;

    private RecyclerView recyclerView;

    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textBounds = new Rect();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Built with no Looper argument, so it posts to the constructing thread, which for a view
        // is normally the UI thread; the delayed dismiss runs there.
        handler = new Handler();
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 11));

        indexEntries = new ArrayList<>();
        indexEntries.add(new IndexEntry("#"));
        for (int i = 0; i < 26; i++) {
            indexEntries.add(new IndexEntry(String.valueOf((char) ('A' + i))));
        }
    }

    private void scrollToEntry(IndexEntry entry, int touchType) {
        try {
            // Same title as the last call: no popup update and no scroll, so a finger moving
            // inside one band scrolls only once.
            if (currentEntry != null && currentEntry.equals(entry)) {
                return;
            } else {
                currentEntry = entry;
                if (popup != null) {
                    popup.showWithText(entry.getTitle());
                }
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only a LinearLayoutManager is scrolled; offset 0 puts the matching item at
                    // the top edge. Labels with no matching item still hold -1 here.
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(entry.getPosition(), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class IndexEntry {

        public float left;
        public float top;
        public float right;
        public float bottom;

        private String title;
        private int position;

        public IndexEntry() {
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object o1) {
            IndexEntry o = (IndexEntry) o1;
            return o.title.equals(getTitle());
        }

        public IndexEntry(String title) {
            this.title = title;
            // -1 marks that no item has matched yet; setData only overwrites entries still at -1,
            // so the first match in list order wins.
            this.position = -1;
        }
    }

    public void setData(List<T> data, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        try {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                T s = data.get(i);
                IndexEntry entry = new IndexEntry();
                // Only the first character counts, upper-cased: "apple" gives "A", and "42nd" is
                // not alphabetic and gives "#".
                String letter = s.toString().toUpperCase().substring(0, 1);
                if (Character.isAlphabetic(letter.charAt(0))) {
                    entry.setTitle(letter);
                } else {
                    entry.setTitle("#");
                }
                // Lookup is by title through IndexEntry.equals. An alphabetic first letter outside
                // A to Z, such as "É", finds no entry and is skipped. Example: items apple,
                // avocado, 7up, banana set A to 0, # to 2 and B to 3.
                int exist = indexEntries.indexOf(entry);
                if (exist != -1 && indexEntries.get(exist).getPosition() == -1) {
                    indexEntries.get(exist).setPosition(i);
                }
            }
        } catch (Exception e) {
            // an item without a usable first letter ends the indexing
        }
        // Anchored on the RecyclerView, so the popup is centred over the list rather than over
        // this strip.
        popup = new IndexPopup(recyclerView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = indexEntries.size();
        if (size > 0) {
            // Integer division: a height of 1000 with 27 entries gives bands of 37 px, and the 1
            // leftover pixel becomes an offset of 0.5 at the top.
            float viewHeight = getHeight() / size;
            float offset = (getHeight() - (viewHeight * size)) / 2f;
            for (int i = 0; i < size; i++) {
                IndexEntry entry = indexEntries.get(i);
                entry.left = 0;
                entry.top = viewHeight * i + offset;
                entry.right = getWidth();
                entry.bottom = entry.top + viewHeight;
                textPaint.getTextBounds(entry.getTitle(), 0, entry.getTitle().length(), textBounds);
                // Centres each label horizontally in the strip and vertically in its band, using
                // the measured text bounds.
                canvas.drawText(entry.getTitle(), (getWidth() - textBounds.width()) / 2, entry.top + textBounds.height() + (viewHeight - textBounds.height()) / 2, textPaint);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        final int y = (int) e.getY();
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first lets a new press on the label last used scroll and show the popup
                // again.
                currentEntry = null;
                for (IndexEntry entry : indexEntries) {
                    // Strict comparisons mean a y exactly on a band edge matches no entry.
                    if (y > entry.top && y < entry.bottom) {
                        scrollToEntry(entry, e.getAction() & MotionEvent.ACTION_MASK);
                        break;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                this.currentEntry = null;
                if (popup != null && popup.isShowing()) {
                    popup.scheduleDismiss();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                for (IndexEntry entry : indexEntries) {
                    if (y > entry.top && y < entry.bottom) {
                        scrollToEntry(entry, e.getAction() & MotionEvent.ACTION_MASK);
                        break;
                    }
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private class IndexPopup extends PopupWindow {

        private View anchor;

        private TextView titleView;
        private Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };

        IndexPopup(View anchor) {
            this.anchor = anchor;
            View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.layout_fast_index_popup, null);
            this.titleView = popupView.findViewById(R.id.tvTitle);
            setContentView(popupView);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        void scheduleDismiss() {
            // Removing any pending dismiss first makes repeated lifts restart the 300 ms timer
            // rather than queue several dismissals.
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, 300);
        }

        public void showWithText(String text) {
            // The position is computed only when the popup first appears; while it is showing,
            // later calls only change the text.
            if (!isShowing()) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Measuring with UNSPECIFIED gives the content's natural size before it is shown,
                // which the centring below needs.
                getContentView().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Centres the popup over the anchor in screen coordinates: an anchor at x 0 with
                // width 400 and a popup 100 wide give x 150.
                int x = location[0] + ((anchor.getWidth() - getContentView().getMeasuredWidth()) / 2);
                int y = location[1] + ((anchor.getHeight() - getContentView().getMeasuredHeight()) / 2);
                showAtLocation(this.anchor, Gravity.NO_GRAVITY, x, y);
            }
            titleView.setText(text);
        }
    }



}

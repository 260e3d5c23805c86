/*
 * A custom toolbar that inflates a fixed layout of back, info, chatbot and notification views plus
 * a title, then sets their visibility and the title from XML attributes. The toolbar is itself the
 * click listener for its buttons and sends each click to one of three listeners set from outside:
 * back, info, or one option listener shared by the chatbot and notification icons. Public setters
 * let callers change visibilities, the title and the notification badge count after construction.
 * Each notification icon comes in a plain and an active variant, and each variant has its own
 * layout and count text.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.StyleableAttrs;

public class Toolbar extends RelativeLayout implements View.OnClickListener {

    private ImageView backButton, infoButton, notificationIcon,chatBotIcon;
    private ImageView chatBotActiveIcon;
    private ImageView notificationActiveIcon;
    private TextView titleText;
    private String titleString;
    private ImageView titleIcon;
    /**
     * Shared by the chatbot, notification and active notification icons; the clicked view is
     * passed in, so the listener can tell them apart.
     */
    private View.OnClickListener onOptionClickListener;
    private View.OnClickListener onInfoClickListener;
    private View.OnClickListener onBackClickListener;
    private TextView notificationCountText;
    private TextView notificationActiveCountText;
    private RelativeLayout notificationLayout;
    private RelativeLayout notificationActiveLayout;
    /**
     * Last value given to setNotificationCount; 0 until the first call.
     */
    private int notificationCount = 0;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.layout_tool_bar, this);
        backButton = view.findViewById(R.id.ivBack);
        infoButton = view.findViewById(R.id.ivInfo);
        titleText = view.findViewById(R.id.tvToolBarText);
        titleIcon = view.findViewById(R.id.ivTitle);
        notificationIcon = view.findViewById(R.id.ivNotification);
        notificationActiveIcon = view.findViewById(R.id.ivNotificationActive);
        notificationCountText = view.findViewById(R.id.tvNotification);
        notificationActiveCountText = view.findViewById(R.id.tvNotificationActive);
        notificationLayout = view.findViewById(R.id.layoutNotification);
        notificationActiveLayout = view.findViewById(R.id.layoutNotificationActive);
        chatBotIcon = view.findViewById(R.id.ivChatBot);
        chatBotActiveIcon = view.findViewById(R.id.ivChatBotActive);
        // Indices are positions in StyleableAttrs.Toolbar; the default of each getBoolean decides
        // the visibility when the attribute is absent from XML.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Toolbar);
            titleString = a.getString(35);
            titleText.setText(titleString);
            // A title drawable takes the text's place: the icon is shown and the text view hidden,
            // though the text was still set just above.
            Drawable titleDrawable = a.getDrawable(28);
            if (titleDrawable != null) {
                titleIcon.setVisibility(VISIBLE);
                titleIcon.setImageDrawable(titleDrawable);
                titleText.setVisibility(GONE);
            }
            // The back button defaults to visible, the info button to hidden.
            boolean isVisible = a.getBoolean(18, true);
            if (isVisible)
                backButton.setVisibility(VISIBLE);
            else
                backButton.setVisibility(GONE);
            backButton.setOnClickListener(this);
            isVisible = a.getBoolean(21, false);
            if (isVisible)
                infoButton.setVisibility(VISIBLE);
            else
                infoButton.setVisibility(GONE);
            infoButton.setOnClickListener(this);

            // The chatbot icon defaults to visible and its active variant to hidden; they are read
            // separately, so both can be visible at once.
            isVisible = a.getBoolean(19, true);
            if (isVisible)
                chatBotIcon.setVisibility(VISIBLE);
            else
                chatBotIcon.setVisibility(GONE);
            isVisible = a.getBoolean(20, false);
            if (isVisible)
                chatBotActiveIcon.setVisibility(VISIBLE);
            else
                chatBotActiveIcon.setVisibility(GONE);
            chatBotIcon.setOnClickListener(this);

            // When hidden, the count text is hidden too; a later setNotificationCount with a
            // positive count makes it visible again.
            isVisible = a.getBoolean(22, true);
            if (isVisible) {
                notificationLayout.setVisibility(VISIBLE);
                notificationIcon.setVisibility(VISIBLE);
            } else {
                notificationLayout.setVisibility(GONE);
                notificationIcon.setVisibility(GONE);
                notificationCountText.setVisibility(GONE);
            }
            notificationIcon.setOnClickListener(this);

            isVisible = a.getBoolean(23, false);
            if (isVisible) {
                notificationActiveLayout.setVisibility(VISIBLE);
                notificationActiveIcon.setVisibility(VISIBLE);
            } else {
                notificationActiveLayout.setVisibility(GONE);
                notificationActiveIcon.setVisibility(GONE);
                notificationActiveCountText.setVisibility(GONE);
            }
            notificationActiveIcon.setOnClickListener(this);

            a.recycle();
        }

    }


    @Override
    public void onClick(View view) {
        // Each check is a separate if that compares by identity, so other views are ignored, and a
        // null listener turns the click into a no-op.
        if (view == backButton) {
            if (onBackClickListener != null) {
                onBackClickListener.onClick(backButton);
            }
        }
        if (view == infoButton) {
            if (onInfoClickListener != null) {
                onInfoClickListener.onClick(infoButton);
            }
        }

        if (view == notificationIcon) {
            if (onOptionClickListener != null) {
                onOptionClickListener.onClick(notificationIcon);
            }
        }

        if (view == chatBotIcon) {
            if (onOptionClickListener != null) {
                onOptionClickListener.onClick(chatBotIcon);
            }
        }

        if (view == notificationActiveIcon) {
            if (onOptionClickListener != null) {
                onOptionClickListener.onClick(notificationActiveIcon);
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; the other visibility
     * setters take the same values.
     */
    public void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setChatBotVisibility(int visibility) {
        chatBotIcon.setVisibility(visibility);
    }

    public void setInfoVisibility(int visibility) {
        infoButton.setVisibility(visibility);
    }

    /**
     * Both badges get the same text whichever one is on screen: counts above 99 read "99+" (150
     * gives "99+", 7 gives "7"), and a count of 0 or less hides the text.
     */
    public void setNotificationCount(int count){
        notificationCount = count;
        if(notificationCount>0) {
            notificationActiveCountText.setVisibility(VISIBLE);
            if(notificationCount>99){
                notificationActiveCountText.setText("99+");
            }else {
                notificationActiveCountText.setText(""+notificationCount);
            }
        }else {
            notificationActiveCountText.setVisibility(GONE);
        }

        if(notificationCount>0) {
            notificationCountText.setVisibility(VISIBLE);
            if(notificationCount>99){
                notificationCountText.setText("99+");
            }else {
                notificationCountText.setText(""+notificationCount);
            }
        }else {
            notificationCountText.setVisibility(GONE);
        }
    }

    /**
     * Only the icon changes; notificationLayout and its count text keep their current visibility.
     */
    public void setNotificationVisibility(int visibility) {
        notificationIcon.setVisibility(visibility);
    }

    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnInfoClickListener(OnClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    public void setOnOptionClickListener(OnClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    /**
     * Changes only the text; if a title drawable hid the text view, it stays hidden.
     */
    public void setTitleText(String title) {
        this.titleString = title;
        this.titleText.setText(titleString);
    }

}

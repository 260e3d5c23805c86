/*
 * Shows an icon centred in a RelativeLayout; a click anywhere on the layout switches the icon to
 * its selected drawable and builds a b through b.d_2 from the icon, a style a holding the text,
 * and Gravity.TOP. This view passes itself to that object's d before calling its e, and the two
 * callbacks of b.e_2 each put the normal icon back, so the selected icon lasts until one of them
 * is called.
 */
package com.belbezo.guest.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.belbezo.etihadguest.eyg.android.R;
import com.belbezo.guest.android.StyleableAttrs;
import com.belbezo.guest.android.utils.DisplayUtils;

import e.f.a.a.a;
import e.f.a.a.b;

public class InfoView extends RelativeLayout implements b.e_2
{
    private ImageView iconView;
    private String text;

    public InfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        iconView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(iconView, layoutParams);

        if ( attrs != null)
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.InfoView);
            // Index 0 of StyleableAttrs.InfoView; text stays null when the attribute is absent or
            // attrs is null.
            text = typedArray.getString(0);
            typedArray.recycle();
        }

        setOnClickListener(view -> showTooltip());

        iconView.setImageResource(R.drawable.ic_info_normal);
    }

    @Override
    public void a(b tooltip)
    {
        // Unlike b, this callback also calls c on the object it receives before restoring the
        // normal icon.
        tooltip.c();
        iconView.setImageResource(R.drawable.ic_info_normal);
    }

    @Override
    public void b(b tooltip)
    {
        iconView.setImageResource(R.drawable.ic_info_normal);
    }

    public void showTooltip()
    {
        iconView.setImageResource(R.drawable.ic_info_selected);

        // 10 dp, passed to d for all four sides.
        int padding = (int)DisplayUtils.dpToPx(getContext(), 10);
        a.b styleBuilder = new a.b();
        styleBuilder.b(Color.parseColor("#ffffff"));
        styleBuilder.g(DisplayUtils.dpToPx(getContext(), 12));
        styleBuilder.c(DisplayUtils.dpToPx(getContext(), 5));
        styleBuilder.d(padding, padding, padding, padding);
        styleBuilder.f(Color.parseColor("#453b3f"));
        styleBuilder.h(ResourcesCompat.getFont(getContext(), R.font.etihadaltis));
        styleBuilder.e(text);
        a style = styleBuilder.a();

        b.d_2 builder = new b.d_2(getContext());
        builder.b(iconView);
        builder.d(style);
        builder.c(Gravity.TOP);

        b tooltip = builder.a();
        tooltip.d(this);
        tooltip.e();
    }

    /**
     * Read only when showTooltip next runs.
     */
    public void setText(String text)
    {
        this.text = text;
    }
}

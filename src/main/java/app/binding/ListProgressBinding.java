/*
 * Collects sixteen typed views of a RelativeLayout-rooted layout, among them an image, a
 * RecyclerView, the project's own ProgressBar widget and five text views. Only the three-argument
 * inflate exists here, so every caller states whether to attach. It inflates the layout and passes
 * the result to bind. bind checks fourteen child ids one after another and throws on the first one
 * missing. footerLayout is not looked up: it is the root view itself, so footerLayout and getRoot
 * return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class ListProgressBinding implements ViewBinding {
    /**
     * The same object is also stored in footerLayout.
     */
    private final RelativeLayout rootView;

    public final ImageView imageView;

    public final LinearLayout firstLinearLayout;

    public final RelativeLayout firstLayout;

    public final RelativeLayout secondLayout;

    public final LinearLayout secondLinearLayout;

    public final RelativeLayout thirdLayout;

    public final LinearLayout thirdLinearLayout;

    /**
     * The project's own ProgressBar widget, not android.widget.ProgressBar. The view at this id
     * must be an instance of that class, or the cast in bind throws.
     */
    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    /**
     * Set in bind from the root rather than from a child lookup, so it is never a distinct
     * descendant view.
     */
    public final RelativeLayout footerLayout;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final TextView fifthTextView;

    private ListProgressBinding(RelativeLayout rootView, ImageView imageView,
            LinearLayout firstLinearLayout, RelativeLayout firstLayout,
            RelativeLayout secondLayout, LinearLayout secondLinearLayout,
            RelativeLayout thirdLayout, LinearLayout thirdLinearLayout,
            ProgressBar progressBar, RecyclerView recyclerView,
            RelativeLayout footerLayout, TextView firstTextView,
            TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, TextView fifthTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstLinearLayout = firstLinearLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLayout = thirdLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the parent only for its layout params, then attaches by hand when asked. With
     * attachToParent true, parent must be non-null because addView is called on it.
     */
    public static ListProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558583, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up children in ascending id order. If several are missing, only the first in that
     * order is reported. Each local's declared type must match the view actually at that id.
     */
    public static ListProgressBinding bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362347;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362347);
            if (appIcon == null) {
                break missingId;
            }

            id = 2131362435;
            // endLayout1, endLayout2 and endLayout3 become firstLinearLayout, secondLinearLayout
            // and thirdLinearLayout, and relativeLayout2 becomes thirdLayout, by position in the
            // constructor call.
            LinearLayout endLayout1 = ViewBindings.findChildViewById(rootView, 2131362435);
            if (endLayout1 == null) {
                break missingId;
            }

            id = 2131362455;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, 2131362455);
            if (firstLayout == null) {
                break missingId;
            }

            id = 2131362470;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, 2131362470);
            if (secondLayout == null) {
                break missingId;
            }

            id = 2131362473;
            LinearLayout endLayout2 = ViewBindings.findChildViewById(rootView, 2131362473);
            if (endLayout2 == null) {
                break missingId;
            }

            id = 2131362501;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, 2131362501);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = 2131362507;
            LinearLayout endLayout3 = ViewBindings.findChildViewById(rootView, 2131362507);
            if (endLayout3 == null) {
                break missingId;
            }

            id = 2131362713;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131362713);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362725;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131362725);
            if (recyclerView == null) {
                break missingId;
            }

            // The root itself also serves as the footer layout.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // The root was cast to RelativeLayout just before this lookup. A root of another type
            // therefore throws ClassCastException even when later children would also be missing.
            id = 2131362969;
            TextView textPhone = ViewBindings.findChildViewById(rootView, 2131362969);
            if (textPhone == null) {
                break missingId;
            }

            id = 2131362991;
            TextView textPassenger = ViewBindings.findChildViewById(rootView, 2131362991);
            if (textPassenger == null) {
                break missingId;
            }

            id = 2131362999;
            TextView textPnr = ViewBindings.findChildViewById(rootView, 2131362999);
            if (textPnr == null) {
                break missingId;
            }

            id = 2131363052;
            TextView textPromocode = ViewBindings.findChildViewById(rootView, 2131363052);
            if (textPromocode == null) {
                break missingId;
            }

            // This same id is bound as a TextView in ImageRowBinding and ScrollTextBinding as
            // well. Lookups are confined to this root, so sharing it causes no clash.
            id = 2131363071;
            TextView textTgb = ViewBindings.findChildViewById(rootView, 2131363071);
            if (textTgb == null) {
                break missingId;
            }

            // The root appears twice: once as rootView and once, through rootLayout, as
            // footerLayout. textPhone through textTgb fill firstTextView through fifthTextView in
            // that order.
            return new ListProgressBinding((RelativeLayout) rootView, appIcon, endLayout1, firstLayout,
                    secondLayout, endLayout2, relativeLayout2, endLayout3, progressBar,
                    recyclerView, rootLayout, textPhone, textPassenger, textPnr,
                    textPromocode, textTgb);
        }
        // Only the first missing id is named, because the block is left at the first null lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

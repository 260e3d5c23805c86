/*
 * Gives callers typed access to ten child views of one inflated layout whose root is a
 * RelativeLayout, so they need no lookups of their own. Both inflate overloads build the view tree
 * and pass it to bind, which finds each required child by id and either returns a binding with
 * every field set or throws. Callers that already hold an inflated view can call bind directly.
 * All fields are final and set once, in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding5 implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which the ViewBinding interface requires.
     */
    private final RelativeLayout rootView;

    public final RelativeLayout firstLayout;

    public final View divider;

    public final FragmentContainerView fragmentContainer;

    public final ImageView imageView;

    public final TextView firstTextView;

    public final RelativeLayout secondLayout;

    public final TextView secondTextView;

    public final RelativeLayout thirdLayout;

    public final RelativeLayout fourthLayout;

    public final TextView thirdTextView;

    /**
     * Private so that instances come only from bind, which has already checked that no child
     * argument is null.
     */
    private FragmentHostBinding5(RelativeLayout rootView, RelativeLayout firstLayout,
            View divider, FragmentContainerView fragmentContainer,
            ImageView imageView, TextView firstTextView,
            RelativeLayout secondLayout, TextView secondTextView,
            RelativeLayout thirdLayout, RelativeLayout fourthLayout,
            TextView thirdTextView) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.divider = divider;
        this.fragmentContainer = fragmentContainer;
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        this.secondLayout = secondLayout;
        this.secondTextView = secondTextView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.thirdTextView = thirdTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a container and is
     * not attached anywhere.
     */
    public static FragmentHostBinding5 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachment off so it can supply layout params, and
     * attaching is then done here by hand. Attaching by hand keeps the inflated root, not the
     * parent, as the view handed to bind. When attachToParent is true the parent must not be null,
     * because addView is called on it.
     */
    public static FragmentHostBinding5 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558441, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so when several children are missing the exception
     * names the first one in this fixed order. The declared types are assumed: findChildViewById
     * is generic, so a view of another type at an id fails with ClassCastException instead of the
     * missing-view error.
     */
    public static FragmentHostBinding5 bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131361965;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, 2131361965);
            if (firstLayout == null) {
                break missingId;
            }

            id = 2131362076;
            View divider = ViewBindings.findChildViewById(rootView, 2131362076);
            if (divider == null) {
                break missingId;
            }

            id = 2131362257;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, 2131362257);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = 2131362329;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362329);
            if (appIcon == null) {
                break missingId;
            }

            id = 2131362623;
            TextView tabItemText1 = ViewBindings.findChildViewById(rootView, 2131362623);
            if (tabItemText1 == null) {
                break missingId;
            }

            id = 2131362624;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, 2131362624);
            if (secondLayout == null) {
                break missingId;
            }

            id = 2131362625;
            TextView tabItemText2 = ViewBindings.findChildViewById(rootView, 2131362625);
            if (tabItemText2 == null) {
                break missingId;
            }

            id = 2131362907;
            RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, 2131362907);
            if (thirdLayout == null) {
                break missingId;
            }

            id = 2131362908;
            RelativeLayout fourthLayout = ViewBindings.findChildViewById(rootView, 2131362908);
            if (fourthLayout == null) {
                break missingId;
            }

            id = 2131363076;
            TextView tabItemText3 = ViewBindings.findChildViewById(rootView, 2131363076);
            if (tabItemText3 == null) {
                break missingId;
            }

            // The constructor assigns by position, so the locals feed differently named fields:
            // appIcon becomes imageView, and tabItemText1, tabItemText2 and tabItemText3 become
            // firstTextView, secondTextView and thirdTextView. The root must really be a
            // RelativeLayout, or this cast throws.
            return new FragmentHostBinding5((RelativeLayout) rootView, firstLayout, divider,
                    fragmentContainer, appIcon, tabItemText1, secondLayout, tabItemText2, thirdLayout,
                    fourthLayout, tabItemText3);
        }
        // Reached only through a break. getResourceName turns the recorded numeric id into its
        // readable resource name for the message, and it throws Resources.NotFoundException if the
        // id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required child ends binding with this exception, and no partial binding is
        // ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

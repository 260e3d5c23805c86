package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Three rows, each with a switch and a label, plus a toolbar and a fourth label, under a
 * RelativeLayout root. bind assigns all eleven fields or throws.
 */
public final class SettingsSwitchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final MaterialSwitch switchOne;

    @NonNull
    public final MaterialSwitch switchTwo;

    @NonNull
    public final MaterialSwitch switchThree;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    private SettingsSwitchBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
            @NonNull LinearLayout rowThree, @NonNull MaterialSwitch switchOne,
            @NonNull MaterialSwitch switchTwo, @NonNull MaterialSwitch switchThree,
            @NonNull Toolbar toolbar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour) {
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that bind gets the layout root. A given parent
        // still supplies layout params. attachToParent true requires a non-null parent, otherwise
        // addView throws NullPointerException.
        View root = inflater.inflate(2131558481, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsSwitchBinding bind(@NonNull View rootView) {
        int id;
        // The search stops at the first absent child. Because id was set just before that lookup,
        // the message names the view that is actually missing.
        missingId: {
            id = 2131362437;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = 2131362478;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = 2131362486;
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            // The three switches are read in field order. A view with one of these ids but a
            // different type throws ClassCastException at the assignment, not the missing-view
            // error.
            id = 2131362864;
            MaterialSwitch switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }

            id = 2131362866;
            MaterialSwitch switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }

            id = 2131362867;
            MaterialSwitch switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131362995;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131363032;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131363041;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131363046;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // Built only after all eleven lookups succeed. A root that is not a RelativeLayout
            // throws ClassCastException.
            return new SettingsSwitchBinding((RelativeLayout) rootView, rowOne, rowTwo, rowThree,
                    switchOne, switchTwo, switchThree, toolbar, labelOne, labelTwo, labelThree,
                    labelFour);
        }
        // getResourceName turns the failing id into its resource name for the message. It throws
        // Resources.NotFoundException if no name exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

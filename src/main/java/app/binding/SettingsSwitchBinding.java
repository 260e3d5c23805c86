/*
 * Binds a settings layout with three switches, three linear containers, a toolbar and four text
 * views. It is produced either by inflate, which inflates the layout then calls bind, or by bind
 * on an existing view. bind resolves all eleven children by id in a set order; a single missing
 * view aborts it with an exception naming that id, so a returned binding always has every field
 * set.
 */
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

public final class SettingsSwitchBinding implements ViewBinding {
    /**
     * Returned by getRoot. It must be a RelativeLayout because bind casts the root to that type
     * after the lookups.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout fingerprintDesc;

    @NonNull
    public final LinearLayout otherLoginDesc;

    @NonNull
    public final LinearLayout inSwitch;

    /**
     * The three switches are exposed only as references. The binding neither reads nor sets their
     * checked state, so listeners and initial values are the caller's job.
     */
    @NonNull
    public final MaterialSwitch fingerprint;

    @NonNull
    public final MaterialSwitch otherLogin;

    @NonNull
    public final MaterialSwitch pinLogin;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView otherLoginTitle;

    @NonNull
    public final TextView passwordBtn;

    @NonNull
    public final TextView back;

    /**
     * Private, so instances come only from bind, which passes nothing until each of the eleven
     * lookups has returned a non-null view.
     */
    private SettingsSwitchBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout fingerprintDesc, @NonNull LinearLayout otherLoginDesc,
            @NonNull LinearLayout inSwitch, @NonNull MaterialSwitch fingerprint,
            @NonNull MaterialSwitch otherLogin, @NonNull MaterialSwitch pinLogin,
            @NonNull Toolbar toolbar, @NonNull TextView labelOne, @NonNull TextView otherLoginTitle,
            @NonNull TextView passwordBtn, @NonNull TextView back) {
        this.rootView = rootView;
        this.fingerprintDesc = fingerprintDesc;
        this.otherLoginDesc = otherLoginDesc;
        this.inSwitch = inSwitch;
        this.fingerprint = fingerprint;
        this.otherLogin = otherLogin;
        this.pinLogin = pinLogin;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.otherLoginTitle = otherLoginTitle;
        this.passwordBtn = passwordBtn;
        this.back = back;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false defers attachment to the explicit addView below, while a non-null parent
        // can still supply layout params. A true attachToParent with a null parent fails with
        // NullPointerException.
        View root = inflater.inflate(2131558481, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsSwitchBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup. A break therefore leaves it holding the id of the view
        // that was not found.
        int id;
        missingId: {
            // Checked in a fixed sequence: containers, then switches, then the toolbar, then the
            // text views. If both inSwitch and back are missing, only the inSwitch id is reported,
            // since it is checked earlier.
            id = 2131362437;
            LinearLayout fingerprintDesc = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintDesc == null) {
                break missingId;
            }

            id = 2131362478;
            LinearLayout otherLoginDesc = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginDesc == null) {
                break missingId;
            }

            id = 2131362486;
            LinearLayout inSwitch = ViewBindings.findChildViewById(rootView, id);
            if (inSwitch == null) {
                break missingId;
            }

            id = 2131362864;
            MaterialSwitch fingerprint = ViewBindings.findChildViewById(rootView, id);
            if (fingerprint == null) {
                break missingId;
            }

            id = 2131362866;
            MaterialSwitch otherLogin = ViewBindings.findChildViewById(rootView, id);
            if (otherLogin == null) {
                break missingId;
            }

            id = 2131362867;
            MaterialSwitch pinLogin = ViewBindings.findChildViewById(rootView, id);
            if (pinLogin == null) {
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
            TextView otherLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginTitle == null) {
                break missingId;
            }

            id = 2131363041;
            TextView passwordBtn = ViewBindings.findChildViewById(rootView, id);
            if (passwordBtn == null) {
                break missingId;
            }

            id = 2131363046;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Reached only when no lookup failed. Many arguments share a type, so a change to the
            // constructor must keep this positional order in step.
            return new SettingsSwitchBinding((RelativeLayout) rootView, fingerprintDesc, otherLoginDesc, inSwitch,
                    fingerprint, otherLogin, pinLogin, toolbar, labelOne, otherLoginTitle, passwordBtn,
                    back);
        }
        // Runs only on a break. It turns the failing id into its resource name and throws
        // NullPointerException, so no half-built binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

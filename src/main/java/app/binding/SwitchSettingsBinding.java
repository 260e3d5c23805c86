/*
 * Binds a settings layout whose RelativeLayout root holds two LinearLayout sections, three
 * MaterialSwitch views, a title and a subtitle. inflate builds the tree from a fixed layout
 * resource and passes it to bind. bind checks the seven children in order and either returns the
 * holder or throws a NullPointerException naming the first missing ID. Each reference is final and
 * set once.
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

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bottomSection;
    /**
     * switchFirst, switchSecond and switchThird must be MaterialSwitch instances, or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final MaterialSwitch switchFirst;
    @NonNull
    public final MaterialSwitch switchSecond;
    @NonNull
    public final MaterialSwitch switchThird;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout topSection;
    /**
     * Looked up with the same ID that ChipFilterBinding2 uses for textTwo, so the ID alone does
     * not tell which field a view belongs to.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Only bind calls this, once all seven lookups are non-null.
     */
    private SwitchSettingsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout topSection,
            @NonNull LinearLayout bottomSection,
            @NonNull MaterialSwitch switchFirst,
            @NonNull MaterialSwitch switchSecond,
            @NonNull MaterialSwitch switchThird,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a RelativeLayout. Children are found by ID anywhere under it, not by their
     * position in the tree.
     */
    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        // Holds the ID of the first lookup that failed, for the message built below.
        int id;
        // Sections come first, then the three switches, then the texts. This order decides which
        // ID is reported when several are missing.
        LinearLayout topSection = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362437);
        if (topSection != null) {
            LinearLayout bottomSection = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362478);
            if (bottomSection != null) {
                MaterialSwitch switchFirst = (MaterialSwitch) ViewBindings.findChildViewById(rootView, 2131362864);
                if (switchFirst != null) {
                    MaterialSwitch switchSecond = (MaterialSwitch) ViewBindings.findChildViewById(rootView, 2131362866);
                    if (switchSecond != null) {
                        MaterialSwitch switchThird = (MaterialSwitch) ViewBindings.findChildViewById(rootView, 2131362867);
                        if (switchThird != null) {
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363018);
                            if (titleText != null) {
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363032);
                                if (subtitleText != null) {
                                    return new SwitchSettingsBinding(
                                            (RelativeLayout) rootView,
                                            topSection,
                                            bottomSection,
                                            switchFirst,
                                            switchSecond,
                                            switchThird,
                                            titleText,
                                            subtitleText
                                    );
                                }
                                // Only the subtitle is missing on this path.
                                id = 2131363032;
                            } else {
                                id = 2131363018;
                            }
                        } else {
                            // For example, if both sections and the first two switches resolve but
                            // switchThird does not, id is set here and neither text view is looked
                            // up.
                            id = 2131362867;
                        }
                    } else {
                        id = 2131362866;
                    }
                } else {
                    id = 2131362864;
                }
            } else {
                id = 2131362478;
            }
        } else {
            id = 2131362437;
        }
        // The resource name rather than the number appears in the message, which makes a wrong
        // layout easy to spot.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static SwitchSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached, with the parent only supplying layout parameters. addView follows for
        // a true flag, which therefore needs a non-null parent.
        View view = inflater.inflate(2131558565, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind checks the new tree at once, so a missing switch fails at inflation time.
        return bind(view);
    }
}

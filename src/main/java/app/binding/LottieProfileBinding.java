/*
 * Binds a profile-style screen with an animation view, a rounded avatar image, two row containers,
 * a toolbar and five text views. A caller either uses inflate, which inflates the layout and
 * delegates to bind, or calls bind on an already-inflated view. bind checks each child by id in
 * sequence and either returns a fully populated binding or throws, naming the first id it could
 * not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LottieProfileBinding implements ViewBinding {
    /**
     * Private and reachable through getRoot. Its RelativeLayout type depends on the cast in bind
     * succeeding.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The animation view comes from an external animation library. The binding only holds the
     * reference, so starting or configuring the animation is left to callers.
     */
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView extraText;

    /**
     * Invoked only from bind after all ten views have been confirmed non-null, so callers never
     * see a null field.
     */
    private LottieProfileBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animation, @NonNull RoundedImageView avatar,
            @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
            @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView detailText,
            @NonNull TextView footerText, @NonNull TextView extraText) {
        this.rootView = rootView;
        this.animation = animation;
        this.avatar = avatar;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.extraText = extraText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so that attachment happens only through the explicit
        // addView below. A non-null parent still supplies layout params. If attachToParent is true
        // and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(2131558482, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieProfileBinding bind(@NonNull View rootView) {
        // Carries the id of the lookup in progress. When a check breaks out, the value left here
        // is what gets reported.
        int id;
        missingId: {
            // The check order matters for diagnosis. If both avatar and footerText are missing,
            // only the avatar id is reported, because the avatar is checked first.
            id = 2131362352;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = 2131362367;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131362457;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = 2131362458;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363003;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363004;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363039;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = 2131363068;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131363071;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds. Arguments line up by position with the
            // constructor, so adding a view means updating both places in the same order.
            return new LottieProfileBinding((RelativeLayout) rootView, animation, avatar, rowOne,
                    rowTwo, toolbar, titleText, subtitleText, detailText, footerText, extraText);
        }
        // Runs only after a break. It resolves the id to a resource name and throws, so a layout
        // lacking any required child never yields a binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to a PIN entry layout: a RelativeLayout root with twelve key label text
 * views, a keypad view of the imported GoodPinKeyPad type and a title. inflate creates the tree
 * from a fixed layout resource and passes it to bind. bind resolves all fourteen children in a
 * fixed order through a chain of nested null checks. It returns the filled holder when all are
 * found, and otherwise throws a NullPointerException naming the first missing ID. The holder adds
 * no behaviour of its own; callers work with the exposed views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.GoodPinKeyPad;

public final class PinKeypadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Cast from the found view to GoodPinKeyPad, so the layout must use that exact class or a
     * subclass under this ID.
     */
    @NonNull
    public final GoodPinKeyPad keyPad;
    /**
     * keyLabel2 through keyLabel12 are looked up with consecutive ID values, while keyLabel1 uses
     * a separate one. Renaming or reordering the labels means checking each ID instead of assuming
     * a sequence.
     */
    @NonNull
    public final TextView keyLabel1;
    @NonNull
    public final TextView keyLabel2;
    @NonNull
    public final TextView keyLabel3;
    @NonNull
    public final TextView keyLabel4;
    @NonNull
    public final TextView keyLabel5;
    @NonNull
    public final TextView keyLabel6;
    @NonNull
    public final TextView keyLabel7;
    @NonNull
    public final TextView keyLabel8;
    @NonNull
    public final TextView keyLabel9;
    @NonNull
    public final TextView keyLabel10;
    @NonNull
    public final TextView keyLabel11;
    @NonNull
    public final TextView keyLabel12;
    /**
     * Looked up last, so it is reported missing only when every key label and the keypad were
     * found.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Fourteen views, each already checked non-null by bind. Parameter order differs from field
     * order, with keyPad after the labels.
     */
    private PinKeypadBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView keyLabel1,
            @NonNull TextView keyLabel2,
            @NonNull TextView keyLabel3,
            @NonNull TextView keyLabel4,
            @NonNull TextView keyLabel5,
            @NonNull TextView keyLabel6,
            @NonNull TextView keyLabel7,
            @NonNull TextView keyLabel8,
            @NonNull TextView keyLabel9,
            @NonNull TextView keyLabel10,
            @NonNull TextView keyLabel11,
            @NonNull TextView keyLabel12,
            @NonNull GoodPinKeyPad keyPad,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.keyLabel1 = keyLabel1;
        this.keyLabel2 = keyLabel2;
        this.keyLabel3 = keyLabel3;
        this.keyLabel4 = keyLabel4;
        this.keyLabel5 = keyLabel5;
        this.keyLabel6 = keyLabel6;
        this.keyLabel7 = keyLabel7;
        this.keyLabel8 = keyLabel8;
        this.keyLabel9 = keyLabel9;
        this.keyLabel10 = keyLabel10;
        this.keyLabel11 = keyLabel11;
        this.keyLabel12 = keyLabel12;
        this.keyPad = keyPad;
        this.titleText = titleText;
    }

    /**
     * The root is kept typed as RelativeLayout because bind casts it that way.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Works on an existing tree and does no inflating. The root must be a RelativeLayout, and each
     * child found must match its field's class or a ClassCastException is thrown.
     */
    @NonNull
    public static PinKeypadBinding bind(@NonNull View rootView) {
        // Receives the ID of the lookup whose test failed, and is read only by the throw at the
        // end.
        int id;
        // Each lookup runs only if all before it succeeded, which is why the checks nest fourteen
        // levels deep.
        TextView keyLabel1 = (TextView) ViewBindings.findChildViewById(rootView, 2131362331);
        if (keyLabel1 != null) {
            TextView keyLabel2 = (TextView) ViewBindings.findChildViewById(rootView, 2131362355);
            if (keyLabel2 != null) {
                TextView keyLabel3 = (TextView) ViewBindings.findChildViewById(rootView, 2131362356);
                if (keyLabel3 != null) {
                    TextView keyLabel4 = (TextView) ViewBindings.findChildViewById(rootView, 2131362357);
                    if (keyLabel4 != null) {
                        TextView keyLabel5 = (TextView) ViewBindings.findChildViewById(rootView, 2131362358);
                        if (keyLabel5 != null) {
                            TextView keyLabel6 = (TextView) ViewBindings.findChildViewById(rootView, 2131362359);
                            if (keyLabel6 != null) {
                                TextView keyLabel7 = (TextView) ViewBindings.findChildViewById(rootView, 2131362360);
                                if (keyLabel7 != null) {
                                    TextView keyLabel8 = (TextView) ViewBindings.findChildViewById(rootView, 2131362361);
                                    if (keyLabel8 != null) {
                                        TextView keyLabel9 = (TextView) ViewBindings.findChildViewById(rootView, 2131362362);
                                        if (keyLabel9 != null) {
                                            TextView keyLabel10 = (TextView) ViewBindings.findChildViewById(rootView, 2131362363);
                                            if (keyLabel10 != null) {
                                                TextView keyLabel11 = (TextView) ViewBindings.findChildViewById(rootView, 2131362364);
                                                if (keyLabel11 != null) {
                                                    TextView keyLabel12 = (TextView) ViewBindings.findChildViewById(rootView, 2131362365);
                                                    if (keyLabel12 != null) {
                                                        GoodPinKeyPad keyPad = (GoodPinKeyPad) ViewBindings.findChildViewById(rootView, 2131362402);
                                                        if (keyPad != null) {
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363009);
                                                            if (titleText != null) {
                                                                return new PinKeypadBinding(
                                                                        (RelativeLayout) rootView,
                                                                        keyLabel1,
                                                                        keyLabel2,
                                                                        keyLabel3,
                                                                        keyLabel4,
                                                                        keyLabel5,
                                                                        keyLabel6,
                                                                        keyLabel7,
                                                                        keyLabel8,
                                                                        keyLabel9,
                                                                        keyLabel10,
                                                                        keyLabel11,
                                                                        keyLabel12,
                                                                        keyPad,
                                                                        titleText
                                                                );
                                                            }
                                                            // Reached only when titleText alone is missing.
                                                            id = 2131363009;
                                                        } else {
                                                            id = 2131362402;
                                                        }
                                                    } else {
                                                        id = 2131362365;
                                                    }
                                                } else {
                                                    id = 2131362364;
                                                }
                                            } else {
                                                id = 2131362363;
                                            }
                                        } else {
                                            id = 2131362362;
                                        }
                                    } else {
                                        id = 2131362361;
                                    }
                                } else {
                                    id = 2131362360;
                                }
                            } else {
                                // For example, if keyLabel1 to keyLabel5 resolve and keyLabel6
                                // does not, id takes keyLabel6's ID here, the remaining eight
                                // lookups never run, and the message names that one resource.
                                id = 2131362359;
                            }
                        } else {
                            id = 2131362358;
                        }
                    } else {
                        id = 2131362357;
                    }
                } else {
                    id = 2131362356;
                }
            } else {
                id = 2131362355;
            }
        } else {
            // Set when the very first lookup fails, so no other view was searched for.
            id = 2131362331;
        }
        // Only one missing view is reported per call, even if several labels are absent.
        String resourceId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    @NonNull
    public static PinKeypadBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the parent only shapes layout parameters. addView runs
        // only for a true flag, which needs a non-null parent.
        View view = inflater.inflate(2131558568, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Every inflation passes through bind, so a layout that lacks any of the fourteen children
        // fails here.
        return bind(view);
    }
}

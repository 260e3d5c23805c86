/*
 * Maps a bar of five tabs onto typed fields: home, profile, card store, cards and offers. It holds
 * each tab's container and label, plus icons for the home and profile tabs only. Unlike the other
 * bindings in this package, it has no inflate method. A caller must inflate the layout or include
 * it elsewhere and pass the resulting root to bind. bind looks up twelve children and either
 * returns a complete binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoGridBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only two of the five tabs have their icon exposed. The card store, cards and offers tabs are
     * reachable only through their container and label fields.
     */
    @NonNull
    public final ImageView homeIcon;

    @NonNull
    public final ImageView profileIcon;

    @NonNull
    public final LinearLayout cardStoreTab;

    @NonNull
    public final LinearLayout cardsTab;

    @NonNull
    public final LinearLayout homeTab;

    @NonNull
    public final LinearLayout offersTab;

    @NonNull
    public final LinearLayout profileTab;

    @NonNull
    public final TextView cardStoreLabel;

    @NonNull
    public final TextView cardsLabel;

    @NonNull
    public final TextView homeLabel;

    @NonNull
    public final TextView offersLabel;

    @NonNull
    public final TextView profileLabel;

    /**
     * Private, so bind is the only way to create an instance, and it passes a view that has been
     * checked to be non-null for every argument.
     */
    private InfoGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeIcon,
            @NonNull ImageView profileIcon, @NonNull LinearLayout cardStoreTab,
            @NonNull LinearLayout cardsTab, @NonNull LinearLayout homeTab,
            @NonNull LinearLayout offersTab, @NonNull LinearLayout profileTab,
            @NonNull TextView cardStoreLabel, @NonNull TextView cardsLabel,
            @NonNull TextView homeLabel, @NonNull TextView offersLabel,
            @NonNull TextView profileLabel) {
        this.rootView = rootView;
        this.homeIcon = homeIcon;
        this.profileIcon = profileIcon;
        this.cardStoreTab = cardStoreTab;
        this.cardsTab = cardsTab;
        this.homeTab = homeTab;
        this.offersTab = offersTab;
        this.profileTab = profileTab;
        this.cardStoreLabel = cardStoreLabel;
        this.cardsLabel = cardsLabel;
        this.homeLabel = homeLabel;
        this.offersLabel = offersLabel;
        this.profileLabel = profileLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no inflate method, this is the class's only entry point. The argument can be any view
     * whose subtree holds these ids, for example the root of an included layout.
     */
    @NonNull
    public static InfoGridBinding bind(@NonNull View rootView) {
        // Updated just before each lookup, so after a break it identifies the first view that
        // could not be found.
        int id;
        missingId: {
            // Lookups run in a fixed sequence: the two icons, then the five tab containers, then
            // the five labels. The first absent view ends the search, so other missing views stay
            // unreported until that one is present.
            id = 2131362351;
            ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
            if (homeIcon == null) {
                break missingId;
            }

            id = 2131362376;
            ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }

            id = 2131362417;
            LinearLayout cardStoreTab = ViewBindings.findChildViewById(rootView, id);
            if (cardStoreTab == null) {
                break missingId;
            }

            id = 2131362430;
            LinearLayout cardsTab = ViewBindings.findChildViewById(rootView, id);
            if (cardsTab == null) {
                break missingId;
            }

            id = 2131362445;
            LinearLayout homeTab = ViewBindings.findChildViewById(rootView, id);
            if (homeTab == null) {
                break missingId;
            }

            id = 2131362477;
            LinearLayout offersTab = ViewBindings.findChildViewById(rootView, id);
            if (offersTab == null) {
                break missingId;
            }

            id = 2131362481;
            LinearLayout profileTab = ViewBindings.findChildViewById(rootView, id);
            if (profileTab == null) {
                break missingId;
            }

            id = 2131362938;
            TextView cardStoreLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardStoreLabel == null) {
                break missingId;
            }

            id = 2131362964;
            TextView cardsLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardsLabel == null) {
                break missingId;
            }

            id = 2131362981;
            TextView homeLabel = ViewBindings.findChildViewById(rootView, id);
            if (homeLabel == null) {
                break missingId;
            }

            id = 2131363029;
            TextView offersLabel = ViewBindings.findChildViewById(rootView, id);
            if (offersLabel == null) {
                break missingId;
            }

            id = 2131363040;
            TextView profileLabel = ViewBindings.findChildViewById(rootView, id);
            if (profileLabel == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed. Argument order must match the
            // constructor's parameter list, since several arguments share a type and a swap would
            // still compile.
            return new InfoGridBinding((LinearLayout) rootView, homeIcon, profileIcon, cardStoreTab,
                    cardsTab, homeTab, offersTab, profileTab, cardStoreLabel, cardsLabel, homeLabel, offersLabel,
                    profileLabel);
        }
        // A failed lookup ends here. The id is turned into its resource name for the
        // NullPointerException message; for instance, a layout lacking offersLabel reports that
        // id, provided everything checked before it was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

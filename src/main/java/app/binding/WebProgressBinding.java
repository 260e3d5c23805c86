/*
 * Binds a web page layout with a progress bar, a toolbar and a web view. inflate inflates the
 * layout and passes it to bind; callers with an already-inflated view call bind directly. bind
 * finds the three children by id in order and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;
import com.belbezo.guest.android.ui.widgets.Toolbar;

public final class WebProgressBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the root to RelativeLayout, so any other root type fails
     * there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after all three views were found.
     */
    private WebProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater. When attachToParent is true, the view is added to parent
        // below, which then must be non-null.
        View root = inflater.inflate(2131558587, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebProgressBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = 2131362713;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362907;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363126;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new WebProgressBinding((RelativeLayout) rootView, progressBar, toolbar, webView);
        }
        // Resolves that id to its resource name and throws. For example, a layout missing only the
        // web view reports the web view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

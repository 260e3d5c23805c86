/*
 * Binds a screen of the same shape as WebProgressBinding: a progress bar, a toolbar and a web
 * view, looked up in the same order. inflate loads a different layout resource than that class,
 * and bind resolves the three children or throws with the first missing id, so an instance always
 * has all three views.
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

public final class WebViewScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot. Its type is fixed by the RelativeLayout cast in bind.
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
     * Private, so bind, after checking every view, is the only way an instance is created.
     */
    private WebViewScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull WebView webView) {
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
    public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view. addView does so below, only when attachToParent
        // is true and parent is then required to be non-null.
        View root = inflater.inflate(2131558535, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewScreenBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, leaving the id of the first missing view when the block
        // breaks.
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

            return new WebViewScreenBinding((RelativeLayout) rootView, progressBar, toolbar,
                    webView);
        }
        // Reached only from a break. It maps the id to its resource name for the
        // NullPointerException message; if the toolbar is absent, its id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to a RelativeLayout-rooted layout with an image, the project's ProgressBar
 * widget, an inner RelativeLayout, a text view and an android WebView. Both inflate overloads
 * build the tree and delegate to bind. bind either returns a binding with all five children set or
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.ProgressBar;

public final class WebViewBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView imageView;

    /**
     * The project's own ProgressBar type rather than the framework class, so the view at its id
     * must be that widget.
     */
    public final ProgressBar progressBar;

    public final RelativeLayout contentLayout;

    public final TextView textView;

    public final WebView webView;

    private WebViewBinding2(RelativeLayout rootView, ImageView imageView,
            ProgressBar progressBar, RelativeLayout contentLayout,
            TextView textView, WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.textView = textView;
        this.webView = webView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no container layout params.
     */
    public static WebViewBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching by hand after inflating keeps the inflated root as the view handed to bind. With
     * attachToParent true, parent must be non-null.
     */
    public static WebViewBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558442, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the five children in ascending id order and reports the first one missing.
     */
    public static WebViewBinding2 bind(View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = 2131362329;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, 2131362329);
            if (appIcon == null) {
                break missingId;
            }

            id = 2131362713;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131362713);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131362907;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, 2131362907);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = 2131363076;
            TextView text1 = ViewBindings.findChildViewById(rootView, 2131363076);
            if (text1 == null) {
                break missingId;
            }

            // The WebView is looked up last, so a layout lacking any earlier child reports that
            // child instead.
            id = 2131363126;
            WebView webView = ViewBindings.findChildViewById(rootView, 2131363126);
            if (webView == null) {
                break missingId;
            }

            // relativeLayout2 becomes contentLayout and text1 becomes textView, by position in the
            // constructor call.
            return new WebViewBinding2((RelativeLayout) rootView, appIcon, progressBar, relativeLayout2,
                    text1, webView);
        }
        // Only the first missing id is reported, because lookups stop at the first null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

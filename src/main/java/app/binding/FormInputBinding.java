/*
 * Collects seventeen typed child views of an inflated form layout, among them autocomplete fields,
 * text inputs, six TextInputLayout wrappers, two LinearLayout containers, a Toolbar and two
 * labels. inflate builds the tree from one layout resource and passes it to bind, and bind can
 * also be called on its own for a tree inflated elsewhere. bind checks the views one at a time in
 * a fixed order and builds the holder only after all of them are found; otherwise it throws,
 * naming the first ID that was absent. Every field is final and set once by the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbezo.guest.android.ui.widgets.CustomAutoCompleteTextView;
import com.belbezo.guest.android.ui.widgets.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormInputBinding implements ViewBinding {
  /**
   * The root is kept private; callers reach it through getRoot, which returns it with its
   * RelativeLayout type so no cast is needed at the call site.
   */
  private final RelativeLayout rootView;

  /**
   * firstAutoComplete and thirdAutoComplete use CustomAutoCompleteTextView, while
   * secondAutoComplete and fourthAutoComplete are plain AutoCompleteTextView; bind casts each
   * lookup to the declared type, so the layout must supply a matching class at each ID.
   */
  public final CustomAutoCompleteTextView firstAutoComplete;

  public final TextInputEditText firstInput;

  public final TextInputLayout firstInputLayout;

  public final AutoCompleteTextView secondAutoComplete;

  public final CustomAutoCompleteTextView thirdAutoComplete;

  public final AutoCompleteTextView fourthAutoComplete;

  public final TextInputEditText secondInput;

  public final TextInputLayout secondInputLayout;

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  public final TextInputLayout thirdInputLayout;

  public final TextInputLayout fourthInputLayout;

  public final TextInputLayout fifthInputLayout;

  public final Toolbar toolbar;

  public final TextView firstLabel;

  public final TextInputLayout sixthInputLayout;

  public final TextView secondLabel;

  /**
   * Private so that instances come only from bind, which passes each view only after its null
   * check; the argument order must match the call in bind, since several adjacent parameters share
   * a type and a swap would still compile.
   */
  private FormInputBinding(final RelativeLayout rootView,
      final CustomAutoCompleteTextView firstAutoComplete,
      final TextInputEditText firstInput,
      final TextInputLayout firstInputLayout,
      final AutoCompleteTextView secondAutoComplete,
      final CustomAutoCompleteTextView thirdAutoComplete,
      final AutoCompleteTextView fourthAutoComplete,
      final TextInputEditText secondInput,
      final TextInputLayout secondInputLayout, final LinearLayout firstContainer,
      final LinearLayout secondContainer,
      final TextInputLayout thirdInputLayout,
      final TextInputLayout fourthInputLayout,
      final TextInputLayout fifthInputLayout, final Toolbar toolbar,
      final TextView firstLabel, final TextInputLayout sixthInputLayout,
      final TextView secondLabel) {
    this.rootView = rootView;
    this.firstAutoComplete = firstAutoComplete;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondAutoComplete = secondAutoComplete;
    this.thirdAutoComplete = thirdAutoComplete;
    this.fourthAutoComplete = fourthAutoComplete;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.toolbar = toolbar;
    this.firstLabel = firstLabel;
    this.sixthInputLayout = sixthInputLayout;
    this.secondLabel = secondLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FormInputBinding inflate(final LayoutInflater inflater,
      final ViewGroup root,
      final boolean attachToRoot) {
    // Inflation uses root for layout parameters but never attaches here, because inflate returns
    // the parent itself when it attaches; attaching separately below means bind always receives
    // the inflated layout's own root.
    final var view = inflater.inflate(2131558558, root, false);
    // With attachToRoot true, root must be non-null, because addView is called on it directly.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  /** Binds the given root view, throwing if a required child view is missing. */
  public static FormInputBinding bind(final View rootView) {
    // The lookups run in a fixed order and id is reassigned before each one, so the value left in
    // id when a check fails is exactly the missing view's ID. For example, if the first five views
    // are present and fourthAutoComplete is not, the sixth check fails with id holding the value
    // assigned just before it, and the message names that resource.
    var id = 2131361977;
    final CustomAutoCompleteTextView firstAutoComplete = ViewBindings.findChildViewById(rootView, id);
    if (firstAutoComplete != null) {
      id = 2131362016;
      final TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput != null) {
        id = 2131362125;
        final TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstInputLayout != null) {
          id = 2131362150;
          final AutoCompleteTextView secondAutoComplete = ViewBindings.findChildViewById(rootView, id);
          if (secondAutoComplete != null) {
            id = 2131362151;
            final CustomAutoCompleteTextView thirdAutoComplete = ViewBindings.findChildViewById(rootView, id);
            if (thirdAutoComplete != null) {
              id = 2131362152;
              final AutoCompleteTextView fourthAutoComplete = ViewBindings.findChildViewById(rootView, id);
              if (fourthAutoComplete != null) {
                id = 2131362176;
                final TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
                if (secondInput != null) {
                  id = 2131362213;
                  final TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
                  if (secondInputLayout != null) {
                    id = 2131362418;
                    final LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
                    if (firstContainer != null) {
                      id = 2131362456;
                      final LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
                      if (secondContainer != null) {
                        id = 2131362830;
                        final TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
                        if (thirdInputLayout != null) {
                          id = 2131362832;
                          final TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
                          if (fourthInputLayout != null) {
                            id = 2131362833;
                            final TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
                            if (fifthInputLayout != null) {
                              id = 2131362907;
                              final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                              if (toolbar != null) {
                                id = 2131363001;
                                final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                                if (firstLabel != null) {
                                  id = 2131363002;
                                  final TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(rootView, id);
                                  if (sixthInputLayout != null) {
                                    id = 2131363050;
                                    final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                    if (secondLabel != null) {
                                      // Reached only when all seventeen lookups succeeded; the
                                      // root is cast to RelativeLayout here, so a root of another
                                      // type throws ClassCastException even though every child was
                                      // found.
                                      return new FormInputBinding((RelativeLayout) rootView,
                                          firstAutoComplete,
                                          firstInput, firstInputLayout,
                                          secondAutoComplete,
                                          thirdAutoComplete,
                                          fourthAutoComplete,
                                          secondInput,
                                          secondInputLayout,
                                          firstContainer,
                                          secondContainer,
                                          thirdInputLayout,
                                          fourthInputLayout,
                                          fifthInputLayout, toolbar,
                                          firstLabel, sixthInputLayout,
                                          secondLabel);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message; an ID unknown to these resources makes this call throw instead.
    final var missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

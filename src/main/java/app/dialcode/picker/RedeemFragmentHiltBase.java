/*
 * Wires a page fragment into a Hilt fragment component. Attaching builds a ContextWrapper bound to
 * the component and then injects the fragment once via RedeemFragmentEntryPoint, using a
 * FragmentComponentManager created lazily under a lock. The same wrapper backs getContext, and
 * inflation uses a cloned inflater with such a wrapper; ViewModel creation goes through Hilt's
 * default factory. inject casts this to RedeemFragment unchecked, so concrete subclasses must be
 * that type.
 */
package app.dialcode.picker;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.common.RedeemFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RedeemFragmentHiltBase extends PageFragment implements GeneratedComponentManagerHolder {
  /**
   * Set only while null, so the context from the first attach stays for the fragment's life.
   */
  private ContextWrapper componentContext;

  /**
   * Chooses what getContext does once the host context is gone: null by default, the stored
   * wrapper when the fix is disabled.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject; this flag turns every call after the first into a no-op.
   */
  private boolean injected = false;

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Checked before building the wrapper, so a detached fragment normally reports no context.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Lock-free once the manager exists; the second null check inside the lock keeps creation to
    // one instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((RedeemFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<RedeemFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach first, so the wrapper is built around a non-null host context before
    // injection uses the component.
    super.onAttach(context);
    createComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a wrapper tied to the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // If an earlier attach already made a wrapper, its activity must be this one, otherwise
    // checkState fails with the message given.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    createComponentContext();
    inject();
  }
}

/*
 * Makes ForgotPinFragment injectable by Hilt. On attach it wraps the host context once and then
 * injects itself through ForgotPinFragmentEntryPoint, using the component from a manager that
 * componentManager creates lazily and shares with generatedComponent. getContext and the layout
 * inflater both hand out wrapped contexts, so lookups and inflated views reach this fragment's
 * component.
 */
package R;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.forgot.ForgotPinFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A Fragment with Hilt enabled. It injects itself when it is attached.
 */
public abstract class HiltForgotPinFragment extends PageFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set on the first inject, so calls from both onAttach overloads fill the members only once.
   */
  private boolean componentInjected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Only the first call builds the wrapper; the fix flag is read from the same base context at
      // that moment.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Stays false until the first initContextWrapper, so before any attach getContext yields null
   * for a null base context.
   */
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // After detach the base context is null, so null is returned unless the fix is disabled, in
    // which case the old wrapper is still handed out.
    if ((super.getContext() == null) && (!contextFixDisabled)) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager published
   * by another thread.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  /**
   * Returns the component manager, creating it once under a lock.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both saw null create only one manager.
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }

    return fragmentComponentManager;
  }

  /**
   * Creates the manager that builds this fragment's component; subclasses may override it.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!componentInjected) {
      componentInjected = true;
      ((ForgotPinFragmentEntryPoint) generatedComponent()).injectForgotPinFragment((ForgotPinFragment) UnsafeCasts.<ForgotPinFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if an earlier attach built the wrapper for a different activity.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();

    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initContextWrapper();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater,
        this));
  }
}

/*
 * Gives MemberCardFragment Hilt injection on attach. Each onAttach overload wraps the host context
 * on its first run and then calls inject, which reaches BookFlightsFragmentEntryPoint through the
 * component of a lazily built FragmentComponentManager. The wrapper is also what getContext
 * returns, and the layout inflater is cloned with a wrapper so inflated views resolve through this
 * fragment's component.
 */
package app.di.fragments;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A Fragment with Hilt enabled. It injects itself when it is attached.
 */
public abstract class HiltBookFlightsFragment extends PageFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Guards inject so the entry point runs at most once even when both onAttach overloads fire.
   */
  private boolean componentInjected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Runs only while no wrapper exists, so the first base context decides both the wrapper and
      // the fix flag.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * False until a wrapper is built, which makes getContext return null for a null base context
   * before the first attach.
   */
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // With the base context gone after detach, null is returned unless the fix is disabled, which
    // keeps returning the stored wrapper.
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
   * Volatile so a thread skipping the lock in componentManager never sees a partly constructed
   * manager.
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
        // Checked again under the lock so concurrent first calls end up sharing a single manager.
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

      ((BookFlightsFragmentEntryPoint) generatedComponent()).injectBookFlightsFragment((MemberCardFragment) UnsafeCasts.<MemberCardFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if the stored wrapper belongs to a different activity than the one now attaching.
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

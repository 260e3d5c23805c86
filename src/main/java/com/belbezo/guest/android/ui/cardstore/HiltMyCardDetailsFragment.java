/*
 * Connects a card details fragment to Hilt. A lazily built FragmentComponentManager supplies the
 * component. The base context and layout inflater are wrapped so they resolve against that
 * component. Members are injected through MyCardDetailsFragmentEntryPoint on attach. Both onAttach
 * overloads run ensureContextWrapper and then injectFragment, and the injected flag limits
 * injection to one pass.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.base.ResumeDashboardFragmentB;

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

@SuppressWarnings("all")
public abstract class HiltMyCardDetailsFragment extends ResumeDashboardFragmentB implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Captured together with the wrapper at first attach; lets getContext keep answering with the
   * wrapper after the base context is gone.
   */
  private boolean contextWrapperDisabled;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when there is no base context and the flag is unset; otherwise returns the
    // wrapper, creating it first if needed.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field and the lock make sure only one manager is created even if several
    // threads ask at once.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    // The cast assumes the runtime class is MyCardDetailsFragment; the flag is set first, so a
    // second attach does not inject again.
    if (!injected) {
      injected = true;
      ((MyCardDetailsFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<MyCardDetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a Hilt context wrapper, so inflated views can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws with the given message if the wrapper from an earlier attach points at another
    // activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}

/*
 * Connects a fragment to Hilt. It lazily builds one FragmentComponentManager and wraps the host
 * context and the layout inflater so they reach the fragment component. When the fragment
 * attaches, it injects members through MyCardApplicationFragmentEntryPoint. Both onAttach
 * overloads call ensureContextWrapper and then injectFragment, and a flag keeps injection to one
 * pass per instance.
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
public abstract class HiltMyCardApplicationFragment extends ResumeDashboardFragmentB implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Read from Hilt's flag when the wrapper is made; decides whether getContext may still return a
   * wrapper while the fragment has no base context.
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
    // With no base context this returns null, unless the flag was set at an earlier attach; in
    // that case it returns the wrapper made then.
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
    // Double-checked locking on the volatile field, so concurrent callers share a single manager.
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
    // This instance must be a MyCardApplicationFragment at runtime for the inject call to accept
    // it.
    if (!injected) {
      injected = true;
      ((MyCardApplicationFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<MyCardApplicationFragment>unsafeCast(this));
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
    // Clones the inflater onto a Hilt context wrapper, so views this fragment inflates can reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails with the given message if an earlier attach wrapped a different activity, so one
    // instance cannot be attached to two hosts.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}

/*
 * Gives the rewards fragment its Hilt wiring. Either onAttach overload creates one context wrapper
 * and runs field injection once through RewardsFragmentEntryPoint. The component comes from a
 * FragmentComponentManager that is built lazily and then cached. Layout inflation and getContext
 * hand out contexts wrapped with this fragment, and the default view-model factory is routed
 * through Hilt's fragment factory.
 */
package app.explore.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.ResumeDashboardFragmentD;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the rewards fragment: wraps the fragment context, builds the component manager
 * and injects the fragment once it is attached.
 */
public abstract class HiltRewardsFragmentBase extends ResumeDashboardFragmentD implements GeneratedComponentManagerHolder {
  /**
   * Set by injectOnce, so a second attach call does not inject the fields again.
   */
  private boolean injected = false;

  /**
   * Declared volatile so the double-checked lock in componentManager never hands another thread a
   * half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // On a repeat attach, checks that the activity behind the existing wrapper is the new one;
    // attaching to a different activity fails here instead of keeping a stale wrapper.
    if (contextWrapper != null) {
      Preconditions.checkState(FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    }
    createContextWrapperIfNeeded();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a fragment-wrapped context, so views inflated through it can reach
    // this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, /* fragment= */ this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models requested without an explicit factory are
    // created through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The first result is cached for the fragment's lifetime, so a createComponentManager
          // override takes effect only on this first call.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set before injecting, so any later call skips injection.
      injected = true;
      ((RewardsFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  private ContextWrapper contextWrapper;

  private boolean contextWrapperFixDisabled;

  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    createContextWrapperIfNeeded();
    injectOnce();
  }

  private void createContextWrapperIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The fix flag is read once, from the same host context, at the moment the wrapper is
      // created.
      contextWrapperFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host context, returns null unless the context fix is disabled; when it is disabled,
    // the cached wrapper is returned even after detach.
    if (super.getContext() == null && !contextWrapperFixDisabled) {
      return null;
    }
    createContextWrapperIfNeeded();
    return contextWrapper;
  }
}

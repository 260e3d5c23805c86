/*
 * Adds Hilt injection on top of ResumeDashboardFragmentE for HomeFragment. On attach it wraps the
 * host context, then inject casts the component from a lazily created, shared
 * FragmentComponentManager to HomeFragmentComponent and fills the fragment's members once.
 * getContext returns the same wrapper, and the layout inflater is cloned with one, so inflated
 * views reach this fragment's component.
 */
package app.di.fragments;

import app.base.ResumeDashboardFragmentE;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.home.HomeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A Fragment with Hilt enabled. It injects itself when it is attached.
 */
public abstract class HiltHomeFragment extends ResumeDashboardFragmentE implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set before injecting, so the second onAttach overload or a repeated attach skips injection.
   */
  private boolean componentInjected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // Keeps the first wrapper for the fragment's lifetime; the context-fix flag is sampled with
      // it.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Only becomes true when a wrapper is built, so getContext never reaches initContextWrapper with
   * a null base context before the first attach.
   */
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // After detach the base context is null, so callers get null unless the fix is disabled, in
    // which case the earlier wrapper is returned.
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
   * Volatile because componentManager reads it outside the lock after another thread may have
   * written it.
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
        // Second check under the lock prevents two threads that both saw null from building
        // separate managers.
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

      ((HomeFragmentComponent) generatedComponent()).injectHomeFragment((HomeFragment) UnsafeCasts.<HomeFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from a previous attach must point at this activity; otherwise this throws.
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

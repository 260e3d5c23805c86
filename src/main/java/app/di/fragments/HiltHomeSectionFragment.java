/*
 * Turns HomeSubFragment into a Hilt-injected fragment. Its first attach builds a context wrapper,
 * and inject then casts the component of a lazily made FragmentComponentManager to
 * HomeSubFragmentComponent to fill the fragment's members once. That wrapper backs getContext, and
 * the layout inflater is cloned with a wrapper so inflated views reach this fragment's component.
 */
package app.di.fragments;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.home.HomeSubFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A Fragment with Hilt enabled. It injects itself when it is attached.
 */
public abstract class HiltHomeSectionFragment extends PageFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * True after the first inject, so either onAttach overload running again leaves the members
   * untouched.
   */
  private boolean componentInjected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // The first base context seen fixes the wrapper; the context-fix flag is read from it at the
      // same time.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Remains false until the first wrapper exists, so before attach getContext returns null for a
   * null base context.
   */
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // Once detached the base context is null and null is returned, unless the fix is disabled,
    // which keeps returning the stored wrapper.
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
   * Volatile so componentManager's lock-free read sees the manager only after it is fully
   * constructed.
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
        // Repeated inside the lock so that only one of several racing threads creates the manager.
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
      ((HomeSubFragmentComponent) generatedComponent()).injectHomeSubFragment((HomeSubFragment) UnsafeCasts.<HomeSubFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects an attach to an activity other than the one the existing wrapper was made for.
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

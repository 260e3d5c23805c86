/*
 * Gives a page fragment its Hilt dependencies when it attaches. On attach it wraps the host
 * context once. It then injects once by casting the lazily built fragment component to
 * HomeSectionEntryPoint and handing over this fragment as a TransactionHistoryFragment. The same
 * wrapper is returned from getContext and backs the layout inflater, so inflated views reach the
 * same component. A second attach to a different activity is rejected.
 */
package app.di.fragments;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.home.TransactionHistoryFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHomeFragmentBase extends PageFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and never cleared in this class, so later attaches reuse it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  /**
   * Raised before the injection call, so when both attach overloads run for one attach the members
   * are injected only once.
   */
  private boolean injected = false;

  private boolean contextFixDisabled;

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Check if contextFix is disabled else rely on default behavior.
    if (super.getContext() == null && !contextFixDisabled) {
      // Reached only while the host context is null and the fix is enabled. contextFixDisabled
      // stays false until the first wrapper exists, so an unattached fragment gets null. With the
      // fix disabled, a detached fragment keeps getting the cached wrapper.
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is tried for view models first, falling back to the fragment's default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      // Once the field is set, the volatile read skips locking. The second check inside the lock
      // stops two threads from each creating a manager.
      synchronized (lock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((HomeSectionEntryPoint)generatedComponent()).injectHomeSection(UnsafeCasts.<TransactionHistoryFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflaterClone =
        super.onGetLayoutInflater(savedInstanceState);
    return layoutInflaterClone.cloneInContext(
        FragmentComponentManager.createContextWrapper(
            layoutInflaterClone, /*fragment=*/ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectOnce();
  }
}

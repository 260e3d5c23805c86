/*
 * Adds Hilt injection to the buy-miles fragment on top of its dashboard base class. On attach it
 * wraps the host context, gets the fragment component from a lazily created
 * FragmentComponentManager, casts it to BuyMilesFragmentEntryPoint and injects the fragment once.
 * After that, getContext, the layout inflater and the default ViewModel factory all hand out
 * Hilt-aware objects tied to this fragment.
 */
package app.explore.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.explore.BuyMilesFragment;

import app.base.ResumeDashboardFragmentD;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BuyMilesFragmentHiltBase extends ResumeDashboardFragmentD implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked first read in componentManager never sees a half-built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private ContextWrapper contextWrapper;

  /**
   * Set to true before inject is called, so the fragment is injected only once even when both
   * onAttach overloads run.
   */
  private boolean injected;

  private boolean fragmentGetContextFixDisabled;

  private final Object componentManagerLock = new Object();

  public BuyMilesFragmentHiltBase() {
    super();
    injected = false;
  }

  private void initContextWrapper() {
    // Built once and then reused, so later attaches keep the first wrapper; this is why
    // onAttach(Activity) checks that the wrapper belongs to the same activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host context this returns null, unless the fix flag was found disabled at attach
    // time. In that case the wrapper cached at attach is still returned after detach.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Performs the injection of this object through the correct component, only once.
   *
   * @see FragmentComponentManager#generatedComponent()
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((BuyMilesFragmentEntryPoint) generatedComponent()).inject((BuyMilesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result =  super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper cached from an earlier attach must resolve to this same activity. Reattaching to a
    // different activity fails here instead of reusing the old wrapper and injected objects.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }
}

/*
 * Base class that wires AccountLoginOptionsFragment into its fragment component when it is
 * attached. On attach, both onAttach overloads build a context wrapper once and inject once, each
 * guarded by a field. getContext and onGetLayoutInflater hand out that wrapper so that lookups
 * resolve through this fragment. componentManager lazily builds the holder that generatedComponent
 * and inject rely on.
 */
package account.ui;

import app.base.ResumeDashboardFragmentA;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.myaccount.AccountLoginOptionsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAccountLoginOptionsFragment extends ResumeDashboardFragmentA implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextGetFixDisabled;

  /**
   * Built at most once under componentManagerLock; volatile lets the unlocked null check see a
   * fully published instance.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the entry point is called, so repeated onAttach calls inject only once.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextGetFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the superclass context is null; unless initContextWrapper read
    // the disable flag as true, null is returned instead of a stale wrapper.
    if (super.getContext() == null && !contextGetFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected void inject() {
    // The cast assumes the concrete instance is an AccountLoginOptionsFragment; the entry point
    // then fills its members.
    if (!injected) {
      injected = true;
      ((AccountLoginOptionsEntryPoint) generatedComponent()).inject(UnsafeCasts.<AccountLoginOptionsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // In androidx, super.onAttach(Context) forwards to onAttach(Activity) when an activity is the
    // host, so the two calls below may already have run and do nothing.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when an existing wrapper resolves to a different activity, such as when the same
    // instance is attached to a new activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}

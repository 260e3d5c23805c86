/*
 * Hooks a dialog fragment into Hilt. Both onAttach overloads create a component-aware
 * ContextWrapper around the host context and then inject the fragment once, through
 * FragmentEntryPoint, from a FragmentComponentManager built on first use. The wrapper is what
 * getContext returns and what the inflater is cloned with, and the default ViewModel factory goes
 * through Hilt. Subclasses must be OfferDetailFragment, which inject assumes without a check.
 */
package app.chat;

import app.ui.base.BaseDialogFragment;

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

public abstract class FragmentHiltBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created only while it is still null, so the first attach fixes the activity it wraps.
   */
  private ContextWrapper componentContext;

  /**
   * When true, getContext returns the old wrapper even after the fragment is detached.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile read avoids locking after creation; the recheck inside the lock prevents a
    // second manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Marked before the injection call, so reaching inject again never injects twice.
      injected = true;
      ((FragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<OfferDetailFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null host context normally yields null instead of the retained wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory so Hilt can create the fragment's ViewModels, keeping super's factory
    // as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the fragment-scoped wrapper, not the bare host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Rejects a second attach to a different activity than the one the existing wrapper holds.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    createComponentContext();
    inject();
  }
}

/*
 * Connects a fragment to a Hilt fragment component. On attach it wraps the host context in a
 * component-aware ContextWrapper, then injects the fragment once through ChatBotFragmentEntryPoint
 * using a lazily built FragmentComponentManager. getContext and the layout inflater hand out
 * wrapped contexts, and the default ViewModel factory is routed through Hilt. A subclass must be a
 * ChatBotFragment, because inject casts this unchecked.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.chatbot.ChatBotFragment;

import app.base.ResumeDashboardFragmentC;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChatBotFragmentHiltBase extends ResumeDashboardFragmentC implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach and reused afterward; nothing here resets it, so reattaching to another
   * activity is rejected in onAttach(Activity).
   */
  private ContextWrapper componentContext;

  /**
   * Taken from the Hilt flag when the wrapper is built; when true, getContext keeps returning the
   * wrapper after the host context is gone.
   */
  private boolean getContextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Limits injection to one run even though both onAttach overloads call inject.
   */
  private boolean injected = false;

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context, returns null unless the fix is disabled, so callers get no stale
    // wrapper.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation: the volatile field skips the lock once set, and the second check
    // stops two threads building two managers.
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
    // The flag is set before injecting, so a repeat call during or after injection does nothing.
    if (!injected) {
      injected = true;
      ((ChatBotFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<ChatBotFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is non-null when the wrapper is built.
    super.onAttach(context);
    createComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity, otherwise
    // checkState fails with this message.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    createComponentContext();
    inject();
  }
}

/*
 * Gives a dialog fragment dependency injection by wrapping its host context on attach and then
 * injecting it once as a HolidayPreferenceDialog through OffersFragmentEntryPoint.
 * componentManager creates the component manager lazily, one per fragment instance, and
 * generatedComponent and inject both read from it. getContext and onGetLayoutInflater return
 * wrapped contexts, and the default view model factory is also routed through the fragment's
 * component.
 */
package app.hilt.generated;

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

public abstract class HiltFragmentBase extends BaseDialogFragment
    implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Volatile so the unlocked first check in componentManager sees a fully built manager written by
   * another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so the two onAttach overloads inject only once between them.
   */
  private boolean inject = false;

  public HiltFragmentBase() {
    super();
  }

  @Override
  public final FragmentComponentManager componentManager() {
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

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the unwrapped context when the wrapper is built. Until then it stays false, so
      // getContext returns null for a detached fragment.
      contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!inject) {
      inject = true;
      ((OffersFragmentEntryPoint) generatedComponent()).injectOffersFragment( UnsafeCasts.<com.belbezo.guest.android.ui.offers.HolidayPreferenceDialog>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached fragments return null unless the getContext fix is disabled.
    if (super.getContext() == null && !contextDisabled) {
      return null;
    }
    // Reached only when a base context exists or the fix is disabled. The wrapper is built once
    // and reused afterwards.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private boolean contextDisabled;

  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(
      FragmentComponentManager.createContextWrapper(localInflater, this));
  } 

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Fails the state check when the fragment is attached again to a different activity than the
    // one its existing wrapper holds. On first attach the wrapper is null, so the check passes.
    Preconditions.checkState(
      wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initContextWrapper();
    inject();
  }

}

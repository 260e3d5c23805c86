/*
 * Lets PinSetupFragment take part in Hilt injection. Attaching first builds a context wrapper and
 * then calls inject, which casts the component held by the lazily created FragmentComponentManager
 * to PinSetupFragmentEntryPoint and fills the fragment's members. The same wrapper is returned by
 * getContext, and the layout inflater is cloned with a wrapper, so views and lookups see this
 * fragment's component.
 */
package R;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.forgot.PinSetupFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A fragment with Hilt enabled. It injects itself when it is attached.
 */
public abstract class HiltPinSetupFragment extends PageFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Flipped to true before the entry point runs; later inject calls from either onAttach overload
   * do nothing.
   */
  private boolean componentInjected;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // A wrapper built on an earlier attach is kept; the context-fix flag is captured only
      // alongside that first wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Read by getContext; it can only be true once a wrapper exists, because initContextWrapper sets
   * both together.
   */
  private boolean contextFixDisabled;

  @Override
  public Context getContext() {
    // Detached fragments report null here unless the fix is disabled; then the wrapper from the
    // earlier attach keeps being returned.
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
   * Written once under componentLock and read without it, which is why it is volatile.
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
        // Second null check inside the lock keeps a racing thread from replacing a manager that
        // was just created.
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

      ((PinSetupFragmentEntryPoint) generatedComponent()).injectPinSetupFragment((PinSetupFragment) UnsafeCasts.<PinSetupFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper must resolve to this same activity, so reattaching to another activity
    // throws.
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

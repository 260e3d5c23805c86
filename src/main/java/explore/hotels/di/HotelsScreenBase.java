/*
 * Gives HotelsSpendMilesFragment its injection setup on top of PageFragment: one component manager
 * per instance, a ContextWrapper around the host context, and members injected once. Attaching
 * builds the wrapper and then injects through the component from componentManager, casting this
 * class to HotelsSpendMilesFragment for the inject call. The context, the inflater and the
 * view-model factory returned here are bound to this fragment.
 */
package explore.hotels.di;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Generated Hilt base class for HotelsSpendMilesFragment. */
public abstract class HotelsScreenBase extends PageFragment implements GeneratedComponentManagerHolder {
  /**
   * Created from the host context on first use and kept from then on; nothing here clears it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Recorded together with the wrapper and false until then, so getContext returns null before
   * attach.
   */
  private boolean contextFixDisabled;

  /**
   * Ensures injectMembers calls inject only once per instance.
   */
  private boolean injected;

  private final Object componentLock = new Object();

  /**
   * volatile, so the read outside the lock sees a fully built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected HotelsScreenBase() {
    injected = false;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the fix was disabled at first attach; in that case the
    // cached wrapper is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory becomes the delegate inside Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Called once per instance, from componentManager under componentLock; a subclass may override
   * it to return another manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking keeps calls after creation lock-free and still creates only one
    // manager when threads race.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected void injectMembers() {
    // Setting the flag before inject stops a repeated onAttach from injecting twice.
    if (!injected) {
      injected = true;
      ((HotelsScreenEntryPoint) generatedComponent()).inject(
          UnsafeCasts.<HotelsSpendMilesFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built, then members are injected. Each step does nothing if it has already
    // run.
    initContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see a context wrapped around this fragment, not only the
    // host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on first attach, while the wrapper is still null. It fails if the wrapper cached from
    // an earlier attach belongs to a different activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectMembers();
  }
}

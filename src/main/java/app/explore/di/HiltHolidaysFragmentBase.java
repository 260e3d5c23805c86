/*
 * Provides Hilt injection for HolidaysFragment, which this class is cast to when injecting.
 * Attaching builds one context wrapper and then injects once through HolidaysFragmentEntryPoint.
 * The entry point is taken from a component manager that is created lazily under a lock.
 * getContext() and onGetLayoutInflater() hand out wrapped contexts, and the view-model factory is
 * routed through Hilt. The wrapper, the injected flag and the manager last for the instance's
 * lifetime, and the Activity overload rejects an attach to a different activity.
 */
package app.explore.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ResumeDashboardFragmentD;

import com.belbezo.guest.android.ui.explore.HolidaysFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltHolidaysFragmentBase extends ResumeDashboardFragmentD implements GeneratedComponentManagerHolder {

    // Holds a reference to the ComponentManager to maintain the lifecycle of the
    // component.
    private volatile FragmentComponentManager fragmentComponentManager;
    /**
     * A dedicated monitor, so code that locks on the fragment itself cannot contend with creation
     * of the component manager.
     */
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Stays false until the wrapper is built, so before any attach a null host context makes
     * getContext() return null.
     */
    private boolean contextFixDisabled;

    // Guarantees that we only ever call injectFragment() once.
    private boolean injected;

    // Lazily creates the ContextWrapper and reads the getContext() fix flag.
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null. With the fix enabled this returns null; with
        // it disabled, the wrapper cached at the earlier attach is still returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is handed to Hilt, so view models without Hilt bindings
        // can still be created.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Get the Hilt {@link FragmentComponentManager} for this Fragment.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking to initialize the FragmentComponentManager instance.
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Inject the Fragment when the Fragment is first attached.
     */
    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so later attaches and calls from either onAttach
            // overload do nothing.
            injected = true;
            ((HolidaysFragmentEntryPoint)(generatedComponent())).inject(
                    (HolidaysFragment) UnsafeCasts.<HolidaysFragment>unsafeCast(this)
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike getContext(), this builds a new wrapper on every call, and the inflater is cloned
        // onto it so inflated views see the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // This passes on the first attach, when no wrapper exists yet, and on a re-attach to the
        // same activity. Any other activity fails the check because the cached wrapper still
        // refers to the old one.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}

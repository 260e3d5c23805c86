/*
 * Connects a PageFragment subclass, which must be a PrefMyCardsFragment at runtime, to a Hilt
 * fragment component. The first onAttach call captures a context wrapper and feature flag from the
 * host. It then injects the fragment once through PrefMyCardsInjector, fetched from a component
 * manager that is created lazily and guarded by componentLock. Context, inflater and view-model
 * factory requests are then answered with Hilt-aware versions.
 */
package app.fingerprint;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.onboarding.PrefMyCardsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPrefMyCardsFragment extends PageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager assigned inside the lock is fully visible to threads that take
     * the unlocked path.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private ContextWrapper contextWrapper;
    /**
     * Captured with the wrapper; when true, getContext returns the wrapper even while the base
     * context is null.
     */
    private boolean contextWrapperDisabled;
    /**
     * Prevents repeat injection across multiple attaches.
     */
    private boolean injected;

    public HiltPrefMyCardsFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * A non-null wrapper short-circuits this, so the flag keeps the value read at first attach.
     */
    private void ensureContextWrapper() {
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                // A second check inside the lock means that only the first thread to enter creates
                // the manager.
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public Context getContext() {
        // Before any attach the flag is false, so this returns null for an unattached fragment.
        if((super.getContext() == null) && !this.contextWrapperDisabled) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if(!this.injected) {
            // The flag is set first, so an exception thrown by inject leaves the fragment marked
            // as injected.
            this.injected = true;
            ((PrefMyCardsInjector)this.generatedComponent()).inject(((PrefMyCardsFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapped context so that inflated views are bound to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // This throws when a reattach brings a different activity than the one behind the stored
        // wrapper; with no wrapper yet, it passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}

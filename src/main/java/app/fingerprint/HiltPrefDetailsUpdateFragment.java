/*
 * Adds Hilt field injection to a PageFragment subclass that must be a PrefDetailsUpdateFragment at
 * runtime. Whichever onAttach overload runs first wraps the host context and triggers one
 * injection through the PrefDetailsUpdateFragmentInjector entry point. That entry point belongs to
 * the lazily built fragment component. After this, getContext returns the stored wrapper, inflated
 * views receive a wrapper of their own, and view models come from Hilt's fragment factory layered
 * over the default one.
 */
package app.fingerprint;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.onboarding.PrefDetailsUpdateFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPrefDetailsUpdateFragment extends PageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the lock-free first check in componentManager reads a manager that another
     * thread finished building.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private ContextWrapper contextWrapper;
    /**
     * Stays false until the wrapper is built; when true, getContext keeps returning the stored
     * wrapper even after the base context is gone.
     */
    private boolean contextWrapperDisabled;
    /**
     * Flipped before the inject call, so repeated attaches do not inject twice.
     */
    private boolean injected;

    public HiltPrefDetailsUpdateFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs its body only while no wrapper exists, so the wrapper and flag are captured together
     * once and never refreshed.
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
                // Rechecked under the lock so that concurrent first callers share one manager.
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
        // A detached fragment gets null unless the flag asks to keep handing out the wrapper.
        if((super.getContext() == null) && !this.contextWrapperDisabled) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one from the superclass, which stays in use for view
        // models Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if(!this.injected) {
            // Marked before injecting, so an exception thrown by inject is not followed by a
            // second attempt.
            this.injected = true;
            ((PrefDetailsUpdateFragmentInjector)this.generatedComponent()).inject(((PrefDetailsUpdateFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a wrapper around the inflater so that views it creates are bound to
        // this fragment for Hilt.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On a reattach, the existing wrapper must resolve to the same activity that is passed in,
        // or this throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}

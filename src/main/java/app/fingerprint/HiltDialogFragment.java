/*
 * Gives a dialog fragment its dependencies from a Hilt fragment component. The first onAttach call
 * builds a context wrapper around the host context. It then calls injectIfNeeded, which hands this
 * object, as a FingerprintDialogFragment, to the component's inject entry point. After that,
 * getContext returns the stored wrapper, inflated views get a wrapper of their own, and view
 * models are created through Hilt's fragment factory. The component manager is built lazily under
 * a lock and shared by all callers.
 */
package app.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked null check in componentManager sees a manager that another
     * thread has fully built.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private ContextWrapper contextWrapper;
    private boolean contextWrapperDisabled;
    /**
     * Set before inject runs, so the two onAttach overloads together inject at most once per
     * instance, and an inject that throws is not retried.
     */
    private boolean injected;

    HiltDialogFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Builds the wrapper and reads the flag only while no wrapper exists, so both stay tied to the
     * first attached context.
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
                // Checked again under the lock so that two threads that both saw null still create
                // a single manager.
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
        // The flag is false until the wrapper is built, so a fragment that has never been attached
        // returns null here.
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
            // The runtime object must be a FingerprintDialogFragment or the cast fails.
            this.injected = true;
            ((HiltDialogFragmentInjector)this.generatedComponent()).inject(((FingerprintDialogFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater see a context wrapped around this fragment, which
        // lets Hilt reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A null wrapper means this is the first attach, so the check passes; on a later attach, a
        // different activity makes it throw.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}

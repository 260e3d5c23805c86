/*
 * Injects dependencies into a PageFragment subclass that must be a PrefLoginOptionsFragment at
 * runtime. Both onAttach overloads build a context wrapper from the first host context and then
 * inject once through the PrefLoginOptionsFragmentInjector entry point, which they obtain from a
 * fragment component created on first use. getContext, the layout inflater and the default
 * view-model factory are all routed through Hilt, so code running in this fragment sees the
 * component.
 */
package app.fingerprint;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.onboarding.PrefLoginOptionsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPrefLoginOptionsFragment extends PageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked locking in componentManager publishes the manager safely
     * across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private ContextWrapper contextWrapper;
    /**
     * Filled in alongside the wrapper; it decides what getContext returns when the base context
     * has become null.
     */
    private boolean contextWrapperDisabled;
    /**
     * Guards against a second injection, since both onAttach overloads reach injectIfNeeded.
     */
    private boolean injected;

    public HiltPrefLoginOptionsFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Only the first call creates anything, so later contexts never replace the wrapper;
     * onAttach(Activity) checks that they match it.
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
                // The inner null check stops a thread that waited on the lock from building a
                // second manager.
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
        // The flag is still false before the first attach, so an unattached fragment reports no
        // context instead of a wrapper around null.
        if((super.getContext() == null) && !this.contextWrapperDisabled) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Model classes that Hilt does not know are still built by the superclass's default
        // factory, which is passed in here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if(!this.injected) {
            // Set ahead of inject, so a failing inject is not repeated on a later attach.
            this.injected = true;
            ((PrefLoginOptionsFragmentInjector)this.generatedComponent()).inject(((PrefLoginOptionsFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every layout this fragment inflates goes through a clone whose context is wrapped around
        // this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // When a wrapper already exists, the activity it resolves to must be the one passed in;
        // otherwise the state check throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}

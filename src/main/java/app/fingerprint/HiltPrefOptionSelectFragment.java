/*
 * Performs Hilt injection for a PageFragment subclass that must be a PrefOptionSelectFragment at
 * runtime. The first onAttach builds a context wrapper and records the context-fix flag, then
 * injects once through PrefOptionSelectInjector. That injector is obtained from a fragment
 * component whose manager is created on demand under componentLock. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory then return Hilt-wrapped objects, so
 * lookups made from this fragment resolve against its component.
 */
package app.fingerprint;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.onboarding.PrefOptionSelectFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltPrefOptionSelectFragment extends PageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in componentManager never exposes a partly
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    private ContextWrapper contextWrapper;
    /**
     * False until the first wrapper exists; when true, getContext keeps returning the wrapper even
     * while the fragment has no base context.
     */
    private boolean contextWrapperDisabled;
    /**
     * Makes injectIfNeeded idempotent across both onAttach overloads.
     */
    private boolean injected;

    public HiltPrefOptionSelectFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Does nothing once a wrapper exists, so the first host context fixes both the wrapper and the
     * flag.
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
                // Rechecking after taking the lock keeps a second thread from overwriting the
                // manager with a new one.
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
        // While the flag is false, a null base context means the fragment is detached, and null is
        // returned.
        if((super.getContext() == null) && !this.contextWrapperDisabled) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so that view models Hilt does not provide are still
        // created by it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        if(!this.injected) {
            // Flipped before injecting, so inject is never attempted a second time, even if the
            // first call throws.
            this.injected = true;
            ((PrefOptionSelectInjector)this.generatedComponent()).inject(((PrefOptionSelectFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone receive a context wrapped around this fragment, which
        // lets them reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // If a wrapper already exists, it must resolve to the activity now being attached, or the
        // check throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }
}

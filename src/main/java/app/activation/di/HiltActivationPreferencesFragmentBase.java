/*
 * Wires dependencies into ActivationPreferencesFragment once it is attached: the host context is
 * wrapped, a FragmentComponentManager is created lazily, and its component is cast to
 * ActivationPreferencesFragmentInjector to inject the fragment's fields. getContext and
 * onGetLayoutInflater return wrapped contexts so that inflated views and lookups resolve against
 * the fragment component, and the default view model factory is obtained through
 * DefaultViewModelFactories. Each onAttach overload builds the wrapper first and injects second;
 * the injected flag makes whichever runs later skip injection.
 */
package app.activation.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.PageFragment;

import com.belbezo.guest.android.ui.activation.ActivationPreferencesFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for {@link ActivationPreferencesFragment}: wraps the fragment context, creates the
 * fragment component and injects the fragment's members once it is attached.
 */
public abstract class HiltActivationPreferencesFragmentBase extends PageFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper after the fragment's own context becomes
     * null, instead of returning null.
     */
    private boolean contextWrapperChecked;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void createContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextWrapperChecked) {
            return null;
        } else {
            this.createContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field is checked outside and inside the lock, so a manager is created once
        // even if threads race here, and later calls avoid locking.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is marked before inject runs, so neither a repeat onAttach nor a nested call
        // during injection injects the fields twice.
        if (!this.injected) {
            this.injected = true;
            ((ActivationPreferencesFragmentInjector)this.generatedComponent()).inject((ActivationPreferencesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.createContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Rejects reattachment to another activity: the wrapper and cached component were built
        // for the first activity, and reusing them elsewhere would bind the wrong scope.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.createContextWrapper();
        this.injectIfNeeded();
    }
}

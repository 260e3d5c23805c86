/*
 * Hilt base for OffersPageFragment built on PageFragment: attaching wraps the host context,
 * creates the fragment component manager on first use, and injects the fragment once through
 * OffersPageFragmentComponent. getContext and inflated layouts get Hilt-aware wrappers, and
 * default view-model creation goes through Hilt. Both onAttach overloads run wrap-then-inject, and
 * the injected flag stops a second injection.
 */
package app.hilt.generated;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.offers.OffersPageFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OffersWishlistHiltBase extends PageFragment implements GeneratedComponentManagerHolder {

    /**
     * Created from the host context on first need and kept; onAttach(Activity) compares a new host
     * against the activity it wraps.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so injection happens at most once per instance.
     */
    private boolean injected = false;

    // Wraps the host context once so Hilt can resolve fragment-scoped bindings.
    private void createContextWrapperIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null while contextFixDisabled is false; when it is true the
        // cached wrapper keeps being returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        createContextWrapperIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the lock is taken only while no manager exists, and the inner
        // check stops a second creation.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Called at most once per instance, from componentManager; overriding it changes which manager
     * backs generatedComponent.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragmentIfNeeded() {
        if (!injected) {
            // The component must implement OffersPageFragmentComponent and this instance must be
            // an OffersPageFragment, or the cast throws.
            injected = true;
            ((OffersPageFragmentComponent) generatedComponent())
                    .injectOffersPageFragment(
                            (OffersPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to another activity would keep a stale context wrapper.
        ContextWrapper wrapper = contextWrapper;
        // Example: first attached to activity A, the wrapper refers to A; attaching to activity B
        // afterwards fails here and throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }

}

/*
 * Hilt base for OfferDetailsFragment: on attach it wraps the host context, builds the fragment
 * component manager on first use, and injects the fragment once through OfferDetailsEntryPoint.
 * getContext and inflated layouts get Hilt-aware wrappers, and the default view-model factory is
 * routed through Hilt. Both onAttach overloads run the same wrap-then-inject steps, and the
 * injected flag keeps a second call from injecting again.
 */
package app.hilt.generated;

import app.base.ResumeDashboardFragmentF;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.offers.OfferDetailsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OfferDetailsHiltBase extends ResumeDashboardFragmentF implements GeneratedComponentManagerHolder {

    /**
     * Built once from the host context and reused; onAttach(Activity) checks that a new host
     * matches the activity behind it.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Set to true before injecting, so injection runs at most once per instance even if it throws.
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
        // With contextFixDisabled false, a detached fragment reports null like a plain fragment;
        // with it true the cached wrapper is still returned.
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
        // Double-checked locking: the first caller creates the manager under componentLock, and
        // later callers return the cached one without locking.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragmentIfNeeded() {
        if (!injected) {
            // The component is cast to OfferDetailsEntryPoint and this instance to
            // OfferDetailsFragment, so both must hold at runtime or the cast throws.
            injected = true;
            ((OfferDetailsEntryPoint) generatedComponent())
                    .injectOfferDetails(
                            (OfferDetailsFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated from layouts get a context wrapping this fragment, which lets
        // Hilt-injected views find the fragment's component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to another activity would keep a stale context wrapper.
        ContextWrapper wrapper = contextWrapper;
        // Example: attached first to activity A, the wrapper points at A; a later attach to
        // activity B fails this check and throws instead of reusing A's wrapper.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }

}

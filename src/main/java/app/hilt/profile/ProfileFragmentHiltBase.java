/*
 * Hilt base for ProfileFragment, extending ResumeDashboardFragmentA: on attach it wraps the host
 * context, creates the fragment component manager on first use, and injects the fragment once
 * through ProfileEntryPoint. getContext and inflated layouts return Hilt-aware wrappers, and the
 * default view-model factory is routed through Hilt. Both onAttach overloads run the same steps,
 * and the injected flag prevents a second injection.
 */
package app.hilt.profile;

import app.base.ResumeDashboardFragmentA;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProfileFragmentHiltBase extends ResumeDashboardFragmentA implements GeneratedComponentManagerHolder {

    /**
     * Built once from the host context; onAttach(Activity) checks that any later host is the same
     * activity behind it.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Flipped before injecting, so a repeated or reentrant attach never injects twice.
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
        // While contextFixDisabled is false, a detached fragment returns null; when true, the
        // stored wrapper is returned instead.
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
        // Double-checked locking on componentLock: only the first caller builds the manager, later
        // ones read the cached field.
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
            // The component must implement ProfileEntryPoint and this instance must be a
            // ProfileFragment, or the cast throws.
            injected = true;
            ((ProfileEntryPoint) generatedComponent())
                    .injectProfile(
                            (ProfileFragment) UnsafeCasts.unsafeCast(this));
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
        // Layout-inflated views get a context wrapping this fragment, letting Hilt-injected views
        // reach the fragment's component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to another activity would keep a stale context wrapper.
        ContextWrapper wrapper = contextWrapper;
        // Example: after attaching to activity A, the wrapper points at A; a later attach to
        // activity B fails this check and throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }

}

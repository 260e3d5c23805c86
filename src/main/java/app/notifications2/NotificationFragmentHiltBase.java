/*
 * Hilt base for NotificationFragment, extending ResumeDashboardFragmentC: attaching wraps the host
 * context, creates the fragment component manager on first use, and injects the fragment once
 * through NotificationEntryPoint. getContext and inflated layouts get Hilt-aware wrappers, and
 * default view-model creation is routed through Hilt. Both onAttach overloads run
 * wrap-then-inject, and the injected flag keeps injection to one run.
 */
package app.notifications2;

import app.base.ResumeDashboardFragmentC;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.notification.NotificationFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class NotificationFragmentHiltBase extends ResumeDashboardFragmentC implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * Volatile so the unlocked check in componentManager sees a manager fully built by another
     * thread.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Set before the injection call, so a second attach, or one after a throwing injection, does
     * not inject again.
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
        // With contextFixDisabled false, a detached fragment reports null; with it true, the
        // cached wrapper is returned regardless.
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
        // Only the first caller creates the manager under componentLock; the inner null check
        // stops a waiting thread from creating another.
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
            // Requires the component to implement NotificationEntryPoint and this instance to be a
            // NotificationFragment, or the cast throws.
            injected = true;
            ((NotificationEntryPoint) generatedComponent())
                    .injectNotification(
                            (NotificationFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated from layouts see a context wrapping this fragment, so Hilt-injected views
        // can find its component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to another activity would keep a stale context wrapper.
        ContextWrapper wrapper = contextWrapper;
        // Example: once attached to activity A, the wrapper refers to A; attaching to activity B
        // later fails this check and throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }


}

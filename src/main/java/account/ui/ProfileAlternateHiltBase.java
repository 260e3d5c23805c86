/*
 * Gives a ResumeDashboardFragmentA subclass field injection and fragment-bound contexts. On attach
 * it wraps the host context once, then injects itself as a ProfileAlternateFragment through
 * ProfileAlternateEntryPoint, using a FragmentComponentManager built lazily on first use.
 * getContext and onGetLayoutInflater hand out wrapped contexts rather than the raw host context.
 */
package account.ui;

import app.base.ResumeDashboardFragmentA;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.myaccount.ProfileAlternateFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProfileAlternateHiltBase extends ResumeDashboardFragmentA implements GeneratedComponentManagerHolder {
    /**
     * Built once from the base context and kept; onAttach(Activity) checks that later attaches use
     * the same activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * False until the wrapper is built, so getContext returns null for a null base context before
     * the first attach.
     */
    private boolean contextFixDisabled;

    /**
     * Volatile so a thread reading it outside the lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void createContextWrapperIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix active and no base context, returns null instead of the wrapper built
        // earlier.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        createContextWrapperIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once set, the inner one stops
        // racing threads from building two managers.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates a new component manager {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment's members once through the generated component.
     */
    protected void injectMembers() {
        if (!injected) {
            // Set before inject, so the call from the other onAttach overload returns without
            // injecting a second time.
            injected = true;
            ((ProfileAlternateEntryPoint) generatedComponent()).inject(UnsafeCasts.<ProfileAlternateFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapperIfNeeded();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's own context, so views inflated through the clone get a context tied
        // to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = contextWrapper;
        // Passes when no wrapper exists yet or it wraps this same activity; otherwise fails with
        // the message below.
        Preconditions.checkState(
            wrappedActivity == null
                || FragmentComponentManager.findActivity(wrappedActivity) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        createContextWrapperIfNeeded();
        injectMembers();
    }
}

/*
 * Base fragment that ties a page fragment to Hilt's fragment component. A wrapped context is built
 * lazily on first attach, or on the first getContext while a base context exists, and then reused.
 * The component manager is created once behind double-checked locking, and generatedComponent
 * reads the component through it. Each onAttach overload builds the wrapper and then runs a
 * one-time injection. Inflaters handed out by the fragment are cloned onto a Hilt-wrapped context
 * as well.
 */
package app.fingerprint;

import app.ui.base.PageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belbezo.guest.android.ui.onboarding.PrefPinSetupFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends PageFragment implements GeneratedComponentManagerHolder {
   /**
    * Set once by initContextWrapper and never cleared here; the Activity overload of onAttach
    * compares its activity against the activity found from this wrapper.
    */
   private ContextWrapper contextWrapper;
   /**
    * Read at the same moment the wrapper is built; when true, getContext skips the null-base check
    * and returns the wrapper.
    */
   private boolean contextFixDisabled;
   /**
    * volatile so the unlocked null check in componentManager sees a fully built manager that
    * another thread created.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Lets both onAttach overloads call injectFragment while injection runs only once per instance.
    */
   private boolean injected = false;

   private void initContextWrapper() {
      if(contextWrapper == null) {
         contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public Context getContext() {
      // With no base context the fragment is detached, so null is returned, unless the fix flag is
      // set; otherwise the wrapper is created on demand.
      if(super.getContext() == null && !this.contextFixDisabled) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the fast path skips the lock once the manager exists, and the
      // second check under componentLock stops two threads from each creating one.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Subclasses may override this; componentManager calls it under componentLock, and only while
    * no manager is stored yet.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectFragment() {
      if(!this.injected) {
         // The flag is set before the component call, so a second entry during or after injection
         // returns at once.
         this.injected = true;
         ((PrefPinSetupInjector)this.generatedComponent()).inject((PrefPinSetupFragment)UnsafeCasts.<PrefPinSetupFragment>unsafeCast(this));
      }

   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.injectFragment();
   }

   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated for this fragment get a Hilt-wrapped context instead of the plain one from
      // the superclass.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public void onAttach(Activity activity) {
      boolean sameActivity = true;
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A wrapper from an earlier attach must belong to this same activity; a different one makes
      // checkState fail and stops the attach.
      if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.injectFragment();
   }
}

/*
 * Injects PreferencesActivity when its context first becomes available. The constructor's listener
 * calls injectActivity. That method takes the component from this object through
 * GeneratedComponentManagerHolder, casts it to PreferencesActivityInjector and calls its inject
 * method with this object.
 */
package com.belbezo.guest.android.ui.onboarding;

import app.fingerprint.PreferencesActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects PreferencesActivity once, as soon as a context is available.
public abstract class PreferencesActivityBase extends FirstTransitionActivity {
  /**
   * Makes injection a one-time step for each instance, whatever the number of injectActivity
   * calls.
   */
  private boolean injected = false;

  PreferencesActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  protected void injectActivity() {
    if (!injected) {
      // Flipped first, so a thrown exception is not followed by a retry.
      injected = true;
      // Generated component cast
      ((PreferencesActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .inject(
              UnsafeCasts.<PreferencesActivity>unsafeCast(this));
    }
  }
}

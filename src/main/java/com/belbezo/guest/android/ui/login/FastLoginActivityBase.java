/*
 * Injects FastLoginActivity's dependencies the first time the activity's context becomes
 * available. The constructor's listener calls injectActivity. That method reads the generated
 * component from this object as a GeneratedComponentManagerHolder, casts it to
 * FastLoginActivityComponent and hands it this object.
 */
package com.belbezo.guest.android.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.di.login.FastLoginActivityComponent;

// Injects FastLoginActivity once, as soon as a context is available.
public abstract class FastLoginActivityBase extends FirstTransitionActivity {
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  FastLoginActivityBase() {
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
      // Set first, so any repeat call, including one after a failed injection, is a no-op.
      injected = true;
      // Generated component cast
      ((FastLoginActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectFastLoginActivity(
              UnsafeCasts.<FastLoginActivity>unsafeCast(this));
    }
  }
}

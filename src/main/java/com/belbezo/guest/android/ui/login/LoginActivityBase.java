/*
 * Connects LoginActivity to its injector. The constructor's listener calls injectActivity when the
 * context arrives. That method pulls the generated component from this object, casts it to
 * LoginActivityComponent and calls injectLoginActivity with this object as a LoginActivity.
 */
package com.belbezo.guest.android.ui.login;

import app.di.login.LoginActivityComponent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects LoginActivity once, as soon as a context is available.
public abstract class LoginActivityBase extends FirstTransitionActivity {
  /**
   * Once true, injectActivity skips the component lookup entirely.
   */
  private boolean injected = false;

  LoginActivityBase() {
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
      // Marked before injecting, so the component is used at most once even if the call throws.
      injected = true;
      // Generated component cast
      ((LoginActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectLoginActivity(
              UnsafeCasts.<LoginActivity>unsafeCast(this));
    }
  }
}

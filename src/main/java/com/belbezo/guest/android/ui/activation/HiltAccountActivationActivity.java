/*
 * Runs member injection for an account-activation activity as soon as its context becomes
 * available. The constructor registers a listener whose callback calls injectActivity, which also
 * overrides a superclass hook.
 */
package com.belbezo.guest.android.ui.activation;

import app.activation.di.AccountActivationActivityInjector;

import app.ui.base.FirstTransitionActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects members into itself once a context becomes available.
 */
public abstract class HiltAccountActivationActivity extends FirstTransitionActivity {

  /**
   * Set before the inject call, so a repeated callback or hook call injects at most once per
   * instance.
   */
  private boolean injected = false;

  HiltAccountActivationActivity() {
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
    // The instance must be an AccountActivationActivity whose generated component implements
    // AccountActivationActivityInjector, or one of the casts fails.
    if (!injected) {
      injected = true;
      ((AccountActivationActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((AccountActivationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Supplies NotificationEnableActivity with its dependencies once a context is available. The
 * constructor registers the listener, and the listener calls injectActivity. That method obtains
 * the component through GeneratedComponentManagerHolder, casts it to
 * NotificationEnableActivityComponent and passes it this object.
 */
package com.belbezo.guest.android.ui.login;

import app.di.login.NotificationEnableActivityComponent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects NotificationEnableActivity once, as soon as a context is available.
public abstract class NotificationEnableActivityBase extends FirstTransitionActivity {
  /**
   * Prevents a second injection when injectActivity is called more than once.
   */
  private boolean injected = false;

  NotificationEnableActivityBase() {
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
      // Set ahead of the injection call, so a failing injection is not attempted again.
      injected = true;
      // Generated component cast
      ((NotificationEnableActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectNotificationEnableActivity(
              UnsafeCasts.<NotificationEnableActivity>unsafeCast(this));
    }
  }
}

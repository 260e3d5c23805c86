/*
 * Gives WelcomeActivity its dependencies. A listener added in the constructor calls injectActivity
 * once a context exists. That method fetches the generated component through
 * GeneratedComponentManagerHolder, casts it to WelcomeActivityComponent and injects this object as
 * a WelcomeActivity.
 */
package com.belbezo.guest.android.ui.intro;

import app.di.intro.WelcomeActivityComponent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.ThirdTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects WelcomeActivity once, as soon as a context is available.
public abstract class WelcomeActivityBase extends ThirdTransitionActivity {
  /**
   * True once injection has started, so later calls to injectActivity return without doing
   * anything.
   */
  private boolean injected = false;

  WelcomeActivityBase() {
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
      // Each cast is checked at run time, so a mismatched object or component fails with
      // ClassCastException.
      injected = true;
      // Generated component cast
      ((WelcomeActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectWelcomeActivity(
              UnsafeCasts.<WelcomeActivity>unsafeCast(this));
    }
  }
}

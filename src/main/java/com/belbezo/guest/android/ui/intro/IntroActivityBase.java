/*
 * Hooks dependency injection into the activity's startup. The constructor registers a
 * context-available listener. injectActivity then gets the component held by this object, treats
 * it as an IntroActivityComponent and passes it this object as an IntroActivity.
 */
package com.belbezo.guest.android.ui.intro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.di.intro.IntroActivityComponent;

// Injects IntroActivity once, as soon as a context is available.
public abstract class IntroActivityBase extends FirstTransitionActivity {
  /**
   * Guards injectActivity so that the component is asked to inject only once per instance.
   */
  private boolean injected = false;

  IntroActivityBase() {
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
      // The flag flips before the call, so an injection that throws is not retried by a later
      // call.
      injected = true;
      // Generated component cast
      ((IntroActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectIntroActivity(
              UnsafeCasts.<IntroActivity>unsafeCast(this));
    }
  }
}

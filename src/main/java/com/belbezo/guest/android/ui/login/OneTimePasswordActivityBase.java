/*
 * Injects OneTimePasswordActivity's dependencies once, triggered by a context-available listener
 * that the constructor adds. injectActivity casts this object to GeneratedComponentManagerHolder,
 * casts its component to OneTimePasswordActivityComponent and calls injectOneTimePasswordActivity
 * with this object.
 */
package com.belbezo.guest.android.ui.login;

import app.di.login.OneTimePasswordActivityComponent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.base.FirstTransitionActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Injects OneTimePasswordActivity once, as soon as a context is available.
public abstract class OneTimePasswordActivityBase extends FirstTransitionActivity {
  /**
   * Records that injection has begun; only the first injectActivity call does any work.
   */
  private boolean injected = false;

  OneTimePasswordActivityBase() {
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
      // Because this is set before the call, an exception during injection leaves the activity
      // marked as injected.
      injected = true;
      // Generated component cast
      ((OneTimePasswordActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectOneTimePasswordActivity(
              UnsafeCasts.<OneTimePasswordActivity>unsafeCast(this));
    }
  }
}

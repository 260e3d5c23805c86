/*
 * Injects ChatBotActivity's dependencies once per instance. The constructor registers a
 * context-available listener, and when that listener fires, injectActivity casts this activity's
 * component to ChatBotActivityEntryPoint and calls inject. The injected flag is set before
 * injecting, so any later call does nothing.
 */
package com.belbezo.guest.android.ui.chatbot;

import app.ui.base.BaseActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.chat.ChatBotActivityEntryPoint;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChatBotHiltActivity extends BaseActivity {
    private boolean injected = false;

    ChatBotHiltActivity() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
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
            injected = true;
            ChatBotActivityEntryPoint chatBotActivityEntryPoint = ((ChatBotActivityEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            chatBotActivityEntryPoint.inject(UnsafeCasts.<ChatBotActivity>unsafeCast(this));
        }
    }
}

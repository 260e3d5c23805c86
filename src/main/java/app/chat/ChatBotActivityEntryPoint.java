/*
 * Declares the member-injection method that the activity-scoped Hilt component exposes for
 * ChatBotActivity, installed in ActivityComponent.
 */
package app.chat;

import com.belbezo.guest.android.ui.chatbot.ChatBotActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ChatBotActivity.class
)
public interface ChatBotActivityEntryPoint {
  void inject(ChatBotActivity chatBotActivity);
}

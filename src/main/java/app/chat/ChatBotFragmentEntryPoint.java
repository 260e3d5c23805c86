/*
 * Declares the fragment-component member-injection method for ChatBotFragment;
 * ChatBotFragmentHiltBase casts its generated component to this interface to inject.
 */
package app.chat;

import com.belbezo.guest.android.ui.chatbot.ChatBotFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ChatBotFragment.class
)
public interface ChatBotFragmentEntryPoint {
  void inject(ChatBotFragment chatBotFragment);
}

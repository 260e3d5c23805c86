package app.chatbot;

import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest;

import kotlin.coroutines.Continuation;

/**
 * API contract for chatbot assistant operations.
 */
public interface ChatApi {

    /**
     * Suspends; from Java the Object return may be the coroutine suspension marker.
     */
    Object sendMessage(ChatMessageRequest message,
                            Continuation continuation);

    Object fetchHistory(Continuation continuation);
}

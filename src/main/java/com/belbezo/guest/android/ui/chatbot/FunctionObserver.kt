package com.belbezo.guest.android.ui.chatbot

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
    An observer class implementation for methods.
    To be used for consuming messages from Chat-bot view model
 */
internal class FunctionObserver<Param>(private val function: (Param) -> Unit) : Observer<Param>, FunctionAdapter {
    override fun onChanged(value: Param) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()

    /**
     * Equality and the hash code come from the wrapped function, so two wrappers of the same
     * lambda count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }
}

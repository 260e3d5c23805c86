/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped lambda, so
 * two wrappers around the same function instance compare equal.
 */
package com.belbezo.guest.android.ui.chatbot

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
    An observer class implementation for methods.
 */
internal class FunctionObserverAdapter<Param>(private val function: (Param) -> Unit) : Observer<Param>, FunctionAdapter {
    override fun onChanged(value: Param) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }
}

/*
 * Wraps a one-argument function as a lifecycle Observer, passing each changed value to it as is.
 */
package com.belbezo.guest.android.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * count as one observer in any lookup based on equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
               && other is FunctionAdapter
               && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}

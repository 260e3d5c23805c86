/*
 * Adapts a one-argument function into a lifecycle Observer that hands every changed value straight
 * to that function.
 */
package com.belbezo.guest.android.ui.splash

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = function(value)
    
    override fun equals(other: Any?): Boolean {
        // Equality depends only on the wrapped function. An Observer built from the same function
        // therefore matches this one, for example when removing it.
        if(other is Observer<*> && other is FunctionAdapter){
            return this.function == other.functionDelegate
        }
        return false
    }
    
    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

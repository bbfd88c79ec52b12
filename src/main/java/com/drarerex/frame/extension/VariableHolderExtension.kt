/*
 * Wraps a typed setter in an untyped OnAsyncSetter so that a value and its restore callback can be
 * kept together in one VariableHolder list.
 */
package com.drarerex.frame.extension

import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.widget.OnAsyncSetter

/**
 * Adds a saved variable whose restored value is handed to [setter].
 */
fun <T> MutableList<VariableHolder>.addVariable(value: T, setter: (T) -> Unit) {
    add(VariableHolder(value, object : OnAsyncSetter<Any?>() {
        @Suppress("UNCHECKED_CAST")
        override fun onValueSet(restored: Any) {
            // The cast is unchecked under erasure, so the restored object reaches setter as it is.
            setter(restored as T)
        }
    }))
}

/*
 * An immutable pairing of a saved value with the OnAsyncSetter that receives it on restore. The
 * setter's type is a wildcard, so holders of different value types fit in one list.
 */
package com.drarerex.frame.model;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

/**
 * A value to save with the screen's state and the setter that puts it back on restore.
 */
public class VariableHolder {

    /**
     * Kept as Object; the typed extension casts it back when handing it to the setter.
     */
    private final Object value;

    private final OnAsyncSetter<?> setter;

    public VariableHolder(Object value, OnAsyncSetter<?> setter) {
        this.value = value;
        this.setter = setter;
    }

    public Object getValue() {
        return value;
    }

    public OnAsyncSetter<?> getSetter() {
        return setter;
    }
}

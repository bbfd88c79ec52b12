/*
 * Wrapper whose get returns the payload, or null when the answer held no data.
 */
package com.zalviren.carbon.model.response

/**
 * A server answer holding one object under "data".
 */
class CarbonObjectDocument<T>(private val data: T?) {
    fun get(): T? = data
}

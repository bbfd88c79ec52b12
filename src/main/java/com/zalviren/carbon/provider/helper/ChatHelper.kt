package com.zalviren.carbon.provider.helper

object ChatHelper {

    /**
     * Now, in milliseconds since the epoch: the time messages and chat events are stamped with.
     */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()
}

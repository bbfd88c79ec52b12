/*
 * Shared clock and title lookup. ReminderHelper and SessionHelper read the time through
 * currentTimestamp, and getConversationTitle wraps a title in a deferred Single that emits an
 * empty string when the conversation has no title.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.chatkit.Conversation
import io.reactivex.rxjava3.core.Single

object ChatHelper {

    /**
     * Now, in milliseconds since the epoch: the time messages and chat events are stamped with.
     */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()

    /**
     * The conversation's title; a one-to-one chat without one shows none.
     */
    @JvmStatic
    fun getConversationTitle(conversation: Conversation): Single<String> = Single.fromCallable { conversation.getTitle().orEmpty() }
}

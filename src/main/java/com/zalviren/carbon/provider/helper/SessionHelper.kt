/*
 * Stateless rules for how agenda sessions and live streams appear on screen. The join and
 * participant checks return fixed answers when data is null, while the reminder and stream-button
 * decisions depend on the time from ChatHelper.currentTimestamp. openLiveStream does nothing until
 * its Completable is subscribed, and it opens the address again on every subscription. formatTime
 * renders a time range in a chosen zone.
 */
package com.zalviren.carbon.provider.helper

import android.widget.TextView
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.ViewUtils
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Session
import io.reactivex.rxjava3.core.Completable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * What a session or live stream offers and how to open it.
 */
object SessionHelper {

    /**
     * Opens the stream's address in the app that plays it, when subscribed.
     */
    @JvmStatic
    fun openLiveStream(openUriProvider: OpenUriProvider, liveStream: LiveStream): Completable =
        Completable.fromAction { openUriProvider.openUri(null, liveStream.streamUrl) }

    /**
     * False when the session or its exchange is missing, or when joined is false.
     */
    @JvmStatic
    fun isJoined(session: Session?): Boolean = session?.sessionExchange?.joined == true

    /**
     * A null session counts as hidden and returns true.
     */
    @JvmStatic
    fun isParticipantsHidden(session: Session?): Boolean = session?.isParticipantsHidden ?: true

    /**
     * Reminders are offered when the session's component enables them and a reminder time is
     * still ahead.
     */
    @JvmStatic
    fun isReminderEnabled(session: Session): Boolean =
        session.component?.isSessionReminderEnabled == true && ReminderHelper.getReminderOptions(session.startTime).isNotEmpty()

    /**
     * Shows joining the stream until the session ends, then viewing its recording when there is
     * one; false when neither applies.
     */
    @JvmStatic
    fun bindStreamButtons(session: Session, joinLiveStream: TextView, viewRecording: TextView): Boolean {
        // Live means now is before endTime, which also covers the time before the session starts;
        // at exactly endTime the session is no longer live.
        val live = ChatHelper.currentTimestamp() < session.endTime
        // A recording is offered only after the end, so the two buttons are never shown together.
        val recorded = !live && session.isRecordingAvailable
        ViewUtils.setVisible(joinLiveStream, live)
        ViewUtils.setVisible(viewRecording, recorded)
        // For example, an ended session without a recording hides both buttons and returns false;
        // with a recording, only viewRecording shows and the result is true.
        return live || recorded
    }

    /**
     * The start and end of a session in [timezone] (the device's when empty).
     */
    @JvmStatic
    fun formatTime(startTime: Long, endTime: Long, timezone: String): String {
        // TimeZone.getTimeZone falls back to GMT for an unknown zone id instead of failing.
        val zone = if (timezone.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timezone)
        // New formatters are made on each call, so no SimpleDateFormat instance is shared between
        // threads; day and month names follow the device locale.
        val day = SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).apply { timeZone = zone }
        val hour = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = zone }
        // Only the start shows weekday, day and month, and the end gives just its hours and
        // minutes, so a 09:30 start and 10:15 end finish with ", 09:30 - 10:15" even when the end
        // falls on a later day.
        return day.format(Date(startTime)) + " - " + hour.format(Date(endTime))
    }
}

/*
 * Each option pairs its lead time in minutes with a string resource; ReminderHelper drops the
 * options whose lead time has already passed.
 */
package com.zalviren.carbon.provider.enums

import androidx.annotation.StringRes
import com.zalviren.carbon.R

/**
 * When to be reminded of a joined session: minutes before its start.
 */
enum class ReminderOption(val minutes: Int, @StringRes val titleRes: Int) {
    AT_START(0, R.string.reminder_at_start),
    MINUTES_5(5, R.string.reminder_minutes_5),
    MINUTES_15(15, R.string.reminder_minutes_15),
    HOUR_1(60, R.string.reminder_hour_1)
}

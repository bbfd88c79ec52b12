/*
 * Helpers for results that arrive off the main thread. await runs the main looper and checks,
 * sleeping 50 ms between up to 200 rounds (about ten seconds) before failing with the description.
 * until and telemetry build on it, and leaves flattens a view tree.
 */
package com.zalviren.carbon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.google.gson.JsonObject
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [check] gives a value: the backend's answers come back on other threads
 * first.
 */
fun <T> await(what: String = "the awaited value", check: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        // repeat is inline, so this return leaves await itself with the first non-null value.
        check()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("never: $what")
}

fun until(what: String, check: () -> Boolean) {
    // takeIf turns false into null, which keeps await polling.
    await(what) { check().takeIf { it } }
}

/** The properties of the first telemetry event [name] that reached the backend. */
fun BackendServer.telemetry(name: String): JsonObject =
    await(name) { telemetryEvents().firstOrNull { it["name"].asString == name } }["properties"].asJsonObject

/** The leaf views below this one (or this one, when it has no children). */
fun View.leaves(): List<View> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).leaves() } else listOf(this)

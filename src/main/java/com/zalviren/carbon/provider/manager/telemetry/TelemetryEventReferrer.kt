package com.zalviren.carbon.provider.manager.telemetry

/**
 * Where the user came from to a screen (a screen name and the id of the item there).
 */
class TelemetryEventReferrer(val referrerId: Long?, val referrer: String)

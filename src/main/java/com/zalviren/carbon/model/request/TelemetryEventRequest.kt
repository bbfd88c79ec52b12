package com.zalviren.carbon.model.request

/**
 * One telemetry event: what happened and its details.
 */
class TelemetryEventRequest(val name: String, val properties: Map<String, Any?>)

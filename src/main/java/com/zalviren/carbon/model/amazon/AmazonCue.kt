package com.zalviren.carbon.model.amazon

/**
 * A caption cue shown over the stream.
 */
data class AmazonCue(val text: String, val language: String)

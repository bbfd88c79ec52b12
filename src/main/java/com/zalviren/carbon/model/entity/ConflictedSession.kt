/*
 * Serializable, so the conflict list in a join answer can be passed through Android bundles.
 */
package com.zalviren.carbon.model.entity

import java.io.Serializable

/**
 * A joined session whose time overlaps the one being joined.
 */
class ConflictedSession : Serializable {
    var id: Long = 0
    var name: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
}

package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.model.entity.SessionExchange

/**
 * The answer to a join: the exchange when joined, or the joined sessions it overlaps.
 */
class JoinSessionResponse(
    val sessionExchange: SessionExchange?,
    val conflictTitle: String?,
    val conflictDescription: String?,
    val conflictedSessions: ArrayList<ConflictedSession>?
)

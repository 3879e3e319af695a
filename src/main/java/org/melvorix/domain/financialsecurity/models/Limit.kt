/*
 * Serializable record of one user's limit: type, state, values and UTC times, plus var fields for
 * a pending change; every field defaults to zero, NONE or false.
 */
package org.melvorix.domain.financialsecurity.models

import java.io.Serializable
import org.melvorix.domain.finsecurity.models.LimitState

data class Limit(
    val userId: Long = 0L,
    val limitType: LimitType = LimitType.NONE,
    val limitState: LimitState = LimitState.NONE,
    val limitValueAgg: Int = 0,
    val limitValue: Int = 0,
    val limitWaitFeedback: Int = 0,
    val endsAtUtc: Long = 0L,
    val createdAtUtc: Long = 0L,
    val startedAtUtc: Long = 0L,
    var hasPendingLimit: Boolean = false,
    var pendingLimitValue: Int = 0,
    var pendingLimitTime: Long = 0,
) : Serializable

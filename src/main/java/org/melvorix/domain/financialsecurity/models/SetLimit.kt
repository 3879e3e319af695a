/*
 * Serializable id, limit value and additional-limit flag passed as one object.
 */
package org.melvorix.domain.financialsecurity.models

import java.io.Serializable

data class SetLimit(
    val id: Int,
    val limit: Int,
    val additionalLimit: Boolean,
) : Serializable

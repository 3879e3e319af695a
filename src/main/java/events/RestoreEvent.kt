package events

import org.melvorix.password.restore.models.RestoreEventType

/** What a restore tab tells its host: for MAKE_ACTION, whether the host's action may be used. */
data class RestoreEvent(val type: RestoreEventType, val enabled: Boolean)

package org.melvorix.password.restore.models

enum class RestoreEventType {
    /** The tab's input is complete (or not), so the host's send action is allowed (or not). */
    MAKE_ACTION,
}

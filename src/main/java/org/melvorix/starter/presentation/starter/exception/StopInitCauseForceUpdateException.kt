package org.melvorix.starter.presentation.starter.exception

/** Ends the start's loading: a forced update must be installed before the app goes on. */
class StopInitCauseForceUpdateException : Exception()

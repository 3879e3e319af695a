package com.melvorix.domain.bethistory.model.exception

/** The bet has nothing left that may be sold. */
class AvailableValueNotExistsException : RuntimeException()

package org.melvorix.cyber.section.impl.presentation.delegate.adapter.header

/** A header of the cyber section; its [id] says what a tap on it opens. */
data class HeaderItem(val id: Long)

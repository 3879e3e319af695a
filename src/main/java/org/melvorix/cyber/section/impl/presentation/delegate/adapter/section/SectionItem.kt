package org.melvorix.cyber.section.impl.presentation.delegate.adapter.section

/** The title of a part of the cyber section that a tap folds or unfolds. */
data class SectionItem(val sectionId: String, val isExpanded: Boolean)

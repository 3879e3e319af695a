package org.melvorix.cyber.section.impl.presentation.delegate.adapter.disciplines

/**
 * A discipline row of the cyber section; [liveName] and [lineName] title its page in live and
 * in line, [counts] are what it holds.
 */
data class DisciplineItem(
    val id: Long,
    val name: String,
    val imageUrl: String,
    val liveName: String,
    val lineName: String,
    val counts: Counts,
) {

    data class Counts(
        val liveCount: Int,
        val lineCount: Int,
        val champCount: Int,
        val gameCount: Long,
    )
}

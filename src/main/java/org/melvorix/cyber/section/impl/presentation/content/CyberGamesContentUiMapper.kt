package org.melvorix.cyber.section.impl.presentation.content

import entity.DisciplineModel
import model.CyberGamesContent
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.disciplines.DisciplineItem
import org.melvorix.cyber.section.impl.presentation.delegate.adapter.section.SectionItem
import pages.CyberGamesPageType

/**
 * The page's rows: the disciplines under their section title, left out while the user has the
 * section folded. No disciplines give no rows, not a lone title.
 */
class CyberGamesContentUiMapper {

    @Suppress("UNUSED_PARAMETER")
    fun map(content: CyberGamesContent, nonExpandedItems: List<String>, page: CyberGamesPageType): List<Any> {
        if (content.items.isEmpty()) return emptyList()
        val isExpanded = DISCIPLINES_SECTION !in nonExpandedItems
        val disciplines = if (isExpanded) content.items.map(::disciplineItem) else emptyList()
        return listOf(SectionItem(DISCIPLINES_SECTION, isExpanded)) + disciplines
    }

    /** The server's disciplines carry no counts of games or champs. */
    private fun disciplineItem(model: DisciplineModel) = DisciplineItem(
        id = model.id,
        name = model.name,
        imageUrl = model.imageUrl,
        liveName = model.name,
        lineName = model.name,
        counts = DisciplineItem.Counts(liveCount = 0, lineCount = 0, champCount = 0, gameCount = 0L),
    )

    private companion object {
        const val DISCIPLINES_SECTION = "disciplines"
    }
}

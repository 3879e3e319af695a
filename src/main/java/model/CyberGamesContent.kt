package model

import entity.DisciplineModel

/** What the cyber section's page shows: the disciplines the server lists for it. */
data class CyberGamesContent(val items: List<DisciplineModel>)

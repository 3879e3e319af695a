package mapper

import pages.CyberGamesPageType

/** The champ banners of the cyber section's pages. */
class CyberGamesChampBannerUiMapper {

    /**
     * The champ a discipline's banner leads to. The server's answers of this program carry no
     * champ banners, so there is none, and the discipline opens with its own champ count.
     */
    fun champIdFor(disciplineId: Long, page: CyberGamesPageType): Int? = null
}

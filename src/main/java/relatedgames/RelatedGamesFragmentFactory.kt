package relatedgames

import androidx.fragment.app.Fragment
import org.melvorix.related.impl.presentation.RelatedGamesFragment

/** The related games shown inside the game screen, found again by [tag]. */
class RelatedGamesFragmentFactory {

    val tag: String = RelatedGamesFragment::class.java.simpleName

    fun createFragment(gameId: Long): Fragment = RelatedGamesFragment.createWithGameId(gameId)
}

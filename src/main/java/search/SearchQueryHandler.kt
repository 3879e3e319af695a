package search

import android.view.View
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import org.melvorix.ui_common.viewcomponents.recycler.BaseSingleItemRecyclerAdapterNew
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import zf.LiveSubGameViewHolder

/**
 * The sub-games unfolded under a game's row, one title each; a tap opens the sub-game through
 * [subGameClick]. The rows have no star, so [favoriteClick] is not reached from here.
 */
class SearchQueryHandler(
    @Suppress("UNUSED_PARAMETER") favoriteClick: (GameZip) -> Unit,
    subGameClick: (GameZip) -> Unit,
) : BaseSingleItemRecyclerAdapterNew<RelatedGameItem>(itemClick = { subGameClick(it.game) }) {

    override fun createViewHolder(view: View): BaseViewHolder<RelatedGameItem> = LiveSubGameViewHolder(view)

    override fun getHolderLayout(viewType: Int): Int = LiveSubGameViewHolder.layout
}

package models

import androidx.annotation.DrawableRes
import champmodels.ChampModel
import champuimodels.ChampUiModel
import org.melvorix.client.R
import org.melvorix.feed.domain.models.LiveExpressTabType

/** Whether a champ is one of the user's favourites, and the star its row shows for that. */
data class FavoriteInfo(val isFavorite: Boolean) {
    @DrawableRes
    val iconRes: Int = if (isFavorite) R.drawable.ic_star_liked_new else R.drawable.ic_star_unliked_new
}

/** A row of the champs lists: the feed's champ [model] and how its row shows it (marking on, marked). */
interface ChampItem : DelegateItem, ChampUiModel {
    val model: ChampModel
    val isMultiSelectEnabled: Boolean
    val isChecked: Boolean

    val id: Long get() = model.id
    val title: String get() = model.name
    val sportId: Long get() = model.sportId
    val countryId: Int get() = model.countryId
    val countryName: String get() = model.countryName
    val imageUrl: String get() = model.imageUrl
    val count: Long get() = model.count
    val isPopular: Boolean get() = model.isPopular
    val isNew: Boolean get() = model.isNew
    val favoriteInfo: FavoriteInfo get() = FavoriteInfo(model.isFavorite)

    /**
     * Whether the row stands in a block of the favourites over the list, whose champs are marked
     * where the list has them; these lists have no such block.
     */
    val isFavorite: Boolean get() = false

    /** Every row but the special one (id -2) and the favourites' block can be marked. */
    val isCheckBoxEnabled: Boolean get() = !isFavorite && id != -2L

    /** The same row with marking shown ([multiSelect]) or not and marked ([checked]) or not. */
    fun marked(multiSelect: Boolean, checked: Boolean): ChampItem

    /**
     * What changed since [old] when only the star, the count or the marking did (the row then redraws
     * just those), else null (the whole row is drawn again).
     */
    fun <P> changesSince(old: ChampItem, icon: (Int) -> P, count: (Long) -> P, multiSelect: (Boolean) -> P, checked: (Boolean) -> P): List<P>? =
        if (old.model.copy(count = model.count, isFavorite = model.isFavorite) != model || old.isLastInGroup() != isLastInGroup()) {
            null
        } else {
            listOfNotNull(
                icon(favoriteInfo.iconRes).takeIf { old.favoriteInfo != favoriteInfo },
                count(this.count).takeIf { old.count != this.count },
                multiSelect(isMultiSelectEnabled).takeIf { old.isMultiSelectEnabled != isMultiSelectEnabled },
                checked(isChecked).takeIf { old.isChecked != isChecked },
            )
        }
}

/** A champ's own row; one that holds sub-champs is followed by their rows, and they close its block. */
data class ChampSingleItem(
    override val model: ChampModel,
    override val isMultiSelectEnabled: Boolean,
    override val isChecked: Boolean,
) : ChampItem {

    override fun marked(multiSelect: Boolean, checked: Boolean) = copy(isMultiSelectEnabled = multiSelect, isChecked = checked)

    override fun isLastInGroup() = model.subChamps.isEmpty()

    sealed interface Payload {
        data class ButtonIcon(val iconRes: Int) : Payload
        data class Count(val value: Long) : Payload
        data class MultiSelect(val value: Boolean) : Payload
        data class CheckBoxChecked(val value: Boolean) : Payload
        data class CheckBoxEnabled(val value: Boolean) : Payload
    }
}

/** A sub-champ's row under its champ's; the [isLast] one closes the block. A tap opens it in the [tabType] feed. */
data class ChampSubItem(
    override val model: ChampModel,
    override val isMultiSelectEnabled: Boolean,
    override val isChecked: Boolean,
    val isLast: Boolean,
    val tabType: LiveExpressTabType,
) : ChampItem {

    /** The picture of the special row, which has no address of its own. */
    @DrawableRes
    val iconRes: Int = R.drawable.ic_glyph_language

    override fun marked(multiSelect: Boolean, checked: Boolean) = copy(isMultiSelectEnabled = multiSelect, isChecked = checked)

    override fun isLastInGroup() = isLast

    sealed interface Payload {
        data class ButtonIcon(val iconRes: Int) : Payload
        data class Count(val value: Long) : Payload
        data class MultiSelect(val value: Boolean) : Payload
        data class CheckBoxChecked(val value: Boolean) : Payload
        data class CheckBoxEnabled(val value: Boolean) : Payload
    }
}

/**
 * The rows of [champs]: each champ's own, then its sub-champs' (opened in the live or line feed by
 * [live]); marking is shown when [multiSelect] is, with the [checked] ids marked.
 */
fun List<ChampModel>.toChampItems(multiSelect: Boolean, checked: Set<Long>, live: Boolean): List<ChampItem> = flatMap { champ ->
    val tab = if (live) LiveExpressTabType.LIVE else LiveExpressTabType.LINE
    listOf(ChampSingleItem(champ, multiSelect, champ.id in checked)) + champ.subChamps.mapIndexed { index, sub ->
        ChampSubItem(sub, multiSelect, sub.id in checked, isLast = index == champ.subChamps.lastIndex, tabType = tab)
    }
}

/** The champ and its sub-champs starred as the [favoriteIds] say. */
fun ChampModel.withFavorites(favoriteIds: Set<Long>): ChampModel =
    copy(isFavorite = id in favoriteIds, subChamps = subChamps.map { it.withFavorites(favoriteIds) })

/** The champ followed by its sub-champs, each of which is a champ of its own. */
fun ChampModel.withSubChamps(): List<ChampModel> = listOf(this) + subChamps

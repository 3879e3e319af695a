/*
 * Multi-view-type RecyclerView adapter for the casino gifts screen: it picks a holder by layout id
 * and passes each holder the screen's callbacks. Bonus and partition holders share one reset
 * subject, so a single emitReset call reaches every holder subscribed to it. Removing a bonus
 * drops it from the list first, then reports its id.
 */
package org.melvorix.casino.gifts.adapter

import android.view.View
import com.drarorix.slot.common.PartitionType
import com.drarorix.slot.gifts.common.presentation.GiftsChipType
import com.melvorix.onexslots.features.promo.models.StateBonus
import gifts.AvailableBonusItem
import gifts.GiftData
import io.reactivex.subjects.PublishSubject
import org.melvorix.casino.gifts.holders.AvailableBonusHolder
import org.melvorix.casino.gifts.holders.ChipsHolder
import org.melvorix.casino.gifts.holders.PartitionHolder
import org.melvorix.ui_common.viewcomponents.recycler.BaseViewHolder
import org.melvorix.ui_common.viewcomponents.recycler.multiple.BaseMultipleItemRecyclerAdapter
import org.melvorix.ui_common.viewcomponents.recycler.multiple.MultipleItem

class CasinoGiftsAdapter(
    private val stateCallback: (PartitionType, StateBonus, GiftData) -> Unit,
    private val removeCallback: (Int) -> Unit,
    private val clickListener: (GiftsChipType) -> Unit,
    private val getCheckedIndex: () -> Int
) : BaseMultipleItemRecyclerAdapter<MultipleItem>() {

    /**
     * Created once per adapter; a PublishSubject delivers only to holders subscribed when it emits
     * and does not replay earlier resets.
     */
    private var resetSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<MultipleItem> =
        when (viewType) {
            AvailableBonusHolder.LAYOUT -> AvailableBonusHolder(view, stateCallback, { bonusItem ->
                removeItem(bonusItem)
                // The cast requires the removed item to be an AvailableBonusItem, or a
                // ClassCastException is thrown.
                removeCallback.invoke((bonusItem as AvailableBonusItem).id)
            }, resetSubject)
            PartitionHolder.LAYOUT -> PartitionHolder(view, stateCallback, resetSubject)
            ChipsHolder.LAYOUT -> ChipsHolder(getCheckedIndex, view, clickListener)
            else -> PlaceholderHolder(view)
        }

    /**
     * Pushes true through the shared subject to the bonus and partition holders listening at that
     * moment.
     */
    fun emitReset() {
        resetSubject.onNext(true)
    }

    // Fallback holder for unknown view types.
    class PlaceholderHolder(view: View) : BaseViewHolder<MultipleItem>(view)
}

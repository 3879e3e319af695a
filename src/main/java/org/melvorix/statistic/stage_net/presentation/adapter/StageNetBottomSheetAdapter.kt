/*
 * Binds bottom-sheet match rows, each holding two team images, two team names, a score and a date,
 * to a list-based RecyclerView adapter. The init block registers a single view-binding delegate
 * with the inherited delegates manager, and that delegate handles every item of the list. Each
 * bind loads both images through the injected provider and then writes the text fields.
 */
package org.melvorix.statistic.stage_net.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.statistic.stage_net.presentation.models.StageNetBottomSheetItemUiModel
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import databinding.StageNetBottomSheetItemBinding

class StageNetBottomSheetAdapter(imageUtilitiesProvider: ImageUtilitiesProvider) :
    ListDelegationAdapter<List<StageNetBottomSheetItemUiModel>>() {

    init {
        // This is the only delegate registered, and its item type matches the list's element type,
        // so every row uses this layout.
        delegatesManager.addDelegate(bottomSheetItemDelegate(imageUtilitiesProvider))
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout params
     * while RecyclerView attaches the view itself.
     */
    private fun bottomSheetItemDelegate(
        imageUtilitiesProvider: ImageUtilitiesProvider
    ) = adapterDelegateViewBinding<StageNetBottomSheetItemUiModel, StageNetBottomSheetItemUiModel, StageNetBottomSheetItemBinding>(
        { inflater: LayoutInflater,
          parent: ViewGroup ->
            StageNetBottomSheetItemBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) {
        // This block runs on every bind, including for recycled views, so each field is written
        // every time to replace the previous row's values.
        bind {
            imageUtilitiesProvider.loadImage(
                binding.firstPlayerImage,
                item.teamOneImage
            )

            imageUtilitiesProvider.loadImage(
                binding.secondPlayerImage,
                item.teamTwoImage
            )

            binding.firstPlayerName.text = item.teamOneName
            binding.secondPlayerName.text = item.teamTwoName
            // scores is turned into text with the item view's context before it is passed on, and
            // the choice between showing and hiding is left to TextViewUtils.
            TextViewUtils.setTextOrHide(binding.tvScore, item.scores.getText(context))
            binding.tvDate.text = item.date
        }
    }
}

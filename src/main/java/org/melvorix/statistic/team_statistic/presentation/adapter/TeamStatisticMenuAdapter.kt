/*
 * Shows a list of team statistics menu items through one adapter delegate that inflates a row
 * binding, puts an icon picked from the item's type beside its name, and sends that type to the
 * constructor's callback when the row is tapped.
 */
package org.melvorix.statistic.team_statistic.presentation.adapter

import androidx.appcompat.content.res.AppCompatResources
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.TeamStatisticMenuItemBinding
import mappers.getIconResByTeamStatisticType
import org.melvorix.statistic.team_statistic.domain.models.TeamStatisticMenuType
import org.melvorix.statistic.team_statistic.presentation.models.TeamStatisticMenuUiItem
import org.melvorix.ui_common.utils.setClickListener

class TeamStatisticMenuAdapter(
    onClickItem: (menuType: TeamStatisticMenuType) -> Unit
) : ListDelegationAdapter<List<TeamStatisticMenuUiItem>>() {

    /**
     * The delegate is registered at construction, so rows can be rendered as soon as a list is set
     * on the adapter.
     */
    init {
        delegatesManager.addDelegate(
            createMenuItemDelegate(onClickItem)
        )

    }

    fun createMenuItemDelegate(
        onClickItem: (menuType: TeamStatisticMenuType) -> Unit
    ) =
        adapterDelegateViewBinding<TeamStatisticMenuUiItem, TeamStatisticMenuUiItem, TeamStatisticMenuItemBinding>(
            viewBinding = {
                layoutInflater,
                parent ->
                TeamStatisticMenuItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            }) {
            // Set once per view holder, but item is read only when tapped, so the callback gets
            // the type of the item bound at that moment.
            binding.root.setClickListener {
                onClickItem(item.type)
            }
            bind {
                // The icon comes from a mapping on the item type and is resolved with
                // AppCompatResources against the row's context.
                binding.ivIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        itemView.context,
                        getIconResByTeamStatisticType(
                            item.type
                        )
                    )
                )
                binding.tvValue.setText(item.name)
            }
        }

}

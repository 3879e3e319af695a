package org.melvorix.registration.registration.view.starter.registration

import com.melvorix.onexuser.domain.registration.RegistrationChoice
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/** The searchable choice list: the latest of its three states is what a new view shows. */
interface RegistrationChoiceItemView : BaseNewView {

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "items")
    fun showAllItems()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "items")
    fun showItems(items: List<RegistrationChoice>)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "items")
    fun showEmptyView(lottieConfig: EmptyViewModel)
}

/*
 * Lists the calls the presenter makes on the rules screen. At interface level,
 * AddToEndSingleTagStrategy keeps only the latest call of each method, and it is replayed when a
 * view attaches again. This restores the loading, error and list state. The four link and intent
 * actions use OneExecutionStateStrategy instead, so each runs once and is not replayed.
 */
package com.garretia.feature.info.rules.presentation

import android.net.Uri
import com.garretia.domain.info.banners.models.RuleModel
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(value = AddToEndSingleTagStrategy::class)
interface RulesView : BaseNewView {

    fun setContentLoading(contentIsLoading: Boolean)

    fun showErrorAnimation(lottieConfig: EmptyViewModel)

    fun hideErrorAnimation()

    fun showRules(items: List<RuleModel>)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openLink(link: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openDeeplink(link: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun sendIntentAction(uri: Uri)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun sendDialAction(uri: Uri)
}

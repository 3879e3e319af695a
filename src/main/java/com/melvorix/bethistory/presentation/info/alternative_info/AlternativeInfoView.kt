/*
 * Declares what the alternative info screen can be told: a loading flag and a list to show. Both
 * use AddToEndSingleStrategy, and onError comes from BaseNewView.
 */
package com.melvorix.bethistory.presentation.info.alternative_info

import alternativeinfodomain.AlternativeInfo
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface AlternativeInfoView : BaseNewView {

    fun waitLoadingAlternativeInfo(show: Boolean)

    fun showAlternativeInfo(alternativeInfoList: List<AlternativeInfo>)
}

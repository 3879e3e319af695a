/*
 * Stands between presenter and AlternativeInfoView. Each method wraps its call in a lambda and
 * hands it, with a tag and a strategy class, to the inherited command helper.
 */
package com.melvorix.bethistory.presentation.info.alternative_info

import alternativeinfodomain.AlternativeInfo
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

/** Every call becomes a command under the method's name and its [AlternativeInfoView] strategy. */
class `AlternativeInfoView$$State` : CommandViewState<AlternativeInfoView>(), AlternativeInfoView {

    /**
     * Uses AddToEndSingleStrategy, the same strategy the interface declares as its default.
     */
    private fun single(tag: String, call: (AlternativeInfoView) -> Unit) =
        command(tag, AddToEndSingleStrategy::class.java, call)

    /**
     * onError alone is one-execution, so an error reaches a view once and is not replayed after it
     * has been delivered.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
    override fun waitLoadingAlternativeInfo(show: Boolean) =
        single("waitLoadingAlternativeInfo") { it.waitLoadingAlternativeInfo(show) }
    override fun showAlternativeInfo(alternativeInfoList: List<AlternativeInfo>) =
        single("showAlternativeInfo") { it.showAlternativeInfo(alternativeInfoList) }
}

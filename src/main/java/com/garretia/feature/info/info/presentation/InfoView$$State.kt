package com.garretia.feature.info.info.presentation

import com.garretia.domain.info.info.models.InfoTypeModel
import java.io.File
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem

class `InfoView$$State` : MvpViewState<InfoView>(), InfoView {

    override fun showInfoTypes(baseEnumTypeItems: List<BaseEnumTypeItem>) =
        run(Command("showInfoTypes", AddToEndSingleStrategy::class.java) { it.showInfoTypes(baseEnumTypeItems) })

    override fun showDocumentLoading(isLoading: Boolean) =
        run(Command("showDocumentLoading", AddToEndSingleStrategy::class.java) { it.showDocumentLoading(isLoading) })

    override fun openRules(infoType: InfoTypeModel, url: String) =
        run(Command("openRules", OneExecutionStateStrategy::class.java) { it.openRules(infoType, url) })

    override fun showPdf(file: File) =
        run(Command("showPdf", OneExecutionStateStrategy::class.java) { it.showPdf(file) })

    override fun onError(throwable: Throwable) =
        run(Command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) })

    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    private class Command(
        tag: String,
        strategy: Class<out moxy.viewstate.strategy.StateStrategy>,
        private val call: (InfoView) -> Unit,
    ) : ViewCommand<InfoView>(tag, strategy) {
        override fun apply(view: InfoView) = call(view)
    }
}

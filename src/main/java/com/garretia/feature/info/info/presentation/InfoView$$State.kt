/*
 * Moxy view state for InfoView. Each method passes its call to command with a name and the
 * strategy InfoView declares for it. The list and the progress are therefore kept for a view that
 * attaches later, while opening rules or a PDF reaches a view once.
 */
package com.garretia.feature.info.info.presentation

import com.garretia.domain.info.info.models.InfoTypeModel
import java.io.File
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem

class `InfoView$$State` : CommandViewState<InfoView>(), InfoView {

    override fun showInfoTypes(baseEnumTypeItems: List<BaseEnumTypeItem>) =
        command("showInfoTypes", AddToEndSingleStrategy::class.java) { it.showInfoTypes(baseEnumTypeItems) }

    override fun showDocumentLoading(isLoading: Boolean) =
        command("showDocumentLoading", AddToEndSingleStrategy::class.java) { it.showDocumentLoading(isLoading) }

    override fun openRules(infoType: InfoTypeModel, url: String) =
        command("openRules", OneExecutionStateStrategy::class.java) { it.openRules(infoType, url) }

    override fun showPdf(file: File) =
        command("showPdf", OneExecutionStateStrategy::class.java) { it.showPdf(file) }

    /**
     * onError comes from BaseNewView and is one-execution here, so an error shows once and is not
     * replayed after a rotation.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
}

package com.garretia.feature.info.info.presentation

import com.garretia.domain.info.info.models.InfoTypeModel
import java.io.File
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.recycler.adapters.BaseEnumTypeItem

/** The info menu: its list and progress come back after a rotation, the pages it opens do not. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface InfoView : BaseNewView {

    fun showInfoTypes(baseEnumTypeItems: List<BaseEnumTypeItem>)

    fun showDocumentLoading(isLoading: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRules(infoType: InfoTypeModel, url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPdf(file: File)
}

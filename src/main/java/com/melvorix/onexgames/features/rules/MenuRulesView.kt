package com.melvorix.onexgames.features.rules

import org.melvorix.core.presentation.models.RuleData
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A game screen whose rules open from its menu or its rules button. */
interface MenuRulesView : BaseNewView {
    fun showRules(rule: RuleData)
    fun onRulesHidden()
}

/*
 * Declares what the time filter presenter may call on its dialog; each command's latest call is
 * kept and replayed when the view attaches again.
 */
package org.melvorix.feed.linelive.presentation.dialogs.timefilter

import com.melvorix.onexcore.utils.TimeValue
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface TimeFilterDialogView : BaseNewView {
    /** The chosen period, start to end. */
    fun updateTimePeriod(period: Pair<TimeValue, TimeValue>)
}

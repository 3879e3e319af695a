/*
 * Renders a single-game card as a list item, using the view-binding adapter delegate DSL. The
 * delegate inflates the card layout and, on each bind, does one of two things. With no payloads it
 * fully binds the card. It fills description, name and score, and puts the period info in the
 * period line, or the formatted start time when that text is empty. With payloads it only updates
 * the score view.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import android.text.format.DateFormat
import com.melvorix.onexcore.utils.DateFormatter
import jk1.GameInfoItem
import jk1.SingleGameCardModel
import jk1.SingleGamePayload
import nj1.CardCommonSingleGameBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.utils.TextViewUtils

fun AdapterDelegateViewBindingViewHolder<SingleGameCardModel, CardCommonSingleGameBinding>.applyPayload(
    payload: SingleGamePayload,
) {
    when (payload) {
        is SingleGamePayload.Score -> binding.scoreView.setScore(payload.score)
    }
}

fun AdapterDelegateViewBindingViewHolder<SingleGameCardModel, CardCommonSingleGameBinding>.bindMatchInfo(
    dateFormatter: DateFormatter,
) {
    with(binding) {
        TextViewUtils.setTextOrHide(tvMatchDescription, item.description)
        TextViewUtils.setTextOrHide(tvMatchName, item.name)
        scoreView.setScore(item.score)

        // The period text is resolved against the context. If it is non-empty it is shown, and
        // return@with skips the start-time fallback below.
        if (item.periodInfo.text(context).isNotEmpty()) {
            TextViewUtils.setTextOrHide(tvMatchPeriodInfo, item.periodInfo)
            return@with
        }

        // The start time is converted to a date and formatted in 12- or 24-hour style, following
        // the device's setting.
        tvMatchPeriodInfo.text = dateFormatter.formatDateTime(
            is24hFormat = DateFormat.is24HourFormat(context),
            date = DateFormatter.DateConverter.toDate(item.startTime)
        )
    }
}

fun cardCommonSingleGameDelegate(
    dateFormatter: DateFormatter
) = adapterDelegateViewBinding<SingleGameCardModel, GameInfoItem, CardCommonSingleGameBinding>(
    { inflater, viewGroup ->
        CardCommonSingleGameBinding.inflate(inflater, viewGroup, false)
    }
) {
    bind { payloads ->
        // Every payload is a set of payload lists; none at all means a full bind.
        val payloadLists = payloads.map { it as Set<List<*>> }.flatten().toSet()
        if (payloadLists.isEmpty()) {
            bindMatchInfo(dateFormatter)
        } else {
            payloadLists.forEach { payloadList ->
                payloadList.filterIsInstance<SingleGamePayload>().forEach { payload ->
                    applyPayload(payload = payload)
                }
            }
        }
    }
}

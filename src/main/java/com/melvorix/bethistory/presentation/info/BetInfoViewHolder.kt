package com.melvorix.bethistory.presentation.info

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.bethistory.R
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.zip.model.EventItem
import com.melvorix.zip.model.coupon.CouponType
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.IconsHelper

/**
 * One event of the bet: its game, the bet made on it and the coefficient. A tap opens the game,
 * as [BetInfoPresenter.onEventClick] decides.
 */
class BetInfoViewHolder(
    view: View,
    private val betHistoryType: BetHistoryType,
    private val couponType: CouponType,
    private val iconsHelper: IconsHelper,
    private val imageUtilitiesProvider: ImageUtilitiesProvider,
    private val itemClickListener: (EventItem) -> Unit,
    private val alternativeInfoClickListener: (Long) -> Unit,
    private val dateFormatter: DateFormatter,
) : RecyclerView.ViewHolder(view) {

    private val gameName: TextView = view.findViewById(R.id.tv_event_game_name)
    private val betName: TextView = view.findViewById(R.id.tv_event_bet_name)
    private val coef: TextView = view.findViewById(R.id.tv_event_coef)

    fun bind(item: EventItem, state: BetInfoAdapter.ItemState) {
        gameName.text = item.gameName
        betName.text = item.betName
        // Toto events carry no coefficient of their own.
        coef.text = if (betHistoryType == BetHistoryType.TOTO) "" else item.coefficient.toString()
        itemView.setOnClickListener { itemClickListener(item) }
    }
}

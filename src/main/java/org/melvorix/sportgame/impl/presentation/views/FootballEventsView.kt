/*
 * Shows three values from a FootballEventsUiModel as texts in inflated children of a vertically
 * centred LinearLayout.
 */
package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.FootballEventsBinding
import eventmodels.FootballEventsUiModel

class FootballEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: FootballEventsBinding by lazy(LazyThreadSafetyMode.NONE) {
        FootballEventsBinding.inflate(LayoutInflater.from(context), this)
    }
    init {
        gravity = Gravity.CENTER_VERTICAL
    }


    /**
     * Each value is shown through toString and nothing is cached, so every call rewrites all three
     * texts.
     */
    fun bindModel(model: FootballEventsUiModel) = with(binding) {
        tvFirst.text = model.first.toString()
        tvThird.text = model.third.toString()
        tvSecond.text = model.second.toString()
    }

}

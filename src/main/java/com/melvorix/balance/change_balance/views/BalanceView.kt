package com.melvorix.balance.change_balance.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import org.melvorix.client.R

/**
 * The balance a section plays on: its amount (a tap reloads it), a switch to another balance and
 * the way to pay in.
 */
class BalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val balanceText: TextView
    private val changeButton: TextView
    private val payButton: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_balance, this, true)
        balanceText = findViewById(R.id.balance_text)
        changeButton = findViewById(R.id.balance_change)
        payButton = findViewById(R.id.balance_pay)
    }

    fun setBalance(balance: String) {
        balanceText.text = balance
    }

    fun setOnUpdatePressed(action: () -> Unit) = balanceText.setOnClickListener { action() }

    fun setOnChangeBalancePressed(action: () -> Unit) = changeButton.setOnClickListener { action() }

    fun setOnPayPressed(action: () -> Unit) = payButton.setOnClickListener { action() }
}

package oj1

import com.melvorix.onexuser.domain.balance.model.Balance
import currencies.CurrencyModel

/** A quick bet as the game screen places it: the balance it goes from, its stake and the stake's currency. */
class QuickBetInfo(val balance: Balance, val sum: Double, val currency: CurrencyModel)

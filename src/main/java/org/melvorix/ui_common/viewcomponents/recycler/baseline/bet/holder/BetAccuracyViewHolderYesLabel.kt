/*
 * A label supplier that returns the same fixed short string on every call.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

class BetAccuracyViewHolderYesLabel : () -> String {

    override fun invoke(): String = " î€¼"
}

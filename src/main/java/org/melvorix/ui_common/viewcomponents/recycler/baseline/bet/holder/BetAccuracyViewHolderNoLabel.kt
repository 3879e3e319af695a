/*
 * A label supplier that returns an empty string on every call.
 */
package org.melvorix.ui_common.viewcomponents.recycler.baseline.bet.holder

class BetAccuracyViewHolderNoLabel : () -> String {

    override fun invoke(): String = ""
}

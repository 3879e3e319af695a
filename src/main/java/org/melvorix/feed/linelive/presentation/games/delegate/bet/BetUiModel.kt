/*
 * Holds the display-ready state of one bet row, including its click callbacks; Color names the
 * coefficient's change direction.
 */
package org.melvorix.feed.linelive.presentation.games.delegate.bet

data class BetUiModel(
    val id: Long,
    val betTitle: String,
    val titleIcon: Int,
    val addedToCoupon: Boolean,
    val coefficient: String,
    val coefficientColor: Color,
    val coefficientIcon: Int,
    val clickable: Boolean,
    val alpha: Float,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
) {
    enum class Color { NORMAL, GREEN, RED }
}

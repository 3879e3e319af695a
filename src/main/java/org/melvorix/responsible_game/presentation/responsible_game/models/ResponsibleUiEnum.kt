/*
 * Lists the responsible-gaming menu rows as UiItem values, each tying one icon resource to one
 * label resource.
 */
package org.melvorix.responsible_game.presentation.responsible_game.models

import org.melvorix.client.R
import uimodels.UiItem

/**
 * Each entry supplies the drawable and string resource ids of its menu row.
 */
enum class ResponsibleUiEnum(
    val imageRes: Int,
    val stringRes: Int
) : UiItem {
    Policy(
        imageRes = R.drawable.ic_info_rules,
        stringRes = R.string.responsible_game_policy
    ),
    Limits(
        imageRes = R.drawable.ic_responsible_game_statement,
        stringRes = R.string.limits
    ),
    /**
     * Same icon and label as Limits, so the three limits rows look identical and can only be told
     * apart by the constant itself.
     */
    LimitsVivatBe(
        imageRes = R.drawable.ic_responsible_game_statement,
        stringRes = R.string.limits
    ),
    LimitsVivatEe(
        imageRes = R.drawable.ic_responsible_game_statement,
        stringRes = R.string.limits
    ),
    /**
     * The only entry using the lock icon.
     */
    Block(
        imageRes = R.drawable.ic_responsible_game_lock,
        stringRes = R.string.block_account
    );
}

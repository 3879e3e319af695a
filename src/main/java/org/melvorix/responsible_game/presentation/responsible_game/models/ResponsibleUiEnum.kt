package org.melvorix.responsible_game.presentation.responsible_game.models

import lq.g_2
import lq.l_2
import ty1.d_2

/**
 * Each entry supplies the drawable and string resource ids that d_2 requires.
 */
enum class ResponsibleUiEnum(
    override val imageRes: Int,
    override val stringRes: Int
) : d_2 {
    Policy(
        imageRes = g_2.ic_info_rules,
        stringRes = l_2.responsible_game_policy
    ),
    Limits(
        imageRes = g_2.ic_responsible_game_statement,
        stringRes = l_2.limits
    ),
    /**
     * Same icon and title as Limits, so only the constant itself tells the three limit entries
     * apart.
     */
    LimitsVivatBe(
        imageRes = g_2.ic_responsible_game_statement,
        stringRes = l_2.limits
    ),
    LimitsVivatEe(
        imageRes = g_2.ic_responsible_game_statement,
        stringRes = l_2.limits
    ),
    Block(
        imageRes = g_2.ic_responsible_game_lock,
        stringRes = l_2.block_account
    );
}

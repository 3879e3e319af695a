package com.melvorix.onexgames.features.stepbystep.common.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The pictures and titles one game of the step-by-step family plays with: the lives, the bonus
 * round, the two stages' closed cells, the eight cell contents, the opened cells and the choice
 * screen. A slot a game does not fill stays 0.
 */
data class StepByStepConfig(
    @DrawableRes val backgroundFirstLife: Int,
    @DrawableRes val backgroundSecondLife: Int,
    @DrawableRes val backgroundBonus: Int,
    @DrawableRes val backgroundBonusWin: Int,
    @DrawableRes val backgroundWinOpenFirst: Int,
    @DrawableRes val backgroundFirstCass: Int,
    @DrawableRes val backgroundSecondCass: Int,
    @DrawableRes val backgroundPerson1: Int,
    @DrawableRes val backgroundPerson2: Int,
    @DrawableRes val backgroundPerson3: Int,
    @DrawableRes val backgroundPerson4: Int,
    @DrawableRes val backgroundPerson5: Int = 0,
    @DrawableRes val backgroundPerson6: Int = 0,
    @DrawableRes val backgroundPerson7: Int = 0,
    @DrawableRes val backgroundPerson8: Int = 0,
    @DrawableRes val backgroundOpenFirst: Int = 0,
    @DrawableRes val backgroundOpenSecond: Int = 0,
    @DrawableRes val backgroundOpenThird: Int = 0,
    @DrawableRes val backgroundOpenFourth: Int = 0,
    @DrawableRes val backgroundChooseMenu: Int,
    @StringRes val namePickerTitle: Int,
    @StringRes val itemPickerTitle: Int,
)

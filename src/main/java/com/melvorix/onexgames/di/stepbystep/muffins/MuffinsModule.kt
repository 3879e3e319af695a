/*
 * Supplies the MUFFINS step-by-step game with an animation factory, its game type and a
 * StepByStepConfig. getConfig first reads drawable and string resource ids into locals. It then
 * passes them to the config by parameter name, so the argument list alone decides which image
 * fills each slot.
 */
package com.melvorix.onexgames.di.stepbystep.muffins

import android.animation.ObjectAnimator
import android.view.View
import com.melvorix.onexgames.features.stepbystep.common.views.AnimationProvider
import com.melvorix.onexgames.features.stepbystep.common.views.StepByStepConfig
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import resources.DrawableResources
import resources.StringRes

class MuffinsModule {

    /**
     * Each call of the provider builds a new animator for the given view that fades its alpha from
     * 0, fully transparent, to 1, opaque.
     */
    fun getAnimations() = AnimationProvider { view ->
        ObjectAnimator
            .ofFloat(view, View.ALPHA, 0f, 1f)
            .apply {
                // Duration is in milliseconds, so the fade lasts one second.
                duration = 1000
            }
    }

    fun getType(): OneXGamesType = OneXGamesType.MUFFINS

    fun getConfig(): StepByStepConfig {
        val backgroundSecondLife: Int = DrawableResources.muffins_second_life
        val personFirst: Int = DrawableResources.muffins_person_1
        val personSecond: Int = DrawableResources.muffins_person_2
        val stateFirst: Int = DrawableResources.muffins_state_1
        val stateSecond: Int = DrawableResources.muffins_state_2
        val stateThird: Int = DrawableResources.muffins_state_3
        val stateFourth: Int = DrawableResources.muffins_state_4
        val stateFifth: Int = DrawableResources.muffins_state_5
        val stateSixth: Int = DrawableResources.muffins_state_6
        val stateSeventh: Int = DrawableResources.muffins_state_7
        val stateEighth: Int = DrawableResources.muffins_state_8
        val bonusLoss: Int = DrawableResources.muffins_bonus_loose
        val bonusWin: Int = DrawableResources.muffins_bonus_win
        val firstStageEmptyCass: Int = DrawableResources.muffins_stage1_closed
        val firstStageOpenCass: Int = DrawableResources.muffins_stage1_opened
        val secondStageEmptyCass: Int = DrawableResources.muffins_stage2_closed
        val namePickerTitle: Int = StringRes.muffins_choose_furnace
        val itemPickerTitle: Int = StringRes.muffins_choose_bush
        // Local names and parameter names do not line up. personFirst fills backgroundFirstLife,
        // personSecond fills backgroundChooseMenu, bonusLoss fills backgroundBonus, and the eight
        // muffins_state drawables fill backgroundPerson1 to backgroundPerson8 in order. Unlike
        // ResidentModule, no backgroundOpen arguments are passed here.
        return StepByStepConfig(
            backgroundFirstLife = personFirst,
            backgroundSecondLife = backgroundSecondLife,
            backgroundBonus = bonusLoss,
            backgroundBonusWin = bonusWin,
            backgroundWinOpenFirst = firstStageOpenCass,
            backgroundFirstCass = firstStageEmptyCass,
            backgroundSecondCass = secondStageEmptyCass,
            backgroundPerson1 = stateFirst,
            backgroundPerson2 = stateSecond,
            backgroundPerson3 = stateThird,
            backgroundPerson4 = stateFourth,
            backgroundPerson5 = stateFifth,
            backgroundPerson6 = stateSixth,
            backgroundPerson7 = stateSeventh,
            backgroundPerson8 = stateEighth,
            backgroundChooseMenu = personSecond,
            namePickerTitle = namePickerTitle,
            itemPickerTitle = itemPickerTitle
        )
    }
}

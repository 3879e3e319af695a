/*
 * Supplies the RESIDENT step-by-step game with a slide-up animation factory, its game type and a
 * StepByStepConfig. The config is built from drawable and string resource ids read into locals.
 * The locals are then passed across to differently named parameters, and some of them are used
 * twice, so the argument list is the true map from images to screen slots.
 */
package com.melvorix.onexgames.di.stepbystep.resident

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.melvorix.onexgames.features.stepbystep.common.views.AnimationProvider
import com.melvorix.onexgames.features.stepbystep.common.views.StepByStepConfig
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import resources.DrawableResources
import resources.StringRes

class ResidentModule {

    /**
     * Each call builds a new animator for the given view that moves it from its laid-out position
     * to 500 pixels above it.
     */
    fun getAnimations() = AnimationProvider { view ->
        ObjectAnimator
            .ofFloat(view, View.TRANSLATION_Y, 0f, -500f)
            .apply {
                // The animation takes 2000 ms, and the linear interpolator keeps the speed
                // constant for the whole two seconds.
                duration = 2000
                interpolator = LinearInterpolator()
                setPropertyName("resident")
            }
    }

    fun getType(): OneXGamesType = OneXGamesType.RESIDENT

    fun getConfig(): StepByStepConfig {
        val personFirst: Int = DrawableResources.resident_extinguisher
        val backgroundPerson2: Int = DrawableResources.resident_men_first
        val backgroundPerson3: Int = DrawableResources.resident_men_second
        val backgroundPerson4: Int = DrawableResources.resident_safe_cup
        val backgroundPerson5: Int = DrawableResources.resident_safe_gold
        val backgroundPerson6: Int = DrawableResources.resident_safe_alcohol
        val backgroundPerson7: Int = DrawableResources.resident_safe_dynamite
        val backgroundPerson8: Int = DrawableResources.resident_safe_dynamit_extinguisher
        val backgroundBonus: Int = DrawableResources.resident_door_loss
        val backgroundBonusWin: Int = DrawableResources.resident_door_win
        val backgroundSecondLife: Int = DrawableResources.resident_safe
        val backgroundFirstLife: Int = DrawableResources.resident_safe_empty
        val backgroundChooseMenu: Int = DrawableResources.resident_door_closed
        val namePickerTitle = StringRes.resident_choose_safe
        val itemPickerTitle = StringRes.resident_choose_door
        // The mapping crosses names. The local backgroundPerson2 fills backgroundFirstLife,
        // personFirst fills backgroundSecondLife, the local backgroundFirstLife fills
        // backgroundWinOpenFirst, the local backgroundSecondLife fills backgroundFirstCass, the
        // local backgroundChooseMenu fills backgroundSecondCass, and the local backgroundPerson3
        // fills backgroundChooseMenu. The safe drawables in the locals backgroundPerson4 to
        // backgroundPerson7 fill backgroundPerson1 to backgroundPerson4. The first three of them
        // also fill backgroundOpenFirst to backgroundOpenThird, while backgroundOpenFourth takes
        // the local backgroundPerson8 instead of the local backgroundPerson7.
        return StepByStepConfig(
            backgroundFirstLife = backgroundPerson2,
            backgroundSecondLife = personFirst,
            backgroundBonus = backgroundBonus,
            backgroundBonusWin = backgroundBonusWin,
            backgroundWinOpenFirst = backgroundFirstLife,
            backgroundFirstCass = backgroundSecondLife,
            backgroundSecondCass = backgroundChooseMenu,
            backgroundPerson1 = backgroundPerson4,
            backgroundPerson2 = backgroundPerson5,
            backgroundPerson3 = backgroundPerson6,
            backgroundPerson4 = backgroundPerson7,
            backgroundOpenFirst = backgroundPerson4,
            backgroundOpenSecond = backgroundPerson5,
            backgroundOpenThird = backgroundPerson6,
            backgroundOpenFourth = backgroundPerson8,
            backgroundChooseMenu = backgroundPerson3,
            namePickerTitle = namePickerTitle,
            itemPickerTitle = itemPickerTitle
        )
    }
}

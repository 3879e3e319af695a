package com.melvorix.onexgames.features.junglesecret

import com.melvorix.onexgames.R
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/** The animal's picture as the roulette screen shows the one bet on. */
fun JungleSecretAnimalTypeEnum.getInactiveAnimalResId(): Int = when (this) {
    JungleSecretAnimalTypeEnum.BEAR -> R.drawable.jungle_secret_bear_inactive
    JungleSecretAnimalTypeEnum.TIGER -> R.drawable.jungle_secret_tiger_inactive
    JungleSecretAnimalTypeEnum.GORILLA -> R.drawable.jungle_secret_gorilla_inactive
    JungleSecretAnimalTypeEnum.SNAKE -> R.drawable.jungle_secret_snake_inactive
    JungleSecretAnimalTypeEnum.NO_ANIMAL -> R.drawable.jungle_secret_no_choice
}

/** The colour's sign as the roulette screen shows the one bet on. */
fun JungleSecretColorTypeEnum.getInactiveColorResId(): Int = when (this) {
    JungleSecretColorTypeEnum.RED_COLOR -> R.drawable.jungle_secret_red_inactive
    JungleSecretColorTypeEnum.BLUE_COLOR -> R.drawable.jungle_secret_blue_inactive
    JungleSecretColorTypeEnum.GREEN_COLOR -> R.drawable.jungle_secret_green_inactive
    JungleSecretColorTypeEnum.NO_COLOR -> R.drawable.jungle_secret_no_choice
}

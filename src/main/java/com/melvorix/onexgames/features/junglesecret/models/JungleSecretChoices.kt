package com.melvorix.onexgames.features.junglesecret.models

import com.google.gson.annotations.SerializedName
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/** An animal the bet may be placed on and what it pays; none chosen pays as 1, so it leaves a product as it is. */
class JungleSecretAnimalChoice(
    @SerializedName("Animal") val animal: JungleSecretAnimalTypeEnum = JungleSecretAnimalTypeEnum.NO_ANIMAL,
    @SerializedName("Factor") val factor: Float = 1f,
)

/** A colour the bet may add to the animal and what it pays; a bet without a colour pays the animal's alone. */
class JungleSecretColorChoice(
    @SerializedName("Color") val color: JungleSecretColorTypeEnum = JungleSecretColorTypeEnum.NO_COLOR,
    @SerializedName("Factor") val factor: Float = 1f,
)

/** The animals and colours of the game with what each pays. */
class JungleSecretCharacteristics(
    @SerializedName("Animals") val animals: List<JungleSecretAnimalChoice>,
    @SerializedName("Colors") val colors: List<JungleSecretColorChoice>,
)

/*
 * Animal kinds whose ids are their declaration positions, BEAR 0 through NO_ANIMAL 4.
 */
package org.melvorix.junglesecrets.domain.models

enum class JungleSecretAnimalTypeEnum {

    BEAR,
    TIGER,
    GORILLA,
    SNAKE,
    NO_ANIMAL;

    fun getAnimalId() = ordinal
}

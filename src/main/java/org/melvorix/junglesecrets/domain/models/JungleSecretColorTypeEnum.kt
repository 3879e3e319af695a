/*
 * Color kinds whose ids follow declaration order, NO_COLOR 0 through GREEN_COLOR 3.
 */
package org.melvorix.junglesecrets.domain.models

enum class JungleSecretColorTypeEnum {

    NO_COLOR,
    RED_COLOR,
    BLUE_COLOR,
    GREEN_COLOR;

    fun getColorId() = ordinal
}

/*
 * Maps the numeric card codes in Gson-read game replies to card kinds, and gives each kind the
 * path of its card image. The path starts with a slash and has no host, so a caller must prefix
 * it.
 */
package com.melvorix.onexgames.features.santa.models

import com.google.gson.annotations.SerializedName

enum class SantaCardsType {
    @SerializedName("0")
    GRINCH,
    @SerializedName("1")
    ELF,
    @SerializedName("2")
    COOKIE,
    @SerializedName("3")
    RUDOLF,
    @SerializedName("5")
    SANTA;

    /**
     * The when covers every constant, so adding one fails to compile until it gets a path.
     */
    fun getEndUrl(): String {
        return when (this) {
            GRINCH -> {
                "/static/img/android/actions/1xgifts/santa_grinch_card.webp"
            }
            ELF -> {
                "/static/img/android/actions/1xgifts/santa_elf_card.webp"
            }
            COOKIE -> {
                "/static/img/android/actions/1xgifts/santa_cookie_card.webp"
            }
            RUDOLF -> {
                "/static/img/android/actions/1xgifts/santa_rudolf_card.webp"
            }
            SANTA -> {
                "/static/img/android/actions/1xgifts/santa_santa_card.webp"
            }
        }
    }
}

/*
 * Lists three themes whose declaration order sets the indexes that fromIndex decodes, from LIGHT
 * at 0 to NIGHT at 2.
 */
package com.melvorix.onexcore.themes

enum class Theme {
    LIGHT,
    DARK,
    NIGHT;

    companion object {
        fun fromIndex(index: Int): Theme {
            // An index outside 0..2, such as -1 or 3, throws inside runCatching, and the result
            // falls back to LIGHT.
            return kotlin.runCatching {
                values()[index]
            }.getOrElse { LIGHT }
        }

        fun isNotLight(theme: Theme?): Boolean {
            return theme != null && theme != LIGHT
        }
    }
}

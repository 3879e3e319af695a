package com.melvorix.config.domain.model.settings

/** A section of the app's menu the build may offer. */
enum class MenuItem {
    TOTO,
}

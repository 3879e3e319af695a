package com.melvorix.onexuser.data.models

/** Where a restore or confirmation flow returns once it is done. */
enum class NavigationEnum {
    LOGIN,
    SETTINGS,
}

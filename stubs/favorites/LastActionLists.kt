/*
 * Stand-ins for the last actions' lists (all, sport, games section, casino), which the last
 * actions chips open but which are not part of this program: each is an empty screen with the
 * refresh that the chips call.
 */
package com.melvorix.favorites.ui.fragment

import androidx.fragment.app.Fragment

class AllLastActionsFragment : Fragment() {
    fun refreshActions() = Unit
}

class SportLastActionsFragment : Fragment() {
    fun refreshActions() = Unit
}

class OneXGameLastActionsFragment : Fragment() {
    fun refreshActions() = Unit
}

class CasinoLastActionsFragment : Fragment() {
    fun refreshActions() = Unit
}

package org.melvorix.ui_common.router

/** A screen that is a fragment, as the app's and the sections' routers open them. */
typealias FragmentScreen = com.github.terrakok.cicerone.androidx.FragmentScreen

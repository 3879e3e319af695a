package org.melvorix.ui_common.router

/**
 * The app's router: Cicerone's, so that screens are opened as commands that the navigator of
 * the activity in front carries out.
 */
open class Router : com.github.terrakok.cicerone.Router()

package org.melvorix.ui_common.router.navigation

import com.github.terrakok.cicerone.Screen

/** The identification part's screens, from the app that knows them. */
interface IdentificationScreenProvider {

    /** The form of the identification [title] the user picked from the list of ways to identify. */
    fun screenForTitle(title: String): Screen

    /** Where the user sees how far the identification has come. */
    fun getIdentificationScreen(): Screen

    /** The screen of one document's photo ([documentType] a CupisDocTypeEnum id); not part of this program. */
    fun getUploadScreen(documentType: Int, filePath: String): Screen? = null
}

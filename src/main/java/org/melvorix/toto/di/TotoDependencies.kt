/*
 * The toto bet component reads each of these, either in inject or when it makes a presenter, and
 * fails if one returns null.
 */
package org.melvorix.toto.di

import org.melvorix.domain.toto.TotoInteractor
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.IconsHelper

/** What the toto screens take from the app. */
interface TotoDependencies {
    fun totoInteractor(): TotoInteractor
    fun errorHandler(): ErrorHandler
    fun iconsHelper(): IconsHelper
    fun appScreensProvider(): AppScreensProvider
}

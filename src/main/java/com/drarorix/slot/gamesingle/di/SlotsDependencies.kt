package com.drarorix.slot.gamesingle.di

import com.melvorix.onexuser.domain.profile.ProfileInteractor
import network.ServiceGenerator
import org.melvorix.ui_common.utils.ErrorHandler

/** What the slots' screens take from the app; the app's dependencies implement it. */
interface SlotsDependencies {

    fun serviceGenerator(): ServiceGenerator

    fun errorHandler(): ErrorHandler

    fun profileInteractor(): ProfileInteractor
}

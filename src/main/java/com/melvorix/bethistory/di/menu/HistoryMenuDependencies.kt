package com.melvorix.bethistory.di.menu

import com.melvorix.config.data.MainConfig

/** What the bet history's item menu takes from the app. */
interface HistoryMenuDependencies {
    fun mainConfig(): MainConfig
}

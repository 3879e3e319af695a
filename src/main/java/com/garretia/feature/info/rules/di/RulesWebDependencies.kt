package com.garretia.feature.info.rules.di

/**
 * What the rules web page takes from the app. The page needs nothing of the app's own yet; the
 * app still hands it out, so the page fails at once in an app that does not offer it.
 */
interface RulesWebDependencies

package org.melvorix.client1.providers

import android.content.Context
import android.content.Intent
import org.melvorix.starter.presentation.starter.StarterActivity
import shortcuts.ShortcutsNavigationProvider

/** A shortcut starts the app at its launcher, which opens the shortcut's link. */
class ShortcutsNavigationProviderImpl : ShortcutsNavigationProvider {
    override fun getIntent(context: Context): Intent = Intent(context, StarterActivity::class.java)
}

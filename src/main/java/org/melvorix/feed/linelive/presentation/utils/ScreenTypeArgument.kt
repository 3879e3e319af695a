package org.melvorix.feed.linelive.presentation.utils

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

/** A feed's type kept in its arguments, so a recreated screen shows the same feed. */
class ScreenTypeArgument(private val key: String) : ReadWriteProperty<Fragment, LineLiveScreenType> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): LineLiveScreenType =
        LineLiveScreenType.valueOf(thisRef.requireArguments().getString(key)!!)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: LineLiveScreenType) {
        (thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }).putString(key, value.name)
    }
}

/*
 * Adapts a two-argument callback (position, image list) into a call to the fragment's view model
 * onImagesClick, passing both values unchanged.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

private class ImagesClickHandler(private val fragment: GameScreenFragment) :
    Lambda<Unit>(2), Function2<Int, List<String>, Unit> {
    override fun invoke(position: Int, imageList: List<String>) {
        with(fragment.viewModel) { onImagesClick(position, imageList) }
    }
}

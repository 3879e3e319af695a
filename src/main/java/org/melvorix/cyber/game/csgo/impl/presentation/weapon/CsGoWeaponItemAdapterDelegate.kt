/*
 * Builds a list adapter delegate that shows a CsGoWeaponItemModel as a title, two resolved
 * background drawables and one loaded image per weapon URL-or-key string. Each view holder owns
 * its own cache of inflated weapon image bindings. Rebinding a recycled holder reuses the cached
 * views and hides any surplus, so views are only inflated when a row has more weapons than the
 * holder has seen before.
 */
package org.melvorix.cyber.game.csgo.impl.presentation.weapon

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.CsGoWeaponListBinding
import databinding.WeaponItemBinding
import imageloader.ImageLoader
import resources.DrawableResolver

// Shows one image per weapon: surplus children are hidden, missing ones are inflated and cached
private fun bindWeaponImages(
    linearLayout: LinearLayout,
    weapons: List<String>,
    imageLoader: ImageLoader,
    viewCache: MutableList<WeaponItemBinding>,
) {
    // Hiding relies on the container's children lining up with viewCache by index; e.g. with 5
    // cached views and 3 weapons, children 3 and 4 are hidden and 0–2 are rebound.
    linearLayout.children.forEachIndexed { index, view ->
        view.isVisible = index < weapons.size
    }
    weapons.forEachIndexed { index, weapon ->
        val imageViewBinding = viewCache.getOrNull(index) ?: WeaponItemBinding.inflate(LayoutInflater.from(linearLayout.context), linearLayout, false).also { viewBinding ->
            linearLayout.addView(viewBinding.root)
            // Adding to both the layout and the cache at once keeps cache index equal to child
            // index.
            viewCache.add(viewBinding)
        }
        imageViewBinding.bindWeaponImage(weapon, imageLoader)
    }
}

private fun WeaponItemBinding.bindWeaponImage(weapon: String, imageLoader: ImageLoader) {
    imageLoader.load(root.context, this.imgWeapon, weapon)
}

fun csGoWeaponItemAdapterDelegate(imageLoader: ImageLoader) : AdapterDelegate<List<Any>> {

    return adapterDelegateViewBinding<CsGoWeaponItemModel, Any, CsGoWeaponListBinding>(
        viewBinding = { layoutInflater, root -> CsGoWeaponListBinding.inflate(layoutInflater, root, false) },
    ) {
        // Created once per view holder, outside bind, so the cache persists across rebinds of that
        // holder.
        val viewCache = mutableListOf<WeaponItemBinding>()
        bind {
            binding.tvTitle.text = item.title
            binding.ivFirst.background = DrawableResolver.resolve(context, item.firstBackgroundId)
            binding.ivSecond.background = DrawableResolver.resolve(context, item.secondBackgroundId)
            bindWeaponImages(binding.container, item.weapons, imageLoader, viewCache)
        }
    }
}

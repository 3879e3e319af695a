/*
 * Binds a DotaStatisticItemUiModel into one player row: the hero image, names, background, stat
 * texts and ultimate icon. Column widths are measured from the model's separate *WidthText fields,
 * while the text shown comes from deaths, assists, gold and kills, so a column's width does not
 * depend on the value it displays. Whether all six stat views are visible depends on one field,
 * ultimateCount.
 */
package org.melvorix.cyber.dota.impl.presentation.statistic

import android.text.Layout
import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DotaStatisticItemBinding
import drawable.DrawableResolver
import imageloader.ImageLoader
import org.melvorix.cyber.dota.impl.R

fun dotaStatisticItemAdapterDelegate(
    imageLoader: ImageLoader
) = adapterDelegateViewBinding<DotaStatisticItemUiModel, Any, DotaStatisticItemBinding>(
    viewBinding = { layoutInflater, parent ->
        DotaStatisticItemBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        val providerStringWidth = Layout.getDesiredWidth(
            context.getString(R.string.dota_gold),
            binding.tvGold.paint
        ).toInt()
        // The value width is measured from goldWidthText, not from the gold value that is shown
        // later.
        val providerValueWidth = Layout.getDesiredWidth(
            item.goldWidthText,
            binding.tvGold.paint
        ).toInt()
        // If loading fails, errorRes puts the hero placeholder drawable in the view.
        imageLoader.load(
            context = context,
            imageView = binding.heroImage,
            imageUrl = item.heroImageUrl,
            errorRes = R.drawable.cybergame_dota_hero_placeholder
        )
        // Rows whose width texts are equal get equal column widths, whatever their displayed
        // values are.
        binding.tvDead.width =
            Layout.getDesiredWidth(item.deadWidthText, binding.tvDead.paint).toInt()
        binding.tvAssists.width =
            Layout.getDesiredWidth(item.assistsWidthText, binding.tvAssists.paint).toInt()
        binding.tvKills.width =
            Layout.getDesiredWidth(item.killsWidthText, binding.tvKills.paint).toInt()
        // The gold column fits whichever is wider: its label or its value.
        binding.tvGold.width = if (providerStringWidth > providerValueWidth) {
            providerStringWidth
        } else {
            providerValueWidth
        }
        binding.tvHeroName.setText(item.heroName)
        binding.tvPlayerName.setText(item.nickname)
        binding.heroBackground.background =
            DrawableResolver.resolve(context, item.backgroundRes)
        binding.tvDead.setText(item.deaths)
        binding.tvAssists.setText(item.assists)
        binding.tvGold.setText(item.gold)
        binding.tvKills.setText(item.kills)
        binding.tvLvl.setText(item.level)
        // The ultimate icon is a resource id in the model, resolved the same way as the
        // background.
        binding.imgUltimate.setImageDrawable(
            DrawableResolver.resolve(context, item.ultimateRes)
        )
        // Stat views are shown only for a positive value.
        listOf(
            binding.tvLvl, binding.tvGold, binding.tvKills, binding.tvDead,
            binding.tvAssists, binding.imgUltimate,
        ).forEach {
            // All six views follow the same test on ultimateCount. A count of 0 hides the level,
            // gold, kills, deaths, assists and ultimate icon together, and a count of 1 shows them
            // all. GONE views take up no layout space, and the widths set above apply again once a
            // view is visible.
            it.visibility = if (item.ultimateCount > 0L) View.VISIBLE else View.GONE
        }
    }
}

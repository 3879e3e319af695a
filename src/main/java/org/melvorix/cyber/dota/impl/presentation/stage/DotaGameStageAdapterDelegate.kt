/*
 * Renders one Dota match stage item in a list: team names and logos, the net worth lead, a Roshan
 * respawn countdown, five hero cards per side, and hero and building pictures placed over a map
 * image. The factory keeps per-holder maps of ImageViews that it adds to the root layout. On a
 * full rebind every bind step runs; otherwise only the steps named in the payload set run.
 * Countdown jobs live in a file-level WeakHashMap keyed by binding and are replaced on each start
 * and cancelled on recycle. Map pictures are placed in doOnPreDraw callbacks, once the map view
 * has a measured size and position.
 */
package org.melvorix.cyber.dota.impl.presentation.stage

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.DotaGameStageBinding
import imageloader.ImageLoader
import java.text.DecimalFormat
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.countDownTimerFlow
import ui.R

// Countdown of the Roshan respawn, one per holder binding of this delegate.
private val roshanTimerJobs = WeakHashMap<DotaGameStageBinding, Job>()

/**
 * Builds the delegate; the maps and scopes declared inside are created once per view holder and
 * shared by all its binds.
 */
fun dotaGameStageAdapterDelegate(
    imageLoader: ImageLoader,
    imageUtilitiesProvider: ImageUtilitiesProvider
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<DotaGameStageUiModel, Any, DotaGameStageBinding>(
        { layoutInflater, root -> DotaGameStageBinding.inflate(layoutInflater, root, false) }
    ) {
        // Forces left-to-right layout for this item, so the percentage offsets measured from the
        // map's left edge are not mirrored in right-to-left locales.
        itemView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Map pictures are added to the root once per key and kept until the holder is recycled,
        // so later binds move them instead of recreating them.
        val radiantHeroPics = mutableMapOf<Int, Pair<DotaHeroUiModel, ImageView>>()
        // Keyed by hero id; the pair keeps the latest hero model next to its picture so
        // positioning reads current coordinates.
        val direHeroPics = mutableMapOf<Int, Pair<DotaHeroUiModel, ImageView>>()
        // Keyed by the building model itself, so model equality decides whether a picture is
        // reused or replaced.
        val buildingPics = mutableMapOf<DotaBuildingUiModel, ImageView>()

        // Fallback scope used only when no lifecycle owner is found; NONE is enough because
        // binding happens on the main thread.
        val mainScope by lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(Dispatchers.Main.immediate) }
        // Resolved on first use rather than at holder creation, because the view tree owner can
        // only be found once the root is attached.
        val lifecycleScope by lazy {
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope ?: mainScope
        }

        removeMapViews(binding, radiantHeroPics, direHeroPics, buildingPics)

        bind { payloads ->
            val items = payloads.flatMap {
                // Each payload is expected to be a set of Payload values; flattening and
                // deduplicating means merged notifications bind each part once, e.g.
                // [{RoshanChanged}, {RoshanChanged, NetWorthChanged}] becomes {RoshanChanged,
                // NetWorthChanged}.
                @Suppress("UNCHECKED_CAST")
                it as Set<DotaGameStageUiModel.Payload>
            }.toSet()

            // No payloads means a full rebind of the item.
            if (items.isEmpty()) {
                bindRoshanTimer(lifecycleScope)
                bindBuildingPics(buildingPics)
                bindNetWorth()
                bindRadiantHeroes(imageLoader, radiantHeroPics, lifecycleScope)
                bindDireHeroes(imageLoader, direHeroPics, lifecycleScope)
                bindRadiantTeam(imageUtilitiesProvider)
                bindDireTeam(imageUtilitiesProvider)
            } else {
                items.forEach {
                    when (it) {
                        DotaGameStageUiModel.Payload.RoshanChanged -> bindRoshanTimer(lifecycleScope)
                        DotaGameStageUiModel.Payload.BuildingsChanged -> bindBuildingPics(buildingPics)
                        DotaGameStageUiModel.Payload.NetWorthChanged -> bindNetWorth()
                        DotaGameStageUiModel.Payload.RadiantHeroesChanged -> bindRadiantHeroes(
                            imageLoader, radiantHeroPics, lifecycleScope
                        )
                        DotaGameStageUiModel.Payload.DireHeroesChanged -> bindDireHeroes(
                            imageLoader, direHeroPics, lifecycleScope
                        )
                        DotaGameStageUiModel.Payload.RadiantTeamChanged -> bindRadiantTeam(imageUtilitiesProvider)
                        DotaGameStageUiModel.Payload.DireTeamChanged -> bindDireTeam(imageUtilitiesProvider)
                    }
                }
            }
        }

        onViewRecycled {
            // Stops this holder's countdown so it no longer writes into the recycled holder's views.
            roshanTimerJobs.remove(binding)?.cancel()
            // Removes this holder's map pictures from the root and empties the maps, so the next
            // item bound here starts with no pictures.
            removeMapViews(binding, radiantHeroPics, direHeroPics, buildingPics)
        }
    }
}

/**
 * A positive respawn time in seconds means Roshan is dead: shows the dead background and counts
 * down; zero or a negative value shows him alive.
 */
private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindRoshanTimer(
    scope: CoroutineScope
) {
    val timerActive = item.roshanRespawnTime > 0L
    val timerBinding = binding.roshanTimerText
    timerBinding.isGone = !timerActive
    if (timerActive) {
        val context = binding.roshanView.context
        binding.roshanView.background = ContextCompat.getDrawable(context, R.drawable.cybergame_dota_roshan_dead_bg)
        startRoshanTimer(item.roshanRespawnTime, binding, scope)
    } else {
        applyRoshanAlive(binding)
    }
}

private fun startRoshanTimer(
    seconds: Long,
    binding: DotaGameStageBinding,
    scope: CoroutineScope
) {
    // Cancels any countdown already running for this binding, so two flows never write to the same
    // text view.
    roshanTimerJobs.remove(binding)?.cancel()
    // Converts seconds to milliseconds for the flow, e.g. 90 becomes 90000.
    val timer = countDownTimerFlow(TimeUnit.SECONDS.toMillis(seconds))
    // The new job replaces the map entry; once the remaining time reaches zero or below, the alive
    // state is applied and the text hidden.
    roshanTimerJobs[binding] = timer.onEach { reminderMls ->
        if (reminderMls > 0) {
            val reminderSec = TimeUnit.MILLISECONDS.toSeconds(reminderMls)
            binding.roshanTimerText.text = formatRespawnTimeText(reminderSec, binding.roshanTimerText.context)
        } else {
            applyRoshanAlive(binding)
        }
    }.launchIn(scope)
}

/**
 * Splits seconds into minutes and a two-digit remainder: 125 gives minutes 2 and "05" passed to
 * the timer string, while 45 gives just "45" and 5 gives "05".
 */
private fun formatRespawnTimeText(timeSec: Long, context: Context): String {
    val minutes = TimeUnit.SECONDS.toMinutes(timeSec)
    val second = DecimalFormat("#00").format(
        timeSec - TimeUnit.MINUTES.toSeconds(minutes)
    )
    return if (minutes > 0L) {
        String.format(
            Locale.ENGLISH,
            context.resources.getString(R.string.dota_hero_respawn_timer),
            minutes.toString(),
            second
        )
    } else {
        second
    }
}

/**
 * Shared by the immediate alive case and the countdown's final tick.
 */
private fun applyRoshanAlive(
    binding: DotaGameStageBinding
) {
    val context = binding.roshanView.context
    binding.roshanTimerText.isGone = true
    binding.roshanView.background = ContextCompat.getDrawable(context, R.drawable.cybergame_dota_roshan_alive_bg)
}

/**
 * Drops pictures for buildings no longer in the item, adds one for each new building, and keeps
 * existing ones untouched.
 */
private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindBuildingPics(
    buildingPics: MutableMap<DotaBuildingUiModel, ImageView>
) {
    val buildings = item.buildings
    // filter copies the stale keys into a list first, so removing from the map does not happen
    // while iterating its key set.
    buildingPics.keys.filter { it !in buildings }.forEach { gone ->
        buildingPics.remove(gone)?.let(binding.rootView::removeView)
    }
    buildings.forEach { building ->
        if (buildingPics[building] == null) {
            val picture = ImageView(binding.rootView.context).also {
                binding.rootView.addView(it)
                it.setImageResource(building.imageRes)
            }
            buildingPics[building] = picture
        }
    }
    val mapView = binding.mapView
    // Placement waits for the pre-draw pass because the map's width, height and offset are not yet
    // known during binding.
    mapView.doOnPreDraw {
        positionBuildingPics(binding.mapView, buildingPics)
    }
}

/**
 * Values under 1000 pass 1 to the "less" string; larger values pass whole thousands, truncated,
 * e.g. 15800 gives 15.
 */
private fun formatNetWorth(netWorth: Int, context: Context): String {
    return if (netWorth < 1000) {
        String.format(context.getString(R.string.dota_net_worth_less), 1)
    } else {
        String.format(context.getString(R.string.dota_net_worth_more), netWorth / 1000)
    }
}

/**
 * Shows only the leading side's badge. A tie takes the dire branch: with both at 5000 the dire
 * badge shows 5, and with both at 0 neither badge is visible.
 */
private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindNetWorth() {
    if (item.radiantTeam.netWorth > item.direTeam.netWorth) {
        val radiantNetLead = binding.radiantNetWorthBg
        radiantNetLead.isInvisible = item.radiantTeam.netWorth <= 0
        val dire = binding.direNetWorthBg
        dire.isInvisible = true
        binding.radiantNetWorthText.text = formatNetWorth(item.radiantTeam.netWorth, context)
    } else {
        val radiantNetLead = binding.radiantNetWorthBg
        radiantNetLead.isInvisible = true
        val dire = binding.direNetWorthBg
        dire.isInvisible = item.direTeam.netWorth <= 0
        binding.direNetWorthText.text = formatNetWorth(item.direTeam.netWorth, context)
    }
}

private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindRadiantHeroes(
    imageLoader: ImageLoader,
    radiantHeroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>,
    scope: CoroutineScope
) {
    // Hero index picks a fixed card slot; heroes past the fifth get no card and, since
    // bindHeroView is skipped, no map picture either.
    item.radiantTeam.heroes.forEachIndexed { position, hero ->
        when (position) {
            0 -> binding.radiantHero1
            1 -> binding.radiantHero2
            2 -> binding.radiantHero3
            3 -> binding.radiantHero4
            4 -> binding.radiantHero5
            else -> null
        }?.let {
            bindHeroView(
                heroView = it,
                hero = hero,
                fragmentBinding = binding,
                imageLoader = imageLoader,
                heroPics = radiantHeroPics,
                scope = scope
            )
        }
    }
    val mapView = binding.mapView
    // Positions the radiant pictures once the map has been laid out.
    mapView.doOnPreDraw { positionHeroPics(binding.mapView, imageLoader, radiantHeroPics) }
}

private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindDireHeroes(
    imageLoader: ImageLoader,
    direHeroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>,
    scope: CoroutineScope
) {
    // Same slot mapping as the radiant side, using the dire cards and dire picture map.
    item.direTeam.heroes.forEachIndexed { position, hero ->
        when (position) {
            0 -> binding.direHero1
            1 -> binding.direHero2
            2 -> binding.direHero3
            3 -> binding.direHero4
            4 -> binding.direHero5
            else -> null
        }?.let {
            bindHeroView(
                heroView = it,
                hero = hero,
                fragmentBinding = binding,
                imageLoader = imageLoader,
                heroPics = direHeroPics,
                scope = scope
            )
        }
    }
    val mapView = binding.mapView
    mapView.doOnPreDraw { positionHeroPics(binding.mapView, imageLoader, direHeroPics) }
}

private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindRadiantTeam(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    imageUtilitiesProvider.setTeamLogo(
        imageView = binding.radiantTeamLogo,
        iconId = item.radiantTeam.logo
    )
    binding.radiantTeamName.text = item.radiantTeam.name
}

private fun AdapterDelegateViewBindingViewHolder<DotaGameStageUiModel, DotaGameStageBinding>.bindDireTeam(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    imageUtilitiesProvider.setTeamLogo(
        imageView = binding.direTeamLogo,
        iconId = item.direTeam.logo
    )
    binding.direTeamName.text = item.direTeam.name
}

/**
 * Makes sure a map picture exists for this hero id, loads the card image, then picks which timer
 * the card shows.
 */
private fun bindHeroView(
    heroView: CyberGameDotaHeroStageView,
    hero: DotaHeroUiModel,
    fragmentBinding: DotaGameStageBinding,
    imageLoader: ImageLoader,
    heroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>,
    scope: CoroutineScope
) {
    val pics = heroPics[hero.id]
    if (pics == null) {
        val mapLayout = fragmentBinding.rootView
        heroPics[hero.id] = hero to run {
            val heroImage = createHeroImageView(mapLayout.context)
            mapLayout.addView(heroImage)
            heroImage
        }
    } else {
        // Keeps the existing ImageView but stores the new model, so the next positioning pass uses
        // the updated coordinates.
        heroPics[hero.id] = hero to pics.second
    }
    imageLoader.load(
        heroView.context,
        heroView.binding.heroImage,
        hero.image,
        R.drawable.cybergame_dota_hero_placeholder
    )

    // A respawn time of exactly 1 falls through to the extra timer check or hides the timers.
    if (hero.respawnTime > 1L) {
        heroView.startRespawnTimer(hero.respawnTime, scope)
    } else if (hero.hasExtraTimer) {
        heroView.startExtraTimer(hero.extraTime, scope)
    } else {
        heroView.hideTimers()
    }
}

/**
 * Detaches every stored picture from the root before clearing, so no orphaned ImageViews stay in
 * the layout.
 */
private fun removeMapViews(
    binding: DotaGameStageBinding,
    radiantHeroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>,
    direHeroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>,
    buildingPics: MutableMap<DotaBuildingUiModel, ImageView>
) {
    radiantHeroPics.values.forEach {
        binding.rootView.removeView(it.second)
    }
    radiantHeroPics.clear()

    direHeroPics.values.forEach {
        binding.rootView.removeView(it.second)
    }
    direHeroPics.clear()

    buildingPics.values.forEach(binding.rootView::removeView)
    buildingPics.clear()
}

// Hero positions are percentages of the map size; the pic is centred on that point.
private fun positionHeroPics(
    mapView: View,
    imageLoader: ImageLoader,
    heroPics: MutableMap<Int, Pair<DotaHeroUiModel, ImageView>>
) {
    // A hero with a zero coordinate on either axis is hidden rather than placed.
    heroPics.values.forEach { (hero, image) ->
        if (hero.mapX != 0 && hero.mapY != 0) {
            // A picture with no drawable has never been shown: its map image is loaded and it
            // jumps straight to its spot, while later moves animate.
            val isInit = image.drawable == null
            if (isInit) {
                imageLoader.load(image.context, image, hero.mapImage)
            }
            val xRel = hero.mapX.toFloat()
            val yRel = hero.mapY.toFloat()
            val picSizeHalf =
                mapView.resources.getDimension(R.dimen.cybergame_dota_stage_hero_map_pic_size)
                    .toInt() / 2
            // Example: map width 400, map x 20, mapX 25 and a 32 px picture give 400 × 0.25 + 20 −
            // 16 = 104.
            val xPos = mapView.width.times(xRel / 100f).plus(mapView.x).minus(picSizeHalf)
            val yPos = mapView.height.times(yRel / 100f).plus(mapView.y).minus(picSizeHalf)
            if (isInit) {
                image.translationX = xPos
                image.translationY = yPos
            } else {
                image.animate().translationX(xPos).translationY(yPos)
            }
            image.isVisible = true
        } else {
            image.isVisible = false
        }
    }
}

/**
 * Creates a square picture sized from the dimension resource; no constraints are set, so its
 * placement comes from the translations applied in positionHeroPics.
 */
private fun createHeroImageView(context: Context): ImageView {
    val picSize = context.resources
        .getDimension(R.dimen.cybergame_dota_stage_hero_map_pic_size)
        .toInt()
    val heroImage = ImageView(context)
    heroImage.layoutParams = ConstraintLayout.LayoutParams(picSize, picSize)
    return heroImage
}

// Building positions are percentages of the map size.
private fun positionBuildingPics(
    mapView: View,
    buildingPics: MutableMap<DotaBuildingUiModel, ImageView>
) {
    // Unlike heroes, buildings are not centred and are shown for any position, including zero.
    // Example: map height 300, map y 10 and yRel 50 give a translationY of 160.
    buildingPics.forEach { (building, image) ->
        val (xRel, yRel) = building.position
        image.isVisible = true
        image.translationX = mapView.width.times(xRel / 100f).plus(mapView.x)
        image.translationY = mapView.height.times(yRel / 100f).plus(mapView.y)
    }
}

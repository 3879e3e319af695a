/*
 * Builds a list adapter delegate that draws a weather row for game info lists. It takes only
 * WeatherInfoItem entries and inflates the row without attaching it to the parent, since the list
 * attaches it itself. On each bind it sets the location and then, for temperature, wind, pressure
 * and humidity, shows or hides the group from the item's flag, filling values only for shown
 * groups.
 */
package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.withtimer.viewholders

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import nj1.WeatherInfoBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import org.melvorix.ui_common.utils.TextViewUtils
import rk1.GameInfoItem
import rk1.WeatherInfoItem

/**
 * Other GameInfoItem types fail the type check here and are left to other delegates.
 */
fun weatherInfoAdapterDelegate(): AdapterDelegate<List<GameInfoItem>> = adapterDelegateViewBinding<
    WeatherInfoItem,
    GameInfoItem,
    WeatherInfoBinding,
    >(
    viewBinding = { layoutInflater, root ->
        WeatherInfoBinding
            .inflate(
                layoutInflater,
                root,
                false,
            )
    },
    isForViewType = { item, _, _ -> item is WeatherInfoItem },
) {
    // Visibility is reset on every bind, so a recycled row never keeps groups shown for an earlier
    // item.
    bind {
        val weatherInfoItem = item

        // Location
        TextViewUtils.setText(binding.tvLocation, weatherInfoItem.location)

        // Temperature
        binding.gTemperature.isVisible = weatherInfoItem.isTemperatureVisible
        // Hidden groups keep stale icon and text from a previous item, but they stay unseen until
        // a later bind fills them.
        if (weatherInfoItem.isTemperatureVisible) {
            binding.ivTemperature.setImageResource(weatherInfoItem.temperatureIconRes)
            TextViewUtils.setText(binding.tvTemperature, weatherInfoItem.temperature)
        }

        // Wind
        binding.gWind.isVisible = weatherInfoItem.isWindVisible
        if (weatherInfoItem.isWindVisible) {
            TextViewUtils.setText(binding.tvWind, weatherInfoItem.wind)
        }

        // Pressure
        binding.gPressure.isVisible = weatherInfoItem.isPressureVisible
        if (weatherInfoItem.isPressureVisible) {
            TextViewUtils.setText(binding.tvPressure, weatherInfoItem.pressure)
        }

        // Humidity
        binding.gHumidity.isVisible = weatherInfoItem.isHumidityVisible
        if (weatherInfoItem.isHumidityVisible) {
            TextViewUtils.setText(binding.tvHumidity, weatherInfoItem.humidity)
        }
    }
}

package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.main.viewholders

import android.view.LayoutInflater
import androidx.core.view.isVisible

import resources.R

import models.CardCommonLiveModel
import models.CardCommonLivePayload
import models.DelegateItem

import databinding.CardCommonLiveBinding

import o5.a_2
import o5.b_2

import n5.c_2

import org.melvorix.ui_common.providers.ImageUtilitiesProvider
import org.melvorix.ui_common.utils.TextViewUtils
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setClickWithTimeout

fun cardCommonLiveDelegate(
    imageUtilitiesProvider: ImageUtilitiesProvider,
    favoriteTeamClick: (
        teamId: Long, teamName: String, teamImage: String, isTeamFavorite: Boolean
    ) -> Unit
): c_2<List<DelegateItem>> {
    return b_2<CardCommonLiveModel, DelegateItem, CardCommonLiveBinding>(
        { layoutInflater, parent -> CardCommonLiveBinding.inflate(layoutInflater, parent, false) },
        { item, _, _ -> item is CardCommonLiveModel },
        {
            // The listener is set once per holder and reads f() on each tap, so it reports the
            // item bound at that moment, not the one present at creation.
            b().ivFirstTeamFavorite.setClickWithTimeout(Timeout.TIMEOUT_500) {
                favoriteTeamClick(
                    f().firstTeamId,
                    f().firstTeamName.toString(),
                    f().firstTeamLogoUrl,
                    f().firstTeamFavorite,
                )
            }

            b().ivSecondTeamFavorite.setClickWithTimeout(Timeout.TIMEOUT_500) {
                favoriteTeamClick(
                    f().secondTeamId,
                    f().secondTeamName.toString(),
                    f().secondTeamLogoUrl,
                    f().secondTeamFavorite,
                )
            }

            a { payloads ->
                // Every payload is a set of payload lists; none at all means a full rebind
                val payloadLists = payloads.map { it as Set<List<Any?>> }.flatten().toSet()

                // An empty payload set comes from a full bind request, so every view is rebound;
                // otherwise only the changed fields are patched.
                if (payloadLists.isEmpty()) {
                    bindCommonLiveCard(imageUtilitiesProvider = imageUtilitiesProvider)
                } else {
                    // Entries that are not CardCommonLivePayload are skipped, so other payload
                    // kinds never touch this card.
                    payloadLists.forEach { list ->
                        list.filterIsInstance<CardCommonLivePayload>()
                            .forEach { payload -> bindPayload(payload = payload) }
                    }
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}

/**
 * A full bind sets every view, so nothing left over from a previously bound item stays visible.
 */
fun a_2<CardCommonLiveModel, CardCommonLiveBinding>.bindCommonLiveCard(
    imageUtilitiesProvider: ImageUtilitiesProvider
) {
    val item = f()

    TextViewUtils.setTextOrHide(b().tvMatchDescription, this.f().matchDescription)

    b().tvSecondTeamScore.text = item.secondScore.resolve(d())

    // Both branches set the visibility of all four image views, so a recycled holder never keeps
    // the other layout showing.
    if (item.isPairTeams) {
        bindPairTeamImages(
            item = item,
            imageUtilitiesProvider = imageUtilitiesProvider,
        )
    } else {
        bindSingleTeamImages(
            item = item,
            imageUtilitiesProvider = imageUtilitiesProvider,
        )
    }

    b().ivFirstTeamFavorite.setImageResource(item.firstTeamFavoriteRes)
    b().ivSecondTeamFavorite.setImageResource(item.secondTeamFavoriteRes)

    // A count of zero or less hides the badge; the text is only written when it is shown.
    if (item.firstTeamRedCards > 0) {
        b().tvFirstTeamRedCards.text = item.firstTeamRedCards.toString()
        b().tvFirstTeamRedCards.isVisible = true
    } else b().tvFirstTeamRedCards.isVisible = false
    if (item.secondTeamRedCards > 0) {
        b().tvSecondTeamRedCards.text = item.secondTeamRedCards.toString()
        b().tvSecondTeamRedCards.isVisible = true
    } else b().tvSecondTeamRedCards.isVisible = false

    TextViewUtils.setTextOrHide(b().tvFirstTeamName, item.firstTeamName)
    TextViewUtils.setTextOrHide(b().tvSecondTeamName, item.secondTeamName)

    b().tvFirstTeamScore.text = item.firstScore.resolve(d())

    b().statusView.setStatus(item.status)
}

fun a_2<CardCommonLiveModel, CardCommonLiveBinding>.bindSingleTeamImages(
    item: CardCommonLiveModel, imageUtilitiesProvider: ImageUtilitiesProvider
) = with(b()) {
    ivFirstTeamImage.isVisible = true
    ivSecondTeamImage.isVisible = true
    llOneTeamPairContainerImages.isVisible = false
    llTwoTeamPairContainerImages.isVisible = false

    // With labels on, fixed host and guest drawables replace the team logos and no URL is loaded.
    if (item.showLabels) {
        ivFirstTeamImage.setImageResource(R.drawable.ic_hosts_label)
        ivSecondTeamImage.setImageResource(R.drawable.ic_guests_label)
    } else {
        imageUtilitiesProvider.loadImage(
            imageView = ivFirstTeamImage,
            url = item.firstTeamLogoUrl,
        )
        imageUtilitiesProvider.loadImage(
            imageView = ivSecondTeamImage,
            url = item.secondTeamLogoUrl,
        )
    }
}

fun a_2<CardCommonLiveModel, CardCommonLiveBinding>.bindPairTeamImages(
    item: CardCommonLiveModel, imageUtilitiesProvider: ImageUtilitiesProvider
) = with(b()) {
    ivFirstTeamImage.isVisible = false
    ivSecondTeamImage.isVisible = false
    llOneTeamPairContainerImages.isVisible = true
    llTwoTeamPairContainerImages.isVisible = true

    // Each team's first player shows that team's logo URL, while second players use their own
    // player URLs.
    imageUtilitiesProvider.loadImage(imageView = ivFirstPlayerOneTeamImage, url = item.firstTeamLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivSecondPlayerOneTeamImage, url = item.secondTeamPlayerOneLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivFirstPlayerTwoTeamImage, url = item.secondTeamLogoUrl)
    imageUtilitiesProvider.loadImage(imageView = ivSecondPlayerTwoTeamImage, url = item.secondTeamPlayerTwoLogoUrl)
}

/**
 * Each payload updates one view only; all other views keep the values from the last full bind.
 */
fun a_2<CardCommonLiveModel, CardCommonLiveBinding>.bindPayload(
    payload: CardCommonLivePayload
) {
    when (payload) {
        is CardCommonLivePayload.FirstScore -> {
            b().tvFirstTeamScore.text = payload.value.resolve(d())
        }
        is CardCommonLivePayload.SecondScore -> {
            b().tvSecondTeamScore.text = payload.value.resolve(d())
        }
        is CardCommonLivePayload.Status -> {
            b().statusView.setStatus(payload.value)
        }
        is CardCommonLivePayload.FirstFavorite -> {
            b().ivFirstTeamFavorite.setImageResource(payload.value)
        }
        is CardCommonLivePayload.SecondFavorite -> {
            b().ivSecondTeamFavorite.setImageResource(payload.value)
        }
    }
}

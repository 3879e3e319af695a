package matchinfo

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import imageloader.ImageLoader
import org.melvorix.cyber.game.core.presentation.TeamsFavoriteUiModel
import org.melvorix.cyber.game.synthetics.impl.presentation.matchinfo.CyberSyntheticMatchInfoView
import rk0.MatchInfoModel

/** Drives the match header of a cyber game: the teams with their logos, the score and the favourite marks. */
class CyberMatchInfoFragmentDelegate(private val imageLoader: ImageLoader) {

    fun setupMatchInfo(
        cyberMatchInfoView: CyberSyntheticMatchInfoView,
        firstTeamFavoriteClickListener: () -> Unit,
        secondTeamFavoriteClickListener: () -> Unit,
    ) = cyberMatchInfoView.setup(firstTeamFavoriteClickListener, secondTeamFavoriteClickListener)

    fun showMatchInfo(cyberMatchInfoView: CyberSyntheticMatchInfoView, matchInfoModel: MatchInfoModel) {
        cyberMatchInfoView.isVisible = true
        cyberMatchInfoView.bindMatchInfo(matchInfoModel)
        imageLoader.load(cyberMatchInfoView.context, cyberMatchInfoView.firstTeamImageView, matchInfoModel.firstTeamImage)
        imageLoader.load(cyberMatchInfoView.context, cyberMatchInfoView.secondTeamImageView, matchInfoModel.secondTeamImage)
    }

    /** Without a game there is nothing to head: the header goes until the game comes. */
    fun showEmptyMatchInfo(cyberMatchInfoView: CyberSyntheticMatchInfoView) {
        cyberMatchInfoView.isVisible = false
    }

    fun updateFavoriteState(cyberMatchInfoView: CyberSyntheticMatchInfoView, favoriteModel: TeamsFavoriteUiModel) =
        cyberMatchInfoView.bindFavoriteState(favoriteModel)

    /** The header's picture runs under the status bar, which takes [colorRes]. */
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }
}

package org.melvorix.appupdate.impl.presentation.appupdate

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.random.Random
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.melvorix.appupdate.impl.data.AppUpdateRepository
import org.melvorix.appupdate.impl.data.UpdateFiles

/**
 * Decides what the update screen does next. [savedStateHandle] carries the dialog's arguments, so
 * the version being installed survives the dialog being recreated.
 */
class AppUpdaterViewModel(
    private val context: Context,
    private val repository: AppUpdateRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * One-shot commands: a command collected once is not replayed to a recreated view, so a
     * rotation neither restarts the download nor reopens the installer.
     */
    private val commands = Channel<State>(Channel.BUFFERED)

    val state: Flow<State> = commands.receiveAsFlow()

    private val version: Int get() = savedStateHandle.get<Int>(VERSION_KEY) ?: 0

    /** The background set of this screen, picked once and kept for its recreations. */
    fun getBackgroundIndex(): Int =
        savedStateHandle.get<Int>(BACKGROUND_KEY)
            ?: Random.nextInt(BACKGROUND_COUNT).also { savedStateHandle[BACKGROUND_KEY] = it }

    /** The build at [url] is installed from an earlier whole download when there is one. */
    fun startUpdate(url: String) {
        val apk = UpdateFiles.apkFile(context, version)
        commands.trySend(if (apk.isFile) State.ApkReady(apk.path) else State.DownloadUrl(url))
    }

    /**
     * The screen is back after the download service opened the installer, so the update was not
     * installed: with the file at hand the install is offered again, without it the screen returns
     * to its retry state.
     */
    fun refresh() {
        commands.trySend(if (UpdateFiles.apkFile(context, version).isFile) State.Failed else State.Reset)
    }

    fun changelog(): String = repository.lastUpdate?.changelog.orEmpty()

    sealed interface State {
        data class DownloadUrl(val url: String) : State
        data class ApkReady(val path: String) : State
        data object Failed : State
        data object Reset : State
    }

    private companion object {
        /** The dialog's argument key of the version to install. */
        const val VERSION_KEY = "version"
        const val BACKGROUND_KEY = "background_index"
        const val BACKGROUND_COUNT = 3
    }
}

package org.melvorix.core.presentation.web

import org.melvorix.core.domain.WebGameCommand

// Передаёт каждую команду игры в handleCommand
private suspend fun WebGameViewModel.subscribe(command: WebGameCommand) {
    handleCommand(command)
}

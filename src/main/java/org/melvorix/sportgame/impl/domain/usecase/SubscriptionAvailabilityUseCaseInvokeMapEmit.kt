package org.melvorix.sportgame.impl.domain.usecase

package org.melvorix.sportgame.impl.presentation.screen.models

/** A coefficient's colour: as before, risen or fallen since the last load. */
enum class ColorType { NORMAL, GREEN, RED }

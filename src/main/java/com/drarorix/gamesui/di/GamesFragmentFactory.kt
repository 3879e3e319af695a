package com.drarorix.gamesui.di

/** Makes the games section's fragments for the section's host. */
class GamesFragmentFactory

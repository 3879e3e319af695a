package api

/** The games' backend: each game adds the requests it makes. */
interface GamesService

package prefs

/**
 * The app's general preferences. The push service is handed one but reads none of them yet, so it
 * holds no member.
 */
class PrefsManager

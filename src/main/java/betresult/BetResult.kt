package betresult

/** The backend's answer to a placed bet, as the success dialog shows it. */
class BetResult

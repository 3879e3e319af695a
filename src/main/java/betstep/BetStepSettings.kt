package betstep

/** How the bet-sum field steps its value up and down. */
class BetStepSettings

package models

/** A line game's move to the live, once the server has it: when the live game starts and whether it runs. */
class TransferInfo(val time: Long, val isActive: Boolean)

package di

import rs1.NetCallback

/** The screen a cell's games sheet is shown over; the sheet registers with [callbacks] for its image loader. */
interface StageNetHost {
    val callbacks: NetCallback?
}

/*
 * Maps each of the two box animation states to the drawable resource shown for it; the exhaustive
 * when means any new state needs its own mapping here.
 */
package org.melvorix.super_mario.presentation

enum class MarioBoxAnimStateEnum(val value: Int) {
    JUST(1),
    LOCKED(2);

    companion object {

        fun getResId(marioBoxAnimStateEnum: MarioBoxAnimStateEnum): Int {
            return when (marioBoxAnimStateEnum) {
                JUST -> supermario.R.drawable.mario_box_item
                LOCKED -> supermario.R.drawable.mario_box_item_locked
            }
        }

    }

}

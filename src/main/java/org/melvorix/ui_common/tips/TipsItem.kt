package org.melvorix.ui_common.tips

/** A page of a screen's tips dialog; the bet constructor's contract only hands these on. */
class TipsItem

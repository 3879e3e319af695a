/*
 * Function reference to FragmentGamesFeedBinding.bind, mapping an inflated View to its binding.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import org.melvorix.feed.impl.databinding.FragmentGamesFeedBinding

internal val GamesFeedViewBinder = FragmentGamesFeedBinding::bind

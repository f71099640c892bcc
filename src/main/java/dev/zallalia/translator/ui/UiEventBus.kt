package dev.zallalia.translator.ui

import kotlinx.coroutines.channels.Channel

/**
 * One-shot UI events on their way to the screen. A buffered channel keeps events sent while no
 * screen collects them.
 */
class UiEventBus(
  private val channel: Channel<UiEvent> = Channel(Channel.BUFFERED),
) : Channel<UiEvent> by channel

package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.Language

class VoicePickerComparator(
  private val mode: Int,
) : java.util.Comparator<Any?> {
  // mode 0 orders voices by region name, any other value orders languages by display name
  override fun compare(
    p0: Any?,
    p1: Any?,
  ): Int =
    when (mode) {
      0 -> {
        // A null region name compares as empty, so it sorts before any named region.
        compareValues((p0 as VoiceWithRegion).regionName ?: "", (p1 as VoiceWithRegion).regionName ?: "")
      }

      else -> {
        compareValues(
          (p0 as Language).displayName,
          (p1 as Language).displayName,
        )
      }
    }
}

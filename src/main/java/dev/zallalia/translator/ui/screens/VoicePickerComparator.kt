package dev.zallalia.translator.ui.screens

import dev.zallalia.translator.Language

class VoicePickerComparator(
  private val mode: Int,
) : java.util.Comparator<Any?> {
  // mode 0 orders voices by region name, any other value orders languages by display name
  override fun compare(
    a: Any?,
    b: Any?,
  ): Int =
    when (mode) {
      0 -> {
        // A null region name compares as empty, so it sorts before any named region.
        compareValues((a as VoiceWithRegion).regionName ?: "", (b as VoiceWithRegion).regionName ?: "")
      }

      else -> {
        compareValues(
          (a as Language).displayName,
          (b as Language).displayName,
        )
      }
    }
}

/*
 * Writes values from UI callbacks into one captured Compose MutableState, choosing the expected
 * type and any transformation by classId. Most branches cast arg to one type, store it and return
 * Unit, so passing the wrong type throws ClassCastException before the state changes. A few
 * branches differ: one snaps a Float to a multiple of ten, one keeps only digits, two read an
 * Offset state and return an IntOffset, and one registers an onDispose handler.
 */
package dev.zallalia.translator.ui.screens

import android.view.ActionMode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import dev.zallalia.translator.Language
import kotlin.math.roundToInt

/**
 * The single state is used by every branch, so the classId given at construction must match that
 * state's real value type.
 */
internal class SettingsStateUpdater(
  private val state: MutableState<*>,
  private val classId: Int,
) : (Any?) -> Any? {
  /**
   * Setter branches return Unit, while cases 10 and 13 return an IntOffset and case 11 returns the
   * result of onDispose.
   */
  override fun invoke(arg: Any?): Any? {
    when (classId) {
      0 -> {
        val next = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = next
        return Unit
      }
      1 -> {
        val value = arg as String
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<String>
        state.value = value
        return Unit
      }
      2 -> {
        val next = arg as List<*>
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<List<*>>
        state.value = next
        return Unit
      }
      3 -> {
        val next = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = next
        return Unit
      }
      4 -> {
        val size = arg as androidx.compose.ui.unit.IntSize
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<androidx.compose.ui.unit.IntSize?>
        state.value = size
        return Unit
      }
      5 -> {
        val newSrc = arg as Language
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Language>
        state.value = newSrc
        return Unit
      }
      6 -> {
        val newTgt = arg as Language
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Language>
        state.value = newTgt
        return Unit
      }
      7 -> {
        // A layout mode; its type comes with the screen that keeps it.
        val next = arg
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Any?>
        state.value = next
        return Unit
      }
      8 -> {
        val next = arg as Float
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Int>
        // roundToInt rounds to the nearest integer, then Int division by 10 truncates toward zero:
        // 47.6 gives 48 then 40, 9.4 gives 9 then 0, and -13.2 gives -13 then -10.
        state.value = ((next.roundToInt() / 10) * 10)
        return Unit
      }
      9 -> {
        val next = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = next
        return Unit
      }
      // Reads the offset state rather than arg and returns a rounded IntOffset instead of Unit.
      // For example, (3.5, -2.4) becomes (4, -2).
      10 -> {
          @Suppress("UNCHECKED_CAST")
          val offset = state as MutableState<Offset>
          return IntOffset(
            x = offset.value.x.roundToInt(),
            y = offset.value.y.roundToInt()
          )
        }
      11 -> {
          // The ActionMode is read when disposal runs, not when the effect starts, so whatever the
          // state holds at that moment is finished; null or a non-ActionMode value is skipped by
          // the safe cast.
          val scope = arg as DisposableEffectScope
          // Finishes a still-open action mode when the effect leaves composition.
          return scope.onDispose {
            (state.value as? ActionMode)?.finish()
          }
        }

      12 -> {
        val coordinates = arg as LayoutCoordinates
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<LayoutCoordinates?>
        state.value = coordinates
        return Unit
      }
      // Same as case 10: arg is ignored and the current Offset is rounded to an IntOffset.
      13 -> {
          @Suppress("UNCHECKED_CAST")
          val offset = state as MutableState<Offset>
          return IntOffset(
            x = offset.value.x.roundToInt(),
            y = offset.value.y.roundToInt()
          )
        }
      14 -> {
        val next = arg as String
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<String>
        state.value = next
        return Unit
      }
      15 -> {
        val size = arg as androidx.compose.ui.unit.IntSize
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<androidx.compose.ui.unit.IntSize?>
        state.value = size
        return Unit
      }
      16 -> {
        val input = arg as String
        // Drops every non-digit and keeps at most the first five digits: "12a3-4567" becomes
        // "12345", and an empty or digit-free input stores an empty string.
        val filtered = buildString { input.forEach { char -> if (char.isDigit()) append(char) } }.take(5)
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<String>
        state.value = filtered
        return Unit
      }
      17 -> {
        val enabled = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = enabled
        return Unit
      }
      18 -> {
        val include = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = include
        return Unit
      }
      19 -> {
        val next = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = next
        return Unit
      }
      else -> {
        // Any classId above 19 ends up here as a Boolean setter.
        val next = arg as Boolean
        @Suppress("UNCHECKED_CAST")
        val state = state as MutableState<Boolean>
        state.value = next
        return Unit
      }
    }
  }
}

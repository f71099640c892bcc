/*
 * Checks InputSplit.requireInRange at its bounds: 0.25 and 0.75 pass, while 0.2 and 0.8, just
 * outside them, throw IllegalArgumentException.
 */
package dev.zallalia.translator

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputSplitTest {
  @Test fun rangeCheckAcceptsQuarterToThreeQuartersOnly() {
    InputSplit.requireInRange(0.25f)
    InputSplit.requireInRange(0.75f)
    assertThrows(IllegalArgumentException::class.java) { InputSplit.requireInRange(0.2f) }
    assertThrows(IllegalArgumentException::class.java) { InputSplit.requireInRange(0.8f) }
  }
}

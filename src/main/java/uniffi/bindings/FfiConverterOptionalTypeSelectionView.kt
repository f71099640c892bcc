/*
 * Encodes an optional SelectionView in this order: a flag byte, a four-byte pill count, five
 * floats per oriented pill, the start and end handles as two floats each, the bounds as four ints,
 * and the text as a byte length followed by UTF-8 bytes. read and write walk these fields in
 * exactly the same order, so any change to one must be mirrored in the other. allocationSize must
 * stay an upper bound on what write produces.
 */
package uniffi.bindings

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.util.ArrayList

import uniffi.translator_core.OrientedRect
import uniffi.translator_core.Point
import uniffi.translator_core.Rect
import uniffi.translator_core.SelectionView

/**
 *
 * @suppress
 * */
object FfiConverterOptionalTypeSelectionView: FfiConverterRustBuffer<SelectionView?> {
    override fun read(buf: ByteBuffer): SelectionView? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // The pill count comes before the pills, so the loop knows how many five-float groups to
        // consume before reaching the handles.
        val count = buf.getInt()
        val pills = ArrayList<OrientedRect>(count)
        for (i in 0 until count) {
            val cx = buf.getFloat()
            val cy = buf.getFloat()
            val width = buf.getFloat()
            val height = buf.getFloat()
            val angleRadians = buf.getFloat()
            pills.add(
                OrientedRect(
                    cx,
                    cy,
                    width,
                    height,
                    angleRadians,
                )
            )
        }
        // The handles and bounds sit at a fixed position right after the last pill.
        val startX = buf.getFloat()
        val startY = buf.getFloat()
        val startHandle = Point(startX, startY)
        val endX = buf.getFloat()
        val endY = buf.getFloat()
        val endHandle = Point(endX, endY)
        val left = buf.getInt()
        val top = buf.getInt()
        val right = buf.getInt()
        val bottom = buf.getInt()
        val bounds = Rect(left, top, right, bottom)
        // The length prefix counts encoded bytes, matching the encoded.limit() value that write
        // puts in front of the text.
        val textBytes = ByteArray(buf.getInt())
        buf.get(textBytes)
        val text = String(textBytes, Charsets.UTF_8)
        return SelectionView(
            pills,
            startHandle,
            endHandle,
            bounds,
            text,
        )
    }

    override fun allocationSize(value: SelectionView?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // each pill is five floats; the fixed part is the pill count, two points and the bounds
            val pillsSize = value.pills.map { 20UL }.sum() + 36UL
            // With two pills and text "hi", the pills part is 2 × 20 + 36 = 76, the text part is 2
            // × 3 + 4 = 10, and the flag adds 1 for 87 bytes in total. Three bytes per UTF-16 char
            // covers the UTF-8 size of any text.
            return value.text.length.toULong() * 3UL + 4UL + pillsSize + 1UL
        }
    }

    override fun write(value: SelectionView?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            buf.putInt(value.pills.size)
            for (pill in value.pills) {
                buf.putFloat(pill.cx)
                buf.putFloat(pill.cy)
                buf.putFloat(pill.width)
                buf.putFloat(pill.height)
                buf.putFloat(pill.angleRadians)
            }
            buf.putFloat(value.startHandle.x)
            buf.putFloat(value.startHandle.y)
            buf.putFloat(value.endHandle.x)
            buf.putFloat(value.endHandle.y)
            buf.putInt(value.bounds.left)
            buf.putInt(value.bounds.top)
            buf.putInt(value.bounds.right)
            buf.putInt(value.bounds.bottom)
            // The encoder reports malformed input, so text containing an unpaired surrogate makes
            // encode throw a CharacterCodingException instead of having bytes substituted.
            val encoded = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(value.text))
            }
            // The byte count comes from the encoded buffer rather than text.length, because the
            // number of UTF-8 bytes can differ from the number of chars.
            buf.putInt(encoded.limit())
            buf.put(encoded)
        }
    }
}

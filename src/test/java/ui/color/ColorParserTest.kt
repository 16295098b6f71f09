/*
 * Checks parseHexColor: three-digit #abc doubles each digit to 0xAABBCC, and malformed input
 * returns the fallback.
 */
package ui.color

import org.junit.Assert.assertEquals
import org.junit.Test

class ColorParserTest {
    @Test
    fun parsesShortAndLongHexAndFallsBackOnBadInput() {
        assertEquals(0xAABBCC, "#abc".parseHexColor())
        assertEquals(0x12AB3F, "#12ab3F".parseHexColor())
        listOf("", "abc", "#ab", "#abcd", "#ggg", "#12345z").forEach { assertEquals(it, 7, it.parseHexColor(7)) }
    }
}

/*
 * Exercises the native C-style byte helpers in BXLUtil: copying, comparing and searching byte
 * ranges, digit checks, number parsing, and converting between strings and fixed-size zero-padded
 * byte arrays. The native library is loaded once, before any test runs.
 */
package com.bixolon.commonlib.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BXLUtilTest {

    @BeforeAll
    static void load() {
        System.loadLibrary("commonlib");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    void memcpyMovesOverlappingBytesWithinArray() {
        byte[] data = bytes("abcdef");
        // Copying 4 bytes from offset 0 to offset 1 in place turns abcdef into aabcdf, so
        // overlapping ranges are handled. The same array is returned.
        assertSame(data, BXLUtil.Memcpy(data, 1, 0, 4));
        assertArrayEquals(bytes("aabcdf"), data);
        // Offset 4 plus 3 bytes reaches past the 6-byte array, so the call throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> BXLUtil.Memcpy(data, 4, 0, 3));
    }

    @Test
    void memcmpComparesFirstBytes() {
        // Only the first 3 bytes are compared, so the differing fourth byte is ignored.
        assertTrue(BXLUtil.Memcmp(bytes("abcX"), bytes("abcY"), 3));
        assertFalse(BXLUtil.Memcmp(bytes("abXd"), bytes("abcd"), 3));
    }

    @Test
    void memchrFindsByteFromOffset() {
        byte[] data = bytes("abcabc");
        // The search covers indices 2 to 5 (cabc) and returns the absolute index 4, not a position
        // relative to the offset.
        assertEquals(4, BXLUtil.Memchr(data, 2, (byte) 'b', 4));
        assertEquals(-1, BXLUtil.Memchr(data, 0, (byte) 'z', 6));
        // Indices 1 and 2 hold bc with no a, so -1 is returned even though a appears elsewhere.
        assertEquals(-1, BXLUtil.Memchr(data, 1, (byte) 'a', 2));
    }

    @Test
    void isAllDigitChecksEachByte() {
        // Only the first 5 bytes are checked, so the x at index 5 does not count.
        assertTrue(BXLUtil.IsAllDigit(bytes("12345x"), 5));
        assertFalse(BXLUtil.IsAllDigit(bytes("12a45"), 5));
    }

    @Test
    void stringToIntReadsLeadingNumber() {
        // Leading spaces are skipped and parsing stops at the first non-digit.
        assertEquals(123, BXLUtil.StringToInt(" 123abc"));
        assertEquals(-42, BXLUtil.StringToInt("-42"));
        assertEquals(0, BXLUtil.StringToInt("abc"));
    }

    @Test
    void stringToCharPadsOrCuts() {
        assertArrayEquals(new byte[] {'a', 'b', 0, 0}, BXLUtil.StringToChar("ab", 4));
        assertArrayEquals(bytes("abc"), BXLUtil.StringToChar("abcdef", 3));
    }

    @Test
    void charToStringEndsAtZeroOrSize() {
        assertEquals("abc", BXLUtil.CharToString(bytes("abcd"), 3));
        // The zero at index 2 ends the string before the size of 4 is reached.
        assertEquals("ab", BXLUtil.CharToString(new byte[] {'a', 'b', 0, 'c'}, 4));
    }
}

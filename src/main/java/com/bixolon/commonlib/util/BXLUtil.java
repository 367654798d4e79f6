/*
 * Declares static byte-array and string helpers whose bodies are supplied through JNI rather than
 * Java, so this class holds no state and runs no logic itself.
 */
package com.bixolon.commonlib.util;

public class BXLUtil {

    /**
     * Each method here is native, so calling one before its native implementation is linked throws
     * UnsatisfiedLinkError.
     */
    public static native byte[] Memcpy(byte[] dstData, int dstOffset, int srcOffset, int size);

    public static native boolean Memcmp(byte[] srcData, byte[] dstData, int size);

    public static native int Memchr(byte[] srcData, int offset, byte findData, int size);

    public static native boolean IsAllDigit(byte[] srcData, int size);

    public static native int StringToInt(String srcStr);

    public static native byte[] StringToChar(String srcStr, int size);

    public static native String CharToString(byte[] srcData, int size);
}

// Stands in for the APK expansion-file zip reader library the game used: one entry of a zip.
package com.a.a.b.b;

public class b {
    /** Entry name. */
    public String a_3;
    /** CRC-32 as the central directory's signed 32-bit field, so all ones reads as -1. */
    public long e;
    /** Stored (compressed) length. */
    public long f;
    long offset;

    /** Offset in the zip file where the entry's data starts. */
    public long a() {
        return offset;
    }
}

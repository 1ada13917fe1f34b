// Stands in for the APK expansion-file zip reader library the game used: reads a zip's
// end-of-central-directory record, its central directory and each entry's local header.
package com.a.a.b.b;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class a {
    private final b[] entries;

    public a(String path) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            int tail = (int) Math.min(f.length(), 22 + 65535);
            ByteBuffer end = read(f, f.length() - tail, tail);
            int p = tail - 22;
            while (p >= 0 && end.getInt(p) != 0x06054b50) p--;
            if (p < 0) throw new IOException("No zip end record: " + path);
            int count = end.getShort(p + 10) & 0xffff;
            ByteBuffer cd = read(f, end.getInt(p + 16) & 0xffffffffL, end.getInt(p + 12));
            entries = new b[count];
            for (int i = 0, q = 0; i < count; i++) {
                if (cd.getInt(q) != 0x02014b50) throw new IOException("Bad central directory: " + path);
                int n = cd.getShort(q + 28) & 0xffff;
                long local = cd.getInt(q + 42) & 0xffffffffL;
                ByteBuffer h = read(f, local, 30);
                if (h.getInt(0) != 0x04034b50) throw new IOException("Bad local header: " + path);
                b e = new b();
                e.a_3 = new String(cd.array(), q + 46, n, StandardCharsets.UTF_8);
                e.e = cd.getInt(q + 16);
                e.f = cd.getInt(q + 20) & 0xffffffffL;
                e.offset = local + 30 + (h.getShort(26) & 0xffff) + (h.getShort(28) & 0xffff);
                entries[i] = e;
                q += 46 + n + (cd.getShort(q + 30) & 0xffff) + (cd.getShort(q + 32) & 0xffff);
            }
        }
    }

    /** One entry per file of the zip, in central directory order. */
    public b[] a() {
        return entries;
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int n) throws IOException {
        byte[] buf = new byte[n];
        f.seek(pos);
        f.readFully(buf);
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    }
}

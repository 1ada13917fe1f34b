/*
 * Extracts a zip archive into a directory, creating it if missing, and refuses entries whose path
 * would land outside it. Directory entries become folders; file entries are copied through a 1 MiB
 * buffer after their path is re-decoded, and checkInside guards both cases.
 */
package com.meltavex.greatnavigation.gameinstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static void unzip(File zipFile, String descDir) throws IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File baseDir = new File(descDir + File.separator);
        ZipFile zip = new ZipFile(zipFile);
        try {
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    // Directory names are used as stored, without the charset re-decoding applied
                    // to file entries below.
                    File file = new File(descDir + File.separator + entry.getName());
                    checkInside(baseDir, file);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    InputStream in = zip.getInputStream(entry);
                    String _path = descDir + File.separator + entry.getName();
                    // Maps each path char to its ISO-8859-1 byte and decodes those bytes as
                    // GB2312; chars above 0xFF become '?' first.
                    String str = new String(_path.getBytes("8859_1"), "GB2312");
                    File desFile = new File(str);
                    checkInside(baseDir, desFile);
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    OutputStream out = new FileOutputStream(desFile);
                    try {
                        byte buffer[] = new byte[1024 * 1024];
                        int realLength;
                        // Copies until read returns 0 or -1; each write passes only the bytes
                        // actually read.
                        while ((realLength = in.read(buffer)) > 0) {
                            out.write(buffer, 0, realLength);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                }
            }
        } finally {
            // Closing the zip also closes any entry stream still open.
            zip.close();
        }
    }

    /**
     * Compares canonical paths so .. and symlinks are resolved; target must equal base or sit
     * under base plus a separator, e.g. base /d/out rejects /d/output/x and /d/out/../x with an
     * IOException.
     */
    static void checkInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry outside target directory: " + target.getName());
        }
    }

}

// Stand-in for the Qiniu helper bundled in JMessage, cn.jmessage.support.qiniu.android.utils.Crc32
// (closed SDK, not served): CRC32 of a file.
package cn.jmessage.support.qiniu.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32 {
    public static long file(File f) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(f)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) crc.update(b, 0, n);
        }
        return crc.getValue();
    }
}

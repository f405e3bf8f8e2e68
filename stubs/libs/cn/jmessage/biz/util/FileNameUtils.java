// Stand-in for JMessage's internal cn.jmessage.biz.util.FileNameUtils (closed SDK, not served).
package cn.jmessage.biz.util;

public class FileNameUtils {
    /** "a/b.txt" -> "txt"; "" when the name has no extension. */
    public static String getExtension(String name) {
        if (name == null) return "";
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        return dot > slash ? name.substring(dot + 1) : "";
    }
}

// Stand-in for JMessage's internal cn.jmessage.biz.util.ResourceUtils (closed SDK, not served): ids of
// uploaded media resources.
package cn.jmessage.biz.util;

import java.util.UUID;

public class ResourceUtils {
    /** A new unique resource id, ending in ".ext" when an extension is given. */
    public static String generateResourceId(String ext) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return ext == null || ext.isEmpty() ? id : id + "." + ext;
    }

    public static String getFileExtension(String name) {
        return FileNameUtils.getExtension(name);
    }
}

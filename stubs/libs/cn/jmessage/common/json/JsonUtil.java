// Stand-in for JMessage's internal cn.jmessage.common.json.JsonUtil (closed SDK, not served): JSON of
// the SDK's models through Gson (served), with the names given by the SDK's own @SerializedName.
package cn.jmessage.common.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import cn.jmessage.support.google.gson.annotations.SerializedName;

public class JsonUtil {
    /** Makes one item of a JSON array from its JSON text. */
    public interface ItemParser<T> {
        T fromJson(String data);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    SerializedName n = f.getAnnotation(SerializedName.class);
                    return n != null ? n.value() : FieldNamingPolicy.IDENTITY.translateName(f);
                }
            }).create();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The items of a JSON array, each made by parser from its own JSON (null items skipped). */
    public static <T> Collection<T> fromJsonToCollection(String json, ItemParser<T> parser) {
        Collection<T> out = new ArrayList<T>();
        if (json == null) return out;
        JsonArray a = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : a) {
            T item = parser.fromJson(e.toString());
            if (item != null) out.add(item);
        }
        return out;
    }
}

// Stand-in for JMessage's bundled Gson annotation cn.jmessage.support.google.gson.annotations.SerializedName
// (closed SDK, not served): the JSON name of a field; the JsonUtil stand-in honours it.
package cn.jmessage.support.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}

// Stand-in for JMessage's bundled Gson annotation cn.jmessage.support.google.gson.annotations.Expose
// (closed SDK, not served); the first commit's TextContent marks its field with it. Only a marker:
// the MessageContent stand-in's toJson() writes every instance field.
package cn.jmessage.support.google.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
    boolean serialize() default true;

    boolean deserialize() default true;
}

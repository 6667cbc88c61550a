/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WindVaneInterface:
 * marks a plugin's method as one a page may call. The stand-in's bridge calls execute only, so the
 * mark is documentation.
 */
package android.taobao.windvane.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WindVaneInterface {
}

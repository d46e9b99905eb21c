/*
 * Runtime-visible annotation carrying an HTTP method, a relative path that defaults to empty, and
 * whether a body is sent.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest2 {
   boolean hasBody() default false;

   String method();

   String path() default "";
}

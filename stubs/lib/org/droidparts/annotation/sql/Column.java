/* Stand-in for DroidParts' @Column (org.droidparts, not served here): a stored field of an Entity. */
package org.droidparts.annotation.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean nullable() default false;
}

/*
 * Stand-in for the uni-app host's JsonNotNull (io.dcloud.uts): marks a field that JSON must give.
 */
package io.dcloud.uts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNotNull {
}

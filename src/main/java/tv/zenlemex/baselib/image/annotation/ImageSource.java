/*
 * Empty annotation kept only in source, with no members or targets declared.
 */
package tv.zenlemex.baselib.image.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageSource {
}

/* Stand-in for the SDK's RecentlyNonNull marker (made by the SDK build's stubs, not served as a
 * library): a value that is never null. */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

/*
 * Lets an object expose its event-log parameters as a map from names to plain objects.
 */
package jp.daltarix.android.util.analytics.param;

import java.util.Map;

public interface ReproEventLogParams {
    Map<String, Object> toReproEventLogParams();
}

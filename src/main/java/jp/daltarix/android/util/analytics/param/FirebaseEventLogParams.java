/*
 * Lets an object expose its event-log parameters as a map of named values.
 */
package jp.daltarix.android.util.analytics.param;

import java.util.Map;

public interface FirebaseEventLogParams {
    Map<String, FirebaseEventLogParamValue> toFirebaseEventLogParams();
}

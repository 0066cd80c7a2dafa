/*
 * Single-method contract for recording one EventLog.
 */
package jp.daltarix.android.util.analytics;

public interface EventTracker {

    void trackEvent(EventLog event);
}

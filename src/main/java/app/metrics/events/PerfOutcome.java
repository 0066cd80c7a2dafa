/*
 * Two-value outcome; ordinals follow declaration order, so Success is 0 and Failure is 1.
 */
package app.metrics.events;

public enum PerfOutcome {
    Success,
    Failure
}

/*
 * Abstract PerfEvent base whose constructor always passes null, 0L and 0L to the superclass.
 */
package app.metrics.events;

public abstract class DefaultPerfEvent extends PerfEvent {
    protected DefaultPerfEvent() {
        super(null, 0L, 0L);
    }
}

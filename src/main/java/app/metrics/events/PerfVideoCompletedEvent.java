/*
 * Video-completion event keyed by one timestamp in a final field; equality, hashing and the text
 * form depend on that field alone.
 */
package app.metrics.events;

public final class PerfVideoCompletedEvent extends PerfEvent {
    private final long timestamp;

    public PerfVideoCompletedEvent(long timestamp) {
        super(null, timestamp, 0L, 5, null);
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so instanceof admits only this type; null, or a PerfAdClickEvent
        // with an equal timestamp, gives false.
        if (obj instanceof PerfVideoCompletedEvent) {
            return this.timestamp == ((PerfVideoCompletedEvent) obj).timestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    public String toString() {
        return "ApsMetricsPerfVideoCompletedEvent(timestamp=" + this.timestamp + ")";
    }
}

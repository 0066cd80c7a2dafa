/*
 * Click event keyed by one timestamp kept in a final field; equals, hashCode and toString use only
 * that field.
 */
package app.metrics.events;

public final class PerfAdClickEvent extends PerfEvent {
    private final long timestamp;

    public PerfAdClickEvent(long timestamp) {
        super(null, timestamp, 0L, 5, null);
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so a PerfVideoCompletedEvent with the same timestamp is
        // not equal to this event.
        if (obj instanceof PerfAdClickEvent) {
            return this.timestamp == ((PerfAdClickEvent) obj).timestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    public String toString() {
        return "ApsMetricsPerfAdClickEvent(timestamp=" + this.timestamp + ")";
    }
}

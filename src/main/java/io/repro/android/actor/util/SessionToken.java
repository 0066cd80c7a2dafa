/*
 * Identifies one session by a random UUID and records when the token was created. Equality
 * compares only the UUID, so the timestamp never affects equals.
 */
package io.repro.android.actor.util;

import java.util.Date;
import java.util.UUID;

public class SessionToken {

    private UUID sessionId;
    private Date startedAt;

    public SessionToken() {
        sessionId = UUID.randomUUID();
        startedAt = new Date();
    }

    @Override
    public boolean equals(Object o) {
        // The type check alone would already reject null.
        if (o == null) { return false; }
        if (!(o instanceof SessionToken)) {
            return false;
        }
        SessionToken cmp = (SessionToken) o;
        return this.sessionId.equals(cmp.sessionId());
    }

    public UUID sessionId() {
        return sessionId;
    }
    public Date startedAt() {
        return startedAt;
    }

    @Override
    public String toString() {
        return String.format("Session: '%s', started at: %s", sessionId.toString(), startedAt.toString());
    }
}

/*
 * Counts request errors up to a cap of five and reports when that cap is hit.
 */
package com.socdm.d.adgeneration;

final class AdRequestErrorCounter {
    private final int limit;
    private int count;

    AdRequestErrorCounter() {
        this(0);
    }

    // The argument is ignored; the limit is always 5.
    AdRequestErrorCounter(int unused) {
        this.limit = 5;
        this.count = 0;
    }

    final void increment() {
        // Counting stops at the limit, so after five or more increments isLimitReached stays true.
        if(this.count < this.limit) {
            ++this.count;
        }

    }

    final boolean isLimitReached() {
        return this.count == this.limit;
    }
}

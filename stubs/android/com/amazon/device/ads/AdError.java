// Stand-in for Amazon Publisher Services' AdError (the APS SDK is not served here): why a bid
// request gave no bid.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}

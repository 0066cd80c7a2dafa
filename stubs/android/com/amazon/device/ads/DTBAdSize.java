// Stand-in for Amazon Publisher Services' DTBAdSize (the APS SDK is not served here): a slot and
// its size.
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUuid;

    public DTBAdSize(int width, int height, String slotUuid) {
        this.width = width;
        this.height = height;
        this.slotUuid = slotUuid;
    }

    @Override
    public String toString() {
        return width + "x" + height + " " + slotUuid;
    }
}

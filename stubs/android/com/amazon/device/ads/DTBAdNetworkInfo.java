// Stand-in for Amazon Publisher Services' DTBAdNetworkInfo (the APS SDK is not served here).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "DTBAdNetworkInfo(" + network + ")";
    }
}

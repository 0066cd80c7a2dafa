// Stand-in for the Five ad SDK's FiveAdInterface (the Five SDK is not served here): an ad slot that
// the load listener reports on.
package com.five_corp.ad;

public interface FiveAdInterface {
}

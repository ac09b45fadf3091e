// Stand-in for the ad SDK's AdRequest (ads are a service not rebuilt here): no request is ever
// sent, so the test device id is not kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

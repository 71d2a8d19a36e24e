// Stand-in for Amazon's mobile ads SDK: why an ad failed to load.
package com.amazon.device.ads;

public class AdError {

    public enum ErrorCode { NO_FILL, REQUEST_ERROR, NETWORK_ERROR, INTERNAL_ERROR }

    private final ErrorCode code;

    public AdError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}

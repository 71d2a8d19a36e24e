// Stand-in for Amazon's mobile ads SDK: an ad.
package com.amazon.device.ads;

public interface Ad {
}

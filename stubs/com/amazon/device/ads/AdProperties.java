// Stand-in for Amazon's mobile ads SDK: what a loaded ad is.
package com.amazon.device.ads;

public class AdProperties {
}

/*
 * Gives callers the APS MRAID controller held by the implementer.
 */
package app.core;

import com.amazon.device.ads.DTBAdMRAIDController;

public interface ApsMraidHost {
    DTBAdMRAIDController getApsMraidHandler();
}

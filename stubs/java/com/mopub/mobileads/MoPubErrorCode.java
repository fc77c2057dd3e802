// Stand-in for the MoPub SDK (see MoPubInterstitial): why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode { NETWORK_NO_FILL }

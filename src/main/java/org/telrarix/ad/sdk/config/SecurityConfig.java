/*
 * Creates the signature fields for cloud requests from a fixed key and the request's time stamp.
 */
package org.telrarix.ad.sdk.config;

import org.telrarix.ad.sdk.utils.MD5Util;

/**
 * Signs the requests to the cloud: each carries the public key, its time stamp and
 * apiToken(timeStamp), the MD5 of the two.
 */
public class SecurityConfig {

    private static final String PUB_KEY = "telrarix-mg-sdk";

    public String getPubKey() {
        return PUB_KEY;
    }

    public String apiToken(long timeStamp) {
        // The token depends only on the time stamp: the same stamp always gives the same token,
        // and a new stamp gives a new one.
        return MD5Util.encrypt(PUB_KEY + timeStamp);
    }
}

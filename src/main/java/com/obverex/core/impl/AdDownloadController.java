/*
 * Wraps one AdDetails in a final field; AdDownloadControllerFactory keeps these by request id for
 * later lookup.
 */
package com.obverex.core.impl;

import com.obverex.core.base.AdDetails;

/**
 * The download of one ad request: the pages that the ad opens find it by the request id.
 */
public class AdDownloadController {

    public final AdDetails adDetails;

    public AdDownloadController(AdDetails adDetails) {
        this.adDetails = adDetails;
    }
}

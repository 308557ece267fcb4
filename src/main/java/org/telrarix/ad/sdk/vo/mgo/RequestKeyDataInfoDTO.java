/*
 * Extends RequestAdsDTO with event action, package name and action strings.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RequestKeyDataInfoDTO extends RequestAdsDTO {

    /**
     * Each new instance starts with "broadcastReceiver" here.
     */
    private String eventAction = "broadcastReceiver";
    private String packageName;
    private String action;
}

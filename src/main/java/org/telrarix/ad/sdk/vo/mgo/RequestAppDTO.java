/*
 * Carries the request's identifiers and versions, plus nested app, device, network, geo and user
 * objects; Lombok's @Data generates all accessors.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class RequestAppDTO {

    private String requestId;
    private String sdkVersion;
    private String protocolVersion;
    /**
     * A primitive int, so an unset value reads as 0, never null.
     */
    private int httpsRequired;
    private AppInfoDTO appInfo;
    private DeviceInfoDTO deviceInfo;
    private NetworkInfoDTO networkInfo;
    private GeoInfoDTO geoInfo;
    private UserInfoDTO userInfo;
    private String publicKey;
    private String timeStamp;
    private String apiToken;
}

/*
 * Bundles app, impression, device, network, geo and user DTOs with request identifier, version,
 * key, timestamp and token strings.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

import lombok.Data;

@Data
public class RequestAdsDTO {
    private String requestId;
    private String sdkVersion;
    private String protocolVersion;
    /**
     * A primitive int, so it reads 0 when never set, unlike the object fields, which stay null.
     */
    private int httpsRequired;
    private AppInfoDTO appInfo;
    private List<ImpInfoDTO> impInfo;
    private DeviceInfoDTO deviceInfo;
    private NetworkInfoDTO networkInfo;
    private GeoInfoDTO geoInfo;
    private UserInfoDTO userInfo;
    private String publicKey;
    private String timeStamp;
    private String apiToken;
}

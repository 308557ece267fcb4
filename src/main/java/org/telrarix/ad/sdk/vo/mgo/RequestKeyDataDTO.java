/*
 * Wraps a RequestKeyDataInfoDTO payload with key, timestamp and token strings.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.UUID;

import lombok.Data;

@Data
public class RequestKeyDataDTO {

    /**
     * Each new instance gets a fresh random UUID string unless a setter replaces it.
     */
    private String key = UUID.randomUUID().toString();
    private RequestKeyDataInfoDTO data;
    private String publicKey;
    private String timeStamp;
    private String apiToken;
}

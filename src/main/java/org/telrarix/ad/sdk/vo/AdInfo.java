/*
 * Carries one ad's price, feature type, media URLs and text; Lombok @Data generates its accessors.
 */
package org.telrarix.ad.sdk.vo;

import lombok.Data;

@Data
public class AdInfo {
    private Integer price;
    private Integer featureType;
    private String materialUrl;
    private String appIconUrl;
    private String adTitle;
    private String adDescription;
}

/*
 * Builds the cloud endpoint URLs from one base domain, which is read from the sspapi.domain system
 * property (with a fallback) when an instance is created.
 */
package org.telrarix.ad.sdk.config;

import lombok.Data;

@Data
public class CloudConfig {
    private String domain = System.getProperty("sspapi.domain", "https://sspapi.example");
    /**
     * These URLs are derived once at construction, so a later setDomain call leaves them pointing
     * at the old domain.
     */
    private String httpsAdsCloudRoute = domain + "/ads/cloud/route";
    private String httpsAggregationCloudAppConfig = domain + "/aggregation/cloud/app/config";
    private String httpsDspCloudAnyJson = domain + "/dsp/cloud/any/json";
    private String httpsDspCloudAnyJsonDefault = httpsDspCloudAnyJson + "/YOUR_DEFAULT_CONFIG_ID";
    private String httpsWebStatistic = domain + "/web/statistic";
}

package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class AppInfoDTO {
    private String appId;
    private String name;
    private String version;
    private int versionCode;
    private String packageName;
}

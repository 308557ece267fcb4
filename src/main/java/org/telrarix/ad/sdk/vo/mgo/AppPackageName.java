package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * One installed app.
 */
@Data
public class AppPackageName {
    private String packageName;
    private String appName;
    private String versionName;
}

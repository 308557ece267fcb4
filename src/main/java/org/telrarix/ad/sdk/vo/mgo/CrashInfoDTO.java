/*
 * Holds a preset key string and an insertion-ordered map of values, with Lombok-generated
 * accessors.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class CrashInfoDTO {
    private String key = "cls-android-error";
    private Map<String, Object> data = new LinkedHashMap<>();
}

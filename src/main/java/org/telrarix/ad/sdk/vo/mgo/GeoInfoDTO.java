/*
 * Holds a coordinate system type, latitude and longitude as strings, and an address.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class GeoInfoDTO {
    // 经纬度坐标系类型
    private int coordinateType;

    private String latitude;

    private String longitude;

    private String address;
}

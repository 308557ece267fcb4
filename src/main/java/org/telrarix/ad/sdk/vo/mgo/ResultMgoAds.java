/*
 * A response envelope holding an integer code, a message and an AdsDTO array.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ResultMgoAds {

    private Integer code;
    private String msg;
    private AdsDTO[] data;
}

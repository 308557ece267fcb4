/*
 * A response envelope whose data is a plain string array.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ResultMgoArray {

    /**
     * Boxed, so it stays null until set.
     */
    private Integer code;
    private String msg;
    private String[] data;
}

/*
 * A response envelope holding an integer code, a message and one ApplicationConfigDTO.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ResultMgoApp {

    private Integer code;
    private String msg;
    private ApplicationConfigDTO data;
}

package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * The cloud's app config. decipher 1: encrypt all later traffic; takeAppList 1: send the
 * installed apps.
 */
@Data
public class ApplicationConfigDTO {
    private Integer decipher;
    private Integer takeAppList;
}

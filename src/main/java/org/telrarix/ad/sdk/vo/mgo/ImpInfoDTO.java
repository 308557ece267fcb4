/*
 * Carries an ad count, slot number, width, height and a bid price held as text.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class ImpInfoDTO {
    private int adNum;

    // 广告位编号
    private int posId;

    // 宽度
    private int width;

    // 高度
    private int height;

    // 出价
    private String bidPrice;
}

/*
 * Width and height of a material, with Lombok-generated accessors.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class MaterialSizeDTO {
    /**
     * 素材宽度
     */
    private Integer width;
    /**
     * 素材的高度
     */
    private Integer height;
}

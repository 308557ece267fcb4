package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

import lombok.Data;

/**
 * One ad: its base info (price, texts, flags, click targets, tracking URLs) and its materials,
 * of which the first is shown. Read through AdInfoUtils.
 */
@Data
public class AdInfoDTO {
    private AdBaseInfoDTO adBaseInfo;
    private List<MaterialFeatureDTO> materialFeature;
}

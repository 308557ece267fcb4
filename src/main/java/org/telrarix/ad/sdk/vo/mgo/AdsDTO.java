package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

import lombok.Data;

/**
 * One entry of the route answer's data: the ads for the requested position.
 */
@Data
public class AdsDTO {
    private List<AdInfoDTO> adInfo;
}

package com.lanmelor.infos;

/** One ad of a DataDTO: adBaseInfo.convUrl holds its tracking URLs per event. */
public class AdInfoDTO extends org.telrarix.ad.sdk.vo.mgo.AdInfoDTO {
}

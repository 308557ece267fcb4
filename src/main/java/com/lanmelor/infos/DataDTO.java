package com.lanmelor.infos;

import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/** An ad answer: its ads (AdInfoDTO), each with its tracking URLs in adBaseInfo.convUrl. */
public class DataDTO extends AdsDTO {
}

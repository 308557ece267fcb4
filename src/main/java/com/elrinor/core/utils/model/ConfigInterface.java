/*
 * A two-way answer: success carries an AdPlatform, failure carries a text message.
 */
package com.elrinor.core.utils.model;

/**
 * Answer of API.initConfig: the slot's bidding config, or why there is none.
 */
public interface ConfigInterface {

    void callAdConfig(AdPlatform adPlatform);

    void callError(String msg);
}

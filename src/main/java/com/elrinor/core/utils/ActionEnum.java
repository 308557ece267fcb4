/*
 * The stage names of a bid: request, response, win or fail notice, show, consume, click.
 */
package com.elrinor.core.utils;

/**
 * The bidding events that reports carry, by name.
 */
public enum ActionEnum {
    D_REQUEST, D_RESPONSE, D_WIN_NOTICE, D_FAIL_NOTICE, D_SHOW, D_CONSUMER, D_CLICK
}

/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

import com.yd.saas.api.mixNative.NativeAdAppInfo;

/** A network's app info: its six texts; the SDK opens none of its pages by click. */
public abstract class AdAppInfo implements NativeAdAppInfo {
}

/*
 * Stand-in for the TT (CSJ) SDK (com.bytedance, com.bykv): not the real SDK; only the members the
 * project calls.
 */
package com.bytedance.sdk.openadsdk;

/** The SDK's ad manager. */
public interface TTAdManager {
}

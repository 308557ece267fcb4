/*
 * Stand-in for the TT (CSJ) SDK (com.bytedance, com.bykv): not the real SDK; only the members the
 * project calls.
 */
package com.bykv.vk.openvk.api.proto;

/** An SDK object that carries its values behind a bridge. */
public interface Bridge {
}

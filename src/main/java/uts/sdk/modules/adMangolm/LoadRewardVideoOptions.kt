/*
 * Typed options for loadRewardVideo: posId, userId and customData are required, and the eight
 * event callbacks are optional, each taking one untyped result.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class LoadRewardVideoOptions (
	@JsonNotNull
	var posId: String,
	@JsonNotNull
	var userId: String,
	@JsonNotNull
	var customData: String,
	var onLoad: ((Any) -> Unit)? = null,
	var onShow: ((Any) -> Unit)? = null,
	var onClick: ((Any) -> Unit)? = null,
	var onPlayFinished: ((Any) -> Unit)? = null,
	var onClose: ((Any) -> Unit)? = null,
	var onVideoCheckReward: ((Any) -> Unit)? = null,
	var onReward: ((Any) -> Unit)? = null,
	var onError: ((Any) -> Unit)? = null
) : UTSObject()

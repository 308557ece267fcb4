/*
 * JSON-side counterpart read by loadRewardVideoByJs; its three lateinit strings throw if read
 * before they are set, and any null UTSCallback is skipped.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class LoadRewardVideoOptionsJSONObject : UTSJSONObject() {
	lateinit var posId: String

	lateinit var userId: String

	lateinit var customData: String

	var onLoad: UTSCallback? = null

	var onShow: UTSCallback? = null

	var onClick: UTSCallback? = null

	var onPlayFinished: UTSCallback? = null

	var onClose: UTSCallback? = null

	var onVideoCheckReward: UTSCallback? = null

	var onReward: UTSCallback? = null

	var onError: UTSCallback? = null
}

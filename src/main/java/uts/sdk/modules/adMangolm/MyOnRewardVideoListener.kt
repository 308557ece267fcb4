/*
 * Bridges the ad SDK's rewarded-video callbacks to the script-side callbacks held in a
 * LoadRewardVideoOptions. Each SDK event is first logged to the console, then forwarded with an
 * object built by _uO that carries posId and event data. Forwarding happens only if the matching
 * option callback is set. The options object is the only shared state, and its posId and userId
 * are read again on every event. The order of calls is set by the SDK, and nothing here checks it.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.console
import io.dcloud.uts._uO
import org.milador.april.interfaces.OnRewardVideoListener

/**
 * Because options is an open var, every callback reads whatever object it holds at event time, so
 * replacing it redirects later events.
 */
open class MyOnRewardVideoListener(open var options:LoadRewardVideoOptions): OnRewardVideoListener {
    override fun onLoad(mgRewardVideo: OnRewardVideoListener.MgRewardVideo) {
        val ecpm = mgRewardVideo.ecpm
        val adReady = mgRewardVideo.isAdReady  // 是否准备好
        console.log("onLoad",_uO("posId" to options.posId, "ecpm" to ecpm, "adReady" to adReady, "userId" to options.userId))
        // The ?.invoke skips forwarding when no onLoad handler is set, but the log line above
        // still runs; adReady lets the caller decide whether to show.
        options.onLoad?.invoke(_uO("posId" to options.posId, "ecpm" to ecpm, "adReady" to adReady, "userId" to options.userId))
    }

    override fun onShow() {
        console.log("onLoad",_uO("posId" to options.posId, "params" to options.userId))
        // This handler and the onClick, onPlayFinished, onClose and onVideoCheckReward handlers
        // send userId under the key params, while the onLoad, onReward and onError handlers use
        // the key userId.
        options.onShow?.invoke(_uO("posId" to options.posId, "params" to options.userId))
    }

    override fun onClick() {
        console.log("onClick",_uO("posId" to options.posId, "params" to options.userId))
        options.onClick?.invoke(_uO("posId" to options.posId, "params" to options.userId))
    }

    override fun onPlayFinished() {
        console.log("onPlayFinished",_uO("posId" to options.posId, "params" to options.userId))
        options.onPlayFinished?.invoke(_uO("posId" to options.posId, "params" to options.userId))
    }

    override fun onClose() {
        console.log("onClose",_uO("posId" to options.posId, "params" to options.userId))
        options.onClose?.invoke(_uO("posId" to options.posId, "params" to options.userId))
    }

    override fun onVideoCheckReward(message: String) {
        console.log("onVideoCheckReward",_uO("posId" to options.posId, "params" to options.userId, "message" to message))
        // The SDK's message string is passed through unchanged.
        options.onVideoCheckReward?.invoke(_uO("posId" to options.posId, "params" to options.userId, "message" to message))
    }

    override fun onReward(ecpm: Int) {
        console.log("onReward",_uO("posId" to options.posId, "userId" to options.userId, "ecpm" to ecpm))
        options.onReward?.invoke(_uO("posId" to options.posId, "userId" to options.userId, "ecpm" to ecpm))
    }

    override fun onError(message: String) {
        console.log("onError",_uO("posId" to options.posId, "userId" to options.userId, "message" to message))
        options.onError?.invoke(_uO("posId" to options.posId, "userId" to options.userId, "message" to message))
    }

}

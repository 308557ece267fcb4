/*
 * Bridges the uni-app layer to the MgInitManager and MgRewardVideoManager singletons. initSDK
 * configures the SDK, while loadRewardVideo, showRewardVideo and destroyRewardVideo act on the
 * shared reward-video manager. Each ByJs function copies its JSON options into the typed options
 * classes before delegating.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

val initSDK = fun(options: InitSDKOptions){
	// Runs on the activity's UI thread, so initSDK returns before setup happens; the !! throws if
	// there is no activity or app context.
	UTSAndroid.getUniActivity()!!.runOnUiThread(Runnable(fun(){
		var context = UTSAndroid.getAppContext()!!
		org.milador.april.utils.SPUtils.init(context)
		org.milador.april.MgInitManager.getInstance().initSDK(context, options.appId, options.channel, options.personalizedState, options.appInstallStatus, options.canUseAndroid, options.canUseIMEI, options.canUseLocation)
		// Invoked only after MgInitManager.initSDK returns normally, still on the UI thread.
		options.success?.invoke()
	}))
}

val loadRewardVideo = fun(options: LoadRewardVideoOptions){
	// Passes the activity itself, not the app context used by initSDK.
	val context = UTSAndroid.getUniActivity()!!
	org.milador.april.MgRewardVideoManager.getInstance().loadRewardVideo(context, options.posId, options.userId, options.customData, MyOnRewardVideoListener(options))
	// Logged as soon as the call returns, before any load outcome.
	console.log("loadRewardVideo成功")
}

val showRewardVideo = fun(){
	org.milador.april.MgRewardVideoManager.getInstance().mgRewardVideoShow()
	console.log("showRewardVideo成功")
}

val destroyRewardVideo = fun(){
	org.milador.april.MgRewardVideoManager.getInstance().onMgBannerDestroy()
	console.log("destroyRewardVideo成功")
}

fun initSDKByJs(options: InitSDKOptionsJSONObject){
	// The wrapper lambda skips a null JS success callback.
	initSDK(InitSDKOptions(options.appId, options.channel, options.personalizedState, options.appInstallStatus, options.canUseAndroid, options.canUseIMEI, options.canUseLocation, fun(){
		options.success?.invoke()
	}))
}

fun loadRewardVideoByJs(options: LoadRewardVideoOptionsJSONObject){
	// Each callback is wrapped the same way, passing the result through unchanged.
	loadRewardVideo(LoadRewardVideoOptions(options.posId, options.userId, options.customData, fun(res: Any){
		options.onLoad?.invoke(res)
	}, fun(res: Any){
		options.onShow?.invoke(res)
	}, fun(res: Any){
		options.onClick?.invoke(res)
	}, fun(res: Any){
		options.onPlayFinished?.invoke(res)
	}, fun(res: Any){
		options.onClose?.invoke(res)
	}, fun(res: Any){
		options.onVideoCheckReward?.invoke(res)
	}, fun(res: Any){
		options.onReward?.invoke(res)
	}, fun(res: Any){
		options.onError?.invoke(res)
	}))
}

fun showRewardVideoByJs() {
	showRewardVideo()
}

fun destroyRewardVideoByJs() {
	destroyRewardVideo()
}

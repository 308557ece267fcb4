/*
 * JSON-side counterpart of InitSDKOptions, read by initSDKByJs; appId and channel are lateinit, so
 * reading them before they are set throws.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InitSDKOptionsJSONObject : UTSJSONObject() {
	lateinit var appId: String

	lateinit var channel: String

	var personalizedState: Boolean = false

	var appInstallStatus: Boolean = false

	var canUseAndroid: Boolean = false

	var canUseIMEI: Boolean = false

	var canUseLocation: Boolean = false

	var success: UTSCallback? = null
}

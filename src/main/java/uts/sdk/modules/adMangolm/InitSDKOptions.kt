/*
 * Typed options for initSDK: appId and channel are required, the five flags default to false, and
 * success is optional.
 */
package uts.sdk.modules.adMangolm

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class InitSDKOptions (
	@JsonNotNull
	var appId: String,
	@JsonNotNull
	var channel: String,
	@JsonNotNull
	var personalizedState: Boolean = false,
	@JsonNotNull
	var appInstallStatus: Boolean = false,
	@JsonNotNull
	var canUseAndroid: Boolean = false,
	@JsonNotNull
	var canUseIMEI: Boolean = false,
	@JsonNotNull
	var canUseLocation: Boolean = false,
	var success: (() -> Unit)? = null
) : UTSObject()

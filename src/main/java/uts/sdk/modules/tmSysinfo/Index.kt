/*
 * Reads device identifiers for script callers: an IMEI or device ID through TelephonyManager, and
 * the Android ID from secure settings. Both readers take the current uni activity as their Context
 * and log their result. They return an empty string on any failure instead of throwing. The ByJs
 * functions simply delegate to them.
 */
package uts.sdk.modules.tmSysinfo

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

val getImei =  fun() : String{
   
    try{
        // API 29 及以上不再获取
        if (Build.VERSION.SDK_INT >= 29) {
            console.error("[getImei] 获取失败:版本=", Build.VERSION.SDK_INT)
            return ""
        }
        
        // If no activity is available, the !! throws, and the catch below turns that into an empty
        // result.
        val context = UTSAndroid.getUniActivity()!!
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                context, 
                android.Manifest.permission.READ_PHONE_STATE
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            console.error("[getImei] 获取失败:缺少 READ_PHONE_STATE 权限")
            return ""
        }
        
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // API 26 (O) through 28 use getImei, and older versions fall back to getDeviceId; for
        // example, API 27 takes the first branch and API 25 the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val imei = manager.getImei()
            console.info("[getImei] 获取成功:imei=", imei)
            // A null identifier makes !! throw, which the catch converts to an empty string.
            return imei!!
        } else {
            val deviceId = manager.getDeviceId()
            console.info("[getImei] 获取成功:deviceId=", deviceId)
            return deviceId!!
        }
    }catch(e: Throwable){
        console.error("[getImei] 获取失败:",e)
        return ""
    }
}

val getAndroidId =  fun() : String{
    try{
        var context = UTSAndroid.getUniActivity()!!
        val androidId = Settings.Secure.getString(
            context.getContentResolver(), 
            Settings.Secure.ANDROID_ID
        )
        console.info("[getAndroidId] 获取成功:", androidId)
        // A null Android ID likewise ends in the catch and yields an empty string.
        return androidId!!
    }catch(e: Throwable){
        console.error("[getAndroidId] 获取失败:",e)
        return ""
    }
}

/**
 * Adds no checks of its own; the permission, version and failure handling all live in getImei.
 */
fun getImeiByJs():String {
    return getImei();
}
fun  getAndroidIdByJs():String {
    return getAndroidId();
}

/*
 * Catches uncaught exceptions process-wide, turns each into a flat key/value crash report and
 * posts it as JSON to the cloud statistics URL. init() saves the previous default handler and
 * installs the singleton. uncaughtException() then builds and sends the report through
 * handleException() and buildCrashReport(), which uses the helper methods below. The context and
 * config stored by init() supply the package, version and network fields; without init those
 * fields are left out or replaced by fallbacks.
 */
package org.telrarix.ad.sdk.core.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.PhoneInfoExUtils;
import org.telrarix.ad.sdk.vo.mgo.CrashInfoDTO;

/**
 * 全局异常捕获器（单例模式）。
 * 拦截未被捕获的异常，上报异常数据（模拟 Logback 日志格式）到云端 webStatistic 接口。
 * 调用 init() 完成注册。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Eagerly created singleton; the constructor is private, so getInstance() is the only way to
     * reach it.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Handler that was installed before init(). It is used only when a report could not be built
     * or sent.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private MobiConfig mMobiConfig;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化全局异常捕获器
     *
     * @param context  上下文
     * @param config   SDK 配置（包含 appId、appVersion 等）
     */
    public void init(Context context, MobiConfig config) {
        // The first call wins and later contexts and configs are ignored. Without this guard a
        // second call would save this handler as its own default, and an unhandled failure would
        // then call itself again and again.
        if (mContext != null) {
            LogUtils.d(TAG, "CrashHandler already initialized, skip.");
            return;
        }
        // The context must be non-null. The application context is stored so no Activity is held
        // for the life of the process.
        mContext = context.getApplicationContext();
        mMobiConfig = config;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        LogUtils.d(TAG, "CrashHandler initialized.");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A report that was built and posted returns true. Then the previous handler is skipped
        // and the process is ended here.
        boolean handled = handleException(thread, ex);
        // The previous handler runs only when reporting failed and one existed. If reporting
        // failed and none existed, the process is still killed below.
        if (!handled && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The thread waits one second before the process is killed, which gives the report
                // post that much time to finish.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "Sleep interrupted: " + e.getMessage());
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 处理异常：构造日志数据并上报云端
     *
     * @param thread 发生异常的线程
     * @param ex     异常对象
     * @return true=已处理（不走系统默认崩溃弹窗）
     */
    private boolean handleException(Thread thread, Throwable ex) {
        // A null throwable is reported as unhandled, so the previous handler gets it.
        if (ex == null) {
            return false;
        }
        try {
            CrashInfoDTO crashInfo = buildCrashReport(thread, ex);
            String crashJson = JsonUtils.gson.toJson(crashInfo);
            LogUtils.d(TAG, "Crash report: " + crashJson);

            // A fresh CloudConfig is created for each crash to read the statistics URL.
            CloudConfig cloudConfig = new CloudConfig();
            HttpUtil.post(cloudConfig.getHttpsWebStatistic(), crashJson, result -> {
                LogUtils.d(TAG, "Crash reported: " + result);
            });
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to handle crash: " + e.getMessage());
            return false;
        }
    }

    /**
     * 构建异常上报对象（模拟 Logback 日志格式）
     * 22 个字段按 Logback webStatistic 格式组装。
     *
     * <pre>
     * 字段来源汇总（22个）：
     *   level          — 固定 "ERROR"
     *   cls            — 固定 "cls-android-error"
     *   appName        — mMobiConfig.appId
     *   callerData     — exception.getStackTrace() 逗号拼接
     *   dateTime       — System.currentTimeMillis() ISO 8601
     *   hostAddress    — PhoneInfoExUtils
     *   message        — 异常类名: 异常信息
     *   stack          — 完整堆栈逐行 JSON 数组
     *   packageName    — mContext.getPackageName()
     *   appVersionName — PackageInfo.versionName
     *   appVersionCode — PackageInfo 版本号
     *   sdkVersion     — mMobiConfig.appVersion
     *   brand          — Build.BRAND
     *   model          — Build.MODEL
     *   osVersion      — Build.VERSION.RELEASE
     *   sdkInt         — Build.VERSION.SDK_INT
     *   crashTime      — System.currentTimeMillis() 时间戳
     *   threadName     — thread.getName()
     *   exceptionClass — exception.getClass().getName()
     *   exceptionMessage — exception.getMessage()
     *   stackTrace     — 完整堆栈字符串
     *   causeTrace     — Cause 链
     * </pre>
     */
    private CrashInfoDTO buildCrashReport(Thread thread, Throwable ex) {
        CrashInfoDTO crashInfo = new CrashInfoDTO();
        Map<String, Object> data = crashInfo.getData();

        // One timestamp feeds both dateTime and crashTime, so the two fields always describe the
        // same instant.
        long now = System.currentTimeMillis();

        // ===== Logback 格式字段 =====
        data.put("level", "ERROR");
        data.put("cls", "cls-android-error");

        // appName：有 appId 用 appId，否则用包名 + 标识
        String appName = buildAppName();
        data.put("appName", appName);

        // dateTime：当前时间 ISO 8601 格式
        data.put("dateTime", formatDateTime(now));

        // hostAddress：IPv6|IPv4|-运营商
        String hostAddress = buildHostAddress();
        data.put("hostAddress", hostAddress);

        // message：异常类名: 异常信息
        data.put("message", ex.getClass().getName() + ": " + (ex.getMessage() != null ? ex.getMessage() : ""));

        // callerData：异常堆栈逗号分隔
        data.put("callerData", buildCallerData(ex));

        // stack：完整堆栈 JSON 数组
        data.put("stack", buildStackJsonArray(ex));

        // ===== 附加扩展字段 =====
        // 应用包名
        if (mContext != null) {
            // The package and version fields are added only when init() stored a context. If the
            // package lookup fails, both version fields become an empty string and 0 instead.
            data.put("packageName", mContext.getPackageName());
            try {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                data.put("appVersionName", packageInfo.versionName != null ? packageInfo.versionName : "");
                data.put("appVersionCode", packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "Failed to get package info: " + e.getMessage());
                data.put("appVersionName", "");
                data.put("appVersionCode", 0);
            }
        }

        // SDK 版本（复用 appVersion 字段）
        if (mMobiConfig != null) {
            // This is added only when a config was given. It holds the config's appVersion under
            // the key sdkVersion.
            data.put("sdkVersion", mMobiConfig.appVersion);
        }

        // 设备信息
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("sdkInt", Build.VERSION.SDK_INT);

        // 崩溃时间：时间戳
        data.put("crashTime", now);

        // 线程名
        data.put("threadName", thread != null ? thread.getName() : "");

        // 异常类名
        data.put("exceptionClass", ex.getClass().getName());

        // 异常消息
        data.put("exceptionMessage", ex.getMessage() != null ? ex.getMessage() : "");

        // 完整堆栈追踪（字符串形式，用于日志展示）
        data.put("stackTrace", getFullStackTrace(ex));

        // Cause 链
        data.put("causeTrace", getCauseTraceString(ex));

        return crashInfo;
    }

    /**
     * 构建 appName：优先使用 appId + 标识，否则 packageName + 标识
     * 格式：appId-getCrashHandler / packageName-getCrashHandler
     */
    private String buildAppName() {
        // Fallback order is appId, then package name, then "unknown". For example, appId "abc"
        // gives "abc-getCrashHandler".
        if (mMobiConfig != null && mMobiConfig.appId != null) {
            return mMobiConfig.appId + "-getCrashHandler";
        }
        if (mContext != null) {
            return mContext.getPackageName() + "-getCrashHandler";
        }
        return "unknown-getCrashHandler";
    }

    /**
     * 构建 hostAddress：IPv6|IPv4|-运营商
     * 格式：2001:db8::1|192.168.31.47|-中国电信
     */
    private String buildHostAddress() {
        String ipv6 = "";
        String ipv4 = "";
        String netType = "";

        // Each lookup is guarded on its own, so a failing or null IPv6 lookup still lets the IPv4
        // and carrier lookups fill their parts. With no context, nothing is looked up.
        if (mContext != null) {
            try {
                ipv6 = PhoneInfoExUtils.getLocalIPv6Address();
                if (ipv6 == null) {
                    ipv6 = "";
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Get IPv6 failed: " + e.getMessage());
            }

            try {
                ipv4 = PhoneInfoExUtils.getLocalIpAddress(mContext);
                if (ipv4 == null) {
                    ipv4 = "";
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Get IPv4 failed: " + e.getMessage());
            }

            try {
                netType = PhoneInfoExUtils.getProvidersName(mContext);
                if (netType == null) {
                    netType = "";
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Get netType failed: " + e.getMessage());
            }
        }

        // Empty parts keep their separators, so when every lookup fails the result is "||-".
        return ipv6 + "|" + ipv4 + "|-" + netType;
    }

    /**
     * 格式化时间为 ISO 8601 格式
     * 格式：2026-06-18T00:57:38+08:00
     */
    private String formatDateTime(long timestamp) {
        // The XXX pattern prints the offset with a colon, such as +08:00, and prints Z at zero
        // offset. The formatter is created per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 构建 callerData（异常堆栈以逗号分隔）
     */
    private String buildCallerData(Throwable ex) {
        StackTraceElement[] elements = ex.getStackTrace();
        // A trace with no frames gives an empty string, not "[]".
        if (elements == null || elements.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Only the throwable's own frames are listed, not its causes. For example, two frames a
        // and b give "[a, b]".
        for (int i = 0; i < elements.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(elements[i].toString());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 构建 stack（JSON 数组格式，每条堆栈为数组元素）
     */
    private String buildStackJsonArray(Throwable ex) {
        // The printed trace also holds the header line and the "Caused by" sections, so every
        // section becomes an element.
        String fullTrace = getFullStackTrace(ex);
        // String.split drops trailing empty strings, so the final newline adds no empty element.
        String[] lines = fullTrace.split("\n");
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            String line = lines[i];
            // 处理特殊字符
            line = line.replaceAll("^\\s+", "");
            line = line.replace("\\", "\\\\").replace("\"", "\\\"");
            // The result is a JSON array built by hand but stored as a string. Gson therefore
            // serializes it again as quoted text.
            sb.append("\"").append(line).append("\"");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 获取完整异常堆栈字符串
     */
    private String getFullStackTrace(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the header, the frames and the whole cause chain with its frames.
        ex.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

    /**
     * 获取 Cause 链堆栈字符串
     */
    private String getCauseTraceString(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        Throwable cause = ex.getCause();
        // Each cause adds one line with its class and message but no frames. The result is empty
        // when there is no cause.
        while (cause != null) {
            sb.append("Caused by: ").append(cause.getClass().getName()).append(": ")
                    .append(cause.getMessage() != null ? cause.getMessage() : "").append("\n");
            cause = cause.getCause();
        }
        return sb.toString();
    }
}

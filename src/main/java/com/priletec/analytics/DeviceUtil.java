/*
 * Static helpers that collect device and app identifiers for analytics and start three device-ID
 * SDKs. Each SDK start registers a callback that stores the returned ID in a public static field.
 * Three seconds later a one-shot timer asks Analytics to query by the tag for that source: 1, 2 or
 * 3. When init has not stored an Application, getters that need a context fall back to one
 * obtained through reflection. Several getters catch failures and return an empty string or null
 * instead of throwing.
 */
package com.priletec.analytics;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.ishumei.smantifraud.SmAntiFraud;
import com.reyun.mobdna.MobMain;
import com.reyun.mobdna.Models;
import com.reyun.mobdna.RyInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceUtil {
    /**
     * Set by init. While it is null, getApplication falls back to reflection.
     */
    private static Application application;

    /**
     * The three device-ID fields start empty and are filled asynchronously, each by its own SDK
     * callback.
     */
    public static String mReYunDeviceId = "";
    public static String mShuMDeviceId = "";
    public static String mShuMeiDeviceId = "";
    public static String mAppKey;

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
        // On null this only logs, so later calls go through the reflection fallback.
        if (application == null) {
            Log.e("ads", "DeviceUtil application 不能为空");
        }
    }

    public static void init(Context context, String appId, String channelKey, String ryAppKey) {
        mAppKey = ryAppKey;

        // Models.cc() runs only when the SDK init returns true. The application reference is
        // stored last, through init(context).
        if (MobMain.getInstance().init(context, appId, channelKey, ryAppKey, new MyCallback())) {
            Models.cc();
        }

        init(context);
    }

    public static void initShuM(Context context, String shumAppKey) {
        // On success the ID is stored at once and tag 3 is queried after three seconds. Errors are
        // only logged.
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String deviceId) {
                mShuMeiDeviceId = deviceId;

                // Each callback makes a new Timer, and the task cancels that timer after its
                // single run so the timer thread ends.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("ads", "数美 deviceId == " + deviceId);
                        Analytics.instance().queryByTags("3");
                        timer.cancel();
                    }
                };
                timer.schedule(task, 3000);
            }

            @Override
            public void onError(int code) {
                Log.e("ads", "数美 code == " + code);
            }
        });
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
        option.setAppId(shumAppKey);
        option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIwNDI2MTEzMDEwWhcNNDIwNDIxMTEzMDEwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC7I8LD5u0Rdjm1OSmBy9BFuw6+1X4N+Tv0m2twkGUxXDIgV65cq/cdGIwxr6PGJCOuPMNuzwvp9pcBZ9oFsqZF7laYK0JT/0/7bqUUevmRO3UiD4rrVtBHqERAja1KA7LGBdYmWP1dXTrM/+PkkC801ZNBvyajjK7FMdSTFWgDjCNRHOKBeMeSjbAA4bi+RWz+U+eiQ1tIoQ/Tk+6PIzFsPZ8/IE2Jk+fiq2t/Kqbg+w8+RFlDMmM5XTAzQIwYI5DsNbi9ne8sK8imjLZj4dpGLG8OQGbXIAzZ+1143lNi8KIfgqbGLHla7lad8WfigTalL4GAfzdAdXcyh+CaYXt9AgMBAAGjUDBOMB0GA1UdDgQWBBRSJJRJBSrPAfZOeyjNeQDs7UvMBzAfBgNVHSMEGDAWgBRSJJRJBSrPAfZOeyjNeQDs7UvMBzAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCEpMoF3YfAga95FcknTfqfvBamyhw/r0HRXwvu9dP7y0ACshnBmQrorH+ufIRIYtp8b+goxgj8q71dndFkOm/hY/NOfJaNW0rbF2UhU6glWvzOEBQOC65mJwz17gllwE211AUkXAUkJb3H5EUhsPPQE3/6mQbKpm8kgboAA6Hs5mnVQxmrNuOnovTpzeqAsQzVUdgYPq4jfvMg+mkPTOp/Gw9lfFKTq2aaZiOh6jhXxREGmxmlRbP49G4DtOXwJNELC+tufShJMmZZGqJ46dCSlCcnomCkQEH4p10jJyw55NoZDJLIzZAQps+9FQht5J9GisC8wXav1sP+lB0Lzmrn");

        // The options carry the organization, the app id and the public key set above before
        // create starts the SDK.
        SmAntiFraud.create(context, option);
    }

    public static void initShuM(Context context, String shuMAppId, String shuMAppKey) {
        String shuMKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBANQR+dmnFz3YoyM+sr1fIFuVrUPggfy8iVi8LSoPFx3wyTioJeTNGEjx9cRhLaibj+6UsZLX7lMQGeUGpeOgIOsCAwEAAQ==";
        Main.init(context, shuMKey);

        // 请求ID
        Main.getNewQueryID(context, shuMAppId, shuMAppKey, 1, new Listener() {
            @Override
            public void handler(String id) {
                mShuMDeviceId = id;

                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("ads", "数盟 id === " + id);
                        Analytics.instance().queryByTags("2");
                        timer.cancel();
                    }
                };
                timer.schedule(task, 3000);
            }
        });
    }

    public static void setApplication(Context context) {
        init(context);
    }

    /**
     * Returns the stored application if there is one. Otherwise it tries
     * ActivityThread.currentApplication and then AppGlobals.getInitialApplication through
     * reflection, logging each failure, and returns null if both fail.
     */
    public static Application getApplication() {
        if (null != application) return application;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            Log.e("Ads", "getApplication error" + e.getMessage());
            try {
                Class<?> activityThreadClass = Class.forName("android.app.AppGlobals");
                Method method = activityThreadClass.getMethod("getInitialApplication");
                return (Application) method.invoke(null);
            } catch (Exception ex) {
                Log.e("Ads", "getApplication error" + ex.getMessage());
            }
        }
        return null;
    }

    /*
     * 获取包名
     * */
    public static String getPackageName() {

        try {
            // If getApplication returns null, the resulting exception is caught and null is
            // returned.
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAndroidId() {
        String id = "";

        try {
            // requireNonNull turns a missing application into an exception, which the catch turns
            // into the empty string.
            id =  Settings.Secure.getString(Objects.requireNonNull(getApplication()).getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return id;
        }
        return id;
    }

    /**
     * 获取当前设备的唯一标示id
     */
    public static String getDeviceId() {
        String device_id = "";
        // From Android 10 on, only the Android ID is used. Below that, the device ID is tried and
        // the Android ID is the fallback when getDeviceId returns null. Unlike getAndroidId, a
        // null application throws here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device_id = Settings.Secure.getString(Objects.requireNonNull(getApplication()).getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager tm = (TelephonyManager) Objects.requireNonNull(getApplication()).getSystemService(Context.TELEPHONY_SERVICE);
            // On Android 6.0 and later, an empty string is returned when READ_PHONE_STATE is not
            // granted.
            if (Build.VERSION.SDK_INT >= 23 && getApplication().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return device_id;
            }
            if (tm.getDeviceId() != null) {
                // On Android 8.0 and later, getImei is read in place of getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    device_id = tm.getImei();
                } else {
                    device_id = tm.getDeviceId();
                }
            } else {
                device_id = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

            }
        }

        return device_id;
    }

    /*
     * 获取当前应用的版本号
     * */
    public static String getVersionName() {
        try {
            PackageInfo packageInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCreateDate() {
        // Locale.US keeps the digits ASCII. The time uses the device's default time zone, with
        // seconds and no milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date curDate = new Date();// 获取当前时间
        return format.format(curDate);
    }

    public static String isTablet() {
        String isTablet;
        // The LARGE and XLARGE screen sizes count as pad, and SMALL and NORMAL as phone.
        if ((getApplication().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            isTablet = "pad";
        } else {
            isTablet = "phone";
        }
        return isTablet;
    }

    // 获取IMEI，id为0时返回两个卡槽的IMEI
    public static String getIMEI(int id) {
        try {
            TelephonyManager manager = (TelephonyManager) getApplication().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // getImei(int) is looked up by reflection, and if it is absent or throws, the empty
            // string is returned.
            Method getImei = manager.getClass().getMethod("getImei", int.class);
            String imei1 = (String) getImei.invoke(manager, 0);
            String imei2 = (String) getImei.invoke(manager, 1);
            // For id 0, slots A and B give "A,B", or just "A" when the second slot is empty. Any
            // other id gives slot 0 alone.
            if (id == 0) {
                if (TextUtils.isEmpty(imei2)) {
                    return imei1;
                }
                return imei1 + "," + imei2;
            }
            return imei1;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 从 manifest 读取 info
     */
    public static String readValueFromManifestToString(Context context, String keyName) {
        String result = "";
        // Returns the empty string for a null context, an empty key, missing metadata or any
        // failure.
        if (context == null) {
            return result;
        }
        if (TextUtils.isEmpty(keyName)) {
            return result;
        }
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                String packageName = context.getPackageName();

                ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (app.metaData != null) {
                    // A key that is absent or not a string gives null here rather than the empty
                    // string.
                    result = app.metaData.getString(keyName);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String getJsonStr(String fileName, Context context) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // Lines are joined without newlines. On a read error, the text gathered so far,
            // possibly empty, is returned.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            AsdLog.LogE("eventconfig 文件异常转换");
        }
        return stringBuilder.toString();
    }


    /**
     * Receives the device ID from the MobMain init, stores it and queries tag 1 three seconds
     * later.
     */
    public static class MyCallback implements RyInterface {

        MyCallback() {
        }

        @Override
        public void callback(String id) {
            mReYunDeviceId = id;

            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Log.d("ads", "moDNA id  callback == " + id);
                    Analytics.instance().queryByTags("1");
                    timer.cancel();
                }
            };
            timer.schedule(task, 3000);
        }
    }

    public static String getGpsAdId() {
        // Always returns the empty string.
        return "";
    }


}

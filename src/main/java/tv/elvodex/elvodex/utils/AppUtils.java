package tv.elvodex.elvodex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import tv.elvodex.common.baseapp.BaseApplication;

/**
 * Static helpers shared by the screens: units and screen size, starting screens, the soft keyboard, number, time
 * and name formatting, the app's version, name and device key, hashing for request signatures and passwords,
 * label and counter bitmaps. Several callers name the same helper differently; those names delegate to one method.
 */
public class AppUtils {

    // ---- units and screen ----

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflateView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    /** Width of a view's content when laid out without limits. */
    public static int measureWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getTextWidth(TextView textView) {
        return (int) textView.getPaint().measureText(textView.getText().toString());
    }

    // ---- messages ----

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    // ---- starting screens ----

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        startActivityForResult(activity, target, extras, requestCode);
    }

    public static void launchActivity(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityWithBundle(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityWithExtras(Context context, Class<?> target, Bundle extras) {
        startActivity(context, target, extras);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        startActivityForResult(activity, target, null, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> target, int requestCode) {
        startActivityForResult(activity, target, null, requestCode);
    }

    // ---- soft keyboard ----

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void closeSoftInput(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    // ---- number, time and name formatting ----

    /** A viewer or view count for display: 999, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 1000.0)) + "K";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 1000000.0)) + "M";
    }

    /** A count given as text; text that is no whole number is shown as it is. */
    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count;
        }
    }

    private static String trimZero(String number) {
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    public static String formatViews(long count) {
        return formatCount(count);
    }

    public static String formatViews(String count) {
        return formatCount(count);
    }

    /** A player position or duration in milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long millis) {
        return formatDuration(millis / 1000);
    }

    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The reverse of formatTime: "m:ss" or "h:mm:ss" to milliseconds. */
    public static long parseTime(String time) {
        long seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    /** A player position in milliseconds as whole seconds. */
    public static long formatPosition(long millis) {
        return millis / 1000;
    }

    /** A Unix time in seconds as yyyy-MM-dd. */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
    }

    /** A Unix time in seconds as yyyy-MM. */
    public static String formatYearMonth(long seconds) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(seconds * 1000));
    }

    /** A user name for chat lines: names over 10 characters are cut to 10 and "...". */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 10 ? name.substring(0, 10) + "..." : name;
    }

    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            list.addAll(Arrays.asList(text.split(",")));
        }
        return list;
    }

    // ---- app, device ----

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The versionName of the manifest, "" when it names none. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The user's country (the SIM's, else the locale's) as its international dialling code in digits, e.g. "84"
     * for Vietnam; "" for a country the table (R.array.country_dialing_codes) does not hold.
     */
    public static String getCountryCode(Context context) {
        android.telephony.TelephonyManager tm =
                (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        String prefix = iso.toUpperCase(Locale.US) + ":";
        for (String entry : context.getResources().getStringArray(tv.elvodex.elvodex.R.array.country_dialing_codes)) {
            if (entry.startsWith(prefix)) {
                return entry.substring(prefix.length());
            }
        }
        return "";
    }

    /** A key that tells this installation apart: made once, kept in the app's preferences. */
    public static String getUniqueKey() {
        SharedPreferences prefs = getAppContext().getSharedPreferences("app_utils", Context.MODE_PRIVATE);
        String key = prefs.getString("unikey", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unikey", key).apply();
        }
        return key;
    }

    public static String getUniKey() {
        return getUniqueKey();
    }

    /** The device's Android id, or this installation's key where the device gives none. */
    public static String getDeviceId(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getUniqueKey() : id;
    }

    /** True from Android 4.3 (API 18) on. */
    public static boolean hasJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + getDeviceModel() + "; Android " + getOsVersion() + "; " + getAppName(context)
                + " " + getVersionName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when none of this app's processes runs in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when an activity of the given class is in one of this app's tasks. */
    public static boolean isActivityRunning(Context context, Class<?> activity) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if ((info.baseActivity != null && info.baseActivity.getClassName().equals(activity.getName()))
                    || (info.topActivity != null && info.topActivity.getClassName().equals(activity.getName()))) {
                return true;
            }
        }
        return false;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- hashing ----

    /** MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String encrypt(String text) {
        return hash("MD5", text);
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    public static String hash(String text) {
        return encrypt(text);
    }

    static String hash(String algorithm, String text) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** "k1=v1&k2=v2" in the map's own order (a TreeMap gives the keys sorted). */
    public static String joinParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** True when the server certificate's SHA-256 fingerprint is the given hex one. */
    public static boolean verifyCertificate(SslCertificate certificate, String sha256) {
        X509Certificate x509 = certificate == null ? null : certificate.getX509Certificate();
        if (x509 == null) {
            return false;
        }
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(x509.getEncoded())).equalsIgnoreCase(sha256);
        } catch (Exception e) {
            return false;
        }
    }

    // ---- files ----

    /** The local file name a downloaded URL is kept under: the MD5 of the URL, plus its extension. */
    public static String urlToFileName(String url) {
        String path = Uri.parse(url).getPath();
        String ext = "";
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            ext = path.substring(path.lastIndexOf('.'));
        }
        return encrypt(url) + ext;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    // ---- validation ----

    /** True when a password holds anything but letters and digits. */
    public static boolean isPasswordInvalid(String password) {
        return !password.matches("[A-Za-z0-9]*");
    }

    /** Checks a phone number of 6 to 15 digits with its area code; shows why when it is not valid. */
    public static boolean validatePhone(Context context, String phone, String areaCode) {
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(phone) || !phone.matches("[0-9]{6,15}")) {
            showToast(context, context.getString(tv.elvodex.elvodex.R.string.phone_number_invalid));
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String phone, String areaCode) {
        return validatePhone(context, phone, areaCode);
    }

    // ---- bitmaps ----

    /** A rounded label background of the given colour ("#rrggbb"), width in pixels and height in dp. */
    public static Bitmap createLabelBitmap(Context context, String color, int width, int heightDp) {
        int w = width + dp2px(context, 8), h = dp2px(context, heightDp);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            paint.setColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            paint.setColor(Color.GRAY);
        }
        float r = h / 2f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        return bitmap;
    }

    /** A gift counter such as "x3" drawn as bold text on a clear bitmap. */
    public static Bitmap getNumBitmap(Context context, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp2px(context, 22));
        paint.setFakeBoldText(true);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(text)) + 2, h = (int) Math.ceil(fm.bottom - fm.top) + 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 1, 1 - fm.top, paint);
        return bitmap;
    }

    public static Bitmap textToBitmap(Context context, String text) {
        return getNumBitmap(context, text);
    }

    /** An image file decoded at no more than the given size (halving its resolution until it fits). */
    public static Bitmap compressImage(String path, int maxWidth, int maxHeight) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxWidth
                || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** A bitmap as JPEG (quality 90) in Base64, for the upload endpoints. */
    public static String toBase64(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public static String encodeBase64(Bitmap bitmap) {
        return toBase64(bitmap);
    }
}

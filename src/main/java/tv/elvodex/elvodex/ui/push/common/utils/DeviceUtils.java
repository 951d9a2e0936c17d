/*
 * Static helpers that query the device for network state, external storage availability and free
 * space, a cache directory location, and heap usage from the Java runtime. getDiskCacheDir
 * combines the storage checks to choose between the internal cache and the external files folder.
 * getAvailableHeap builds on the used-memory figure derived from getTotalMemory and getFreeMemory.
 */
package tv.elvodex.elvodex.ui.push.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import tv.elvodex.elvodex.utils.AppUtils;

public class DeviceUtils {
    private static final String TAG = "d";

    /**
     * 缓存大小：50M
     */
    public static final int CACHE_SIZE_BYTES = 50 * 1024 * 1024;

    /**
     * 返回显卡硬件信息
     */
    public static String getGlesInfo() {
        // glGetString needs a current OpenGL ES context on the calling thread; without one, each
        // part comes back null and is joined as the text null.
        return GLES20.glGetString(GLES20.GL_RENDERER) + "; " +
                GLES20.glGetString(GLES20.GL_VENDOR) + "; " +
                GLES20.glGetString(GLES20.GL_VERSION);
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        if (info == null || !info.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * SD卡是否可用
     */
    public static boolean isSdCardAvailable() {
        // Returns false early only when storage is both unmounted and removable. Otherwise,
        // building a StatFs on the storage root is the final probe, and any exception it throws
        // means unavailable.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            return false;
        }

        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * 获取SD卡可用空间大小
     */
    @TargetApi(18)
    public static long getAvailableBytes(StatFs statFs) {
        // The older path casts to long before multiplying so that large cards do not overflow int:
        // 1,000,000 free blocks of 4096 bytes give 4,096,000,000, which is beyond the int maximum.
        return AppUtils.hasJellyBeanMr2() ? statFs.getAvailableBytes() : ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
    }

    /**
     * 检查SD卡可用空间大小是否足够
     */
    public static boolean hasEnoughSpace(long targetSpace) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long availableSpace = getAvailableBytes(statFs);
        return (availableSpace > targetSpace);
    }

    /**
     * 返回外部存储路径
     */
    private static File getExternalFilesDirOrFallback(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            // Without an external files dir, the path is built by hand as the storage root
            // followed by /Android/data/, the package name and /files/.
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/files/";
            externalFilesDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
        return externalFilesDir;
    }


    /**
     * 获取缓存目录
     *
     * @param child   目录名
     */
    public static File getDiskCacheDir(Context context, String child) {
        // Starts from the internal cache and switches to external files only when storage passes
        // the probe and has more than 50 MB free.
        String cacheDir = context.getCacheDir().getPath();
        if (isSdCardAvailable()
                && hasEnoughSpace(CACHE_SIZE_BYTES)) {
            cacheDir = getExternalFilesDirOrFallback(context).getPath();
        }

        File cacheFile = new File(cacheDir + File.separator + child);
        try {
            // A plain file already holding the name is deleted so that the directory can be
            // created. Errors are swallowed, so the returned File may not exist.
            if (cacheFile.exists() && cacheFile.isFile()) {
                cacheFile.delete();
            }

            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        } catch (Exception ignore) {
        }
        return cacheFile;
    }


    /**
     * 内存单位
     */
    public static class MemoryUnit {
        public static final int UNIT_BYTE = 0;
        public static final int UNIT_KB = 1;
        public static final int UNIT_MB = 2;
    }

    /**
     * 获取可用的堆内存
     */
    public static long getAvailableHeap(int unit) {
        // Used memory comes back in KB and is multiplied back to bytes, which drops up to 1023
        // bytes. With maxMemory 268435456 and 10240 KB used, this gives 257949696 bytes, 251904 KB
        // or 246 MB. An unknown unit returns bytes.
        long availableHeap = Runtime.getRuntime().maxMemory() - getUsedMemory() * 1024;

        switch (unit) {
            case MemoryUnit.UNIT_BYTE:
                break;
            case MemoryUnit.UNIT_KB:
                availableHeap /= 1024;
                break;
            case MemoryUnit.UNIT_MB:
                availableHeap /= (1024 * 1024);
                break;
            default:
                break;
        }

        return availableHeap;
    }


    /**
     * 获取已用内存（KB）
     */
    public static long getUsedMemory() {
        long usedMemory = 0;
        // Total and free memory are each truncated to whole KB before the subtraction.
        usedMemory = getTotalMemory(MemoryUnit.UNIT_KB) - getFreeMemory(MemoryUnit.UNIT_KB);
        return usedMemory;
    }

    /**
     * 获取总内存
     */
    private static long getTotalMemory(int unit) {
        // Here and in getFreeMemory, an unknown unit falls back to bytes, and megabytes come from
        // two successive divisions by 1024.
        long totalMemory = 0;
        switch (unit) {
            case MemoryUnit.UNIT_BYTE:
                totalMemory = Runtime.getRuntime().totalMemory();
                break;
            case MemoryUnit.UNIT_KB:
                totalMemory = Runtime.getRuntime().totalMemory() / 1024;
                break;
            case MemoryUnit.UNIT_MB:
                totalMemory = (Runtime.getRuntime().totalMemory() / 1024) / 1024;
                break;
            default:
                totalMemory = Runtime.getRuntime().totalMemory();
                break;
        }

        return totalMemory;
    }

    /**
     * 获取空闲内存(单位由unit决定)
     */
    private static long getFreeMemory(int unit) {
        long freeMemory = 0;
        switch (unit) {
            case MemoryUnit.UNIT_BYTE:
                freeMemory = Runtime.getRuntime().freeMemory();
                break;
            case MemoryUnit.UNIT_KB:
                freeMemory = Runtime.getRuntime().freeMemory() / 1024;
                break;
            case MemoryUnit.UNIT_MB:
                freeMemory = (Runtime.getRuntime().freeMemory() / 1024) / 1024;
                break;
            default:
                freeMemory = Runtime.getRuntime().freeMemory();
                break;
        }

        return freeMemory;
    }
}

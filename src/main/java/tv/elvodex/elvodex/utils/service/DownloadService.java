/*
 * Downloads an update APK from the "url" extra into app-specific external storage, showing percent
 * progress in notification 0. The finished archive must match the installed app's package name and
 * signatures, or it is deleted. On success the file is made world-readable and a completion
 * notification is posted; tapping it opens the installer through the app's FileProvider.
 * Installation is also started directly through AppUtils. Any exception is logged, and the streams
 * are closed in the finally block.
 */
package tv.elvodex.elvodex.utils.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.AppUtils;

public class DownloadService extends IntentService{
    private static final String TAG = "DownloadService";
    /**
     * 10 KiB read buffer; a single read may fill less of it.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super(TAG);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // The manager and builder are kept in fields so updateProgress reuses the same builder for
        // notification 0.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);

        // The notification title is the app's label resource and the small icon is the app icon.
        String name = getString(getApplicationInfo().labelRes);

        int icon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(name)
                .setSmallIcon(icon)
                .setChannelId("default_channel_id");


        String url = intent.getStringExtra("url");

        String apkName;
        long downloadSize = 0;
        int percent, previousPercent = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            // A connect or read that waits over 10 seconds throws, which ends the download through
            // the catch below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            // Asking for the identity encoding keeps the body uncompressed, so Content-Length
            // matches the bytes read and the percentage holds.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // getContentLength returns -1 when the server sends no length. In that case size is
            // not positive and no progress is shown.
            long size = conn.getContentLength();

            is = conn.getInputStream();
            apkName = "installer.apk";  //新版本apk的名字

            url.substring(url.lastIndexOf("/") + 1, url.length());
            // The file ends up at external/installer/installer.apk inside the app's external files
            // directory.
            String path = new File(getApplicationContext().getExternalFilesDir("external"), "installer").toString();
            File file = new File(path);
            file.mkdirs();
            File apkFile = new File(file, apkName);

            Log.i("-----file:", apkFile.getPath());
            apkFile.delete();  // an installer.apk left by an earlier update is stale
            // If the delete above failed, writing is skipped and the existing file goes straight
            // to the signature check.
            if (!apkFile.exists()) {  //判断文件在手机中是否存在
                fos = new FileOutputStream(apkFile);
                int len = 0;
                byte[] bt = new byte[BUFFER_SIZE];
                while ((len = is.read(bt)) != -1) {
                    downloadSize += len;
                    fos.write(bt, 0, len);
                    if (size > 0) {
                        // For example, 5,242,880 of 10,485,760 bytes gives 524,288,000 /
                        // 10,485,760 = 50. The multiply is done in long arithmetic, so large files
                        // do not overflow int.
                        percent = (int)((downloadSize * 100) / size);

                        // Notifying only when the whole percentage changes caps progress updates
                        // near 101 instead of one per buffer.
                        if (percent != previousPercent){
                            updateProgress(percent);
                        }
                        previousPercent = percent;
                    }
                }
                // Closing here completes the file before the archive is parsed. The second close
                // in finally has no further effect.
                fos.close();
            }

            // The IOException thrown for a mismatch is caught below, so that case ends with a log
            // entry and no install prompt.
            if (!isSignedLikeInstalledApp(apkFile)) {
                apkFile.delete();
                throw new IOException("downloaded apk does not match the installed package signature");
            }

            notificationBuilder.setContentText(getString(R.string.download_success))
                    .setChannelId("default_channel_id")
                    .setProgress(0, 0, false);//第三个参数表示是否是进度不确定
            // Removes the progress notification before the completion one is posted under the same
            // id.
            notificationManager.cancel(0);

            Intent install = new Intent(Intent.ACTION_VIEW);
            String[] commmond;
            commmond = new String[3];
            commmond[0] = "chmod";
            commmond[1] = "644";
            commmond[2] = apkFile.toString();
            // chmod 644 leaves the owner read-write and makes the file readable by group and
            // others. waitFor blocks until the command exits.
            ProcessBuilder builder = new ProcessBuilder(commmond);
            Process process = builder.start();
            process.waitFor();
            process.destroy();
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared with that authority.
            install.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getPackageName()+".fileprovider", apkFile), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //在服务中开启activity必须设置flag
            PendingIntent pi = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pi);
            Notification notification = notificationBuilder.build();
            // Assigning flags replaces any flags the builder set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;//点击自动消失
            notificationManager.notify(0, notification);
            // Installation is started directly as well, so the installer appears without waiting
            // for a tap.
            AppUtils.installApk(DownloadService.this,apkFile.getPath());

        } catch (Exception e) {
            Log.e(TAG,"download apk file error",e);
        } finally {
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the archive parses, declares this app's package name and carries at least one
     * signature, and its signature array equals the installed app's element by element in order.
     * If the installed package cannot be found, the result is false.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Refreshes notification 0 with text formatted from download_progress and a determinate bar
     * out of 100. A PendingIntent over an empty Intent is recreated each time with
     * FLAG_CANCEL_CURRENT and set as the tap target.
     */
    private void updateProgress(int progress){
        notificationBuilder.setContentText(getString(R.string.download_progress, progress))
                .setProgress(100, progress, false);//第三个参数表示是否是进度不确定
        PendingIntent pendingintent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingintent);
        notificationManager.notify(0, notificationBuilder.build());

    }
}

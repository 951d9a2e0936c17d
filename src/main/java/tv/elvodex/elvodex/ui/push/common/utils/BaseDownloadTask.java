/*
 * Shared base for runnable download jobs, holding timeouts in milliseconds, buffer sizes and a
 * UTF-8 charset default for subclasses.
 */
package tv.elvodex.elvodex.ui.push.common.utils;

public abstract class BaseDownloadTask implements Runnable {
    /**
     * 请求时如果read数据超时后的超时毫秒数
     */
    public static final int READ_TIMEOUT_MS = 30000;

    /**
     * 请求时如果connect服务器超过该时长，则超时，这里是10秒
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * 较短的超时毫秒数，这里是8秒
     */
    public static final int SHORT_TIMEOUT_MS = 8000;

    /**
     * 资源获取时，如果超时而获取不到资源，等待该时长的毫秒数，然会进行重试
     */
    public static final int RETRY_TIMEOUT_MS = 10000;

    /**
     * http请求时执行Post时，向服务器写数据的超时毫秒数
     */
    public static final int WRITE_TIMEOUT_MS = 30000;

    /**
     * 8 * 1024 gives 8192 bytes, and the small buffer is a quarter of that, 2048 bytes.
     */
    protected static final int BUFFER_SIZE = 8 * 1024;
    protected static final int SMALL_BUFFER_SIZE = BUFFER_SIZE / 4;


    protected String charset = "UTF-8";

}

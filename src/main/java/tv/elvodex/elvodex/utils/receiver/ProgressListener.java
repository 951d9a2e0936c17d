package tv.elvodex.elvodex.utils.receiver;

public interface ProgressListener {
    void onProgress(int progress);

    void onComplete(int status);
}

/*
 * Background bitmap loader whose doInBackground hands its parameters to decodeBitmap, which
 * subclasses override. The base version returns null.
 */
package tv.elvodex.elvodex.utils.receiver;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ReceiverBitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    protected Bitmap decodeBitmap(String... params) {
        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeBitmap(params);
    }
}

/*
 * Follows an avatar change end to end. UserInfoActivity's avatar tap must request
 * GalleryPickActivity for a result, and the picker is then built from that very intent. The first
 * grid item is clicked, and the picker's result code and intent are handed back to the profile.
 * The photo comes from writePhoto and reaches the picker through MediaStoreStandIn, registered
 * under MediaStore.AUTHORITY so media queries land on it. The test ends when the profile's "avatar
 * saved" toast appears.
 */
package tv.elvodex.elvodex.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import tv.elvodex.common.GallaryPick.activity.GalleryPickActivity;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker as the profile screen uses it: the avatar tap opens it, the photo picked becomes the new avatar. */
public class GalleryPickTest extends WidgetTestSupport {

    @Test
    public void aPhotoPickedForTheAvatarIsCroppedAndUploaded() throws Exception {
        logIn("9111111111");
        File photo = writePhoto();
        // The provider reads this static field on every query, so it must be set before the picker
        // loads.
        MediaStoreStandIn.photo = photo;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        // Storage and camera permissions are granted up front so the permission checks on both
        // screens pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        screenController = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity profile = (UserInfoActivity) screenController.get();
        profile.findViewById(R.id.avatar_image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The tap must go through startActivityForResult, since the result is later fed back with
        // receiveResult.
        assertEquals(GalleryPickActivity.class.getName(), request.intent.getComponent().getClassName());

        GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, request.intent).setup().get();
        // The grid is taken as the first child of the picker's content view. Position 0 is the
        // single row the provider returns.
        GridView photos = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        photos.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The caller reads the data as the path of the file to upload: the cropped copy.
        assertTrue(new File(shadowOf(picker).getResultIntent().getData().toString()).isFile());

        // The profile gets back the same intent it sent, with the picker's result code and data.
        shadowOf(profile).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitTrue(() -> "avatar saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A 400x300 photo of noise (a PNG well over the picker's 5 KB floor) in the app's files. */
    private static File writePhoto() throws Exception {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // The fixed seed gives the same image on every run. The random pixels keep PNG compression
        // from shrinking the file.
        Random random = new Random(7);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "holiday.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The device's media store, holding the one photo the test wrote. */
    public static class MediaStoreStandIn extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are placed by position: the path goes in the first requested column and the
            // file length in the second. The caller's projection must ask for those two, in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo.getAbsolutePath(), photo.length()});
            return cursor;
        }

        /**
         * Only query serves data; type lookup and writes answer with null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

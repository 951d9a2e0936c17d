package tv.elvodex.common.HeartLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tv.elvodex.elvodex.R;

/** The vertical room's floating hearts: added hearts rise from the bottom, fade, and are removed at the end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartLayoutTest {

    @Test
    public void addedHeartsFloatUpAndFadeThenLeave() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.fragment_layer_ver);
        shadowOf(Looper.getMainLooper()).idle();
        HeartLayout hearts = (HeartLayout) activity.findViewById(R.id.heart_layout);
        hearts.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        hearts.layout(0, 0, 400, 800);

        // As LayerVerFragment does on each like tick, with the room's viewer count (under 20: one slow heart).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        hearts.addHearts(false, 5);
        // The heart is drawn off the main thread and handed back to it; take just that hand-over.
        for (int i = 0; i < 5 && hearts.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, hearts.getChildCount());
        View heart = hearts.getChildAt(0);
        Animation flight = heart.getAnimation();
        assertNotNull(flight);
        assertEquals(4000, flight.getDuration());

        Transformation start = new Transformation();
        Transformation end = new Transformation();
        flight.setStartTime(1000);
        flight.getTransformation(1000, start);
        float[] from = new float[9];
        start.getMatrix().getValues(from);
        assertTrue(flight.getTransformation(4999, end));
        float[] to = new float[9];
        end.getMatrix().getValues(to);
        assertTrue("rises", to[5] < from[5]);
        assertTrue("fades", end.getAlpha() < 0.01f && start.getAlpha() == 1f);

        flight.getTransformation(5000, end);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hearts.getChildCount());
    }
}

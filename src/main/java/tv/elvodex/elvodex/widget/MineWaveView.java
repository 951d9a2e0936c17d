package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving wave under the Me tab's header: a filled sine wave along the bottom edge that drifts
 * while started.
 */
public class MineWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private boolean running;

    public MineWaveView(Context context) {
        this(context, null);
    }

    public MineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x553F51B5);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startWave() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopWave() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float amplitude = h / 8f, base = h - amplitude * 2;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 8) {
            path.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        if (running) {
            phase += 0.08f;
            postInvalidateOnAnimation();
        }
    }
}

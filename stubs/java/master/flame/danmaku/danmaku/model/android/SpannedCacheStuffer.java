/*
 * Stand-in for the unserved DanmakuFlameMaster library (master.flame.danmaku), written for this project from the calls the app makes:
 * measures and draws an item's text, plain or Spanned (images in ImageSpans included), inside its padding: first
 * the background, then a stroke (outline) of each line in the item's shadow colour, then the text.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    float strokeWidth;

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.text instanceof Spanned) {
            StaticLayout layout = layout(danmaku, paint);
            danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
            danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
        } else {
            // The plain text is measured as one line, even if it holds line breaks. The library's
            // SimpleTextCacheStuffer splits the text on line breaks and measures and draws each
            // line.
            String text = String.valueOf(danmaku.text);
            Paint.FontMetrics fm = paint.getFontMetrics();
            danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
            danmaku.paintHeight = fm.descent - fm.ascent + 2 * danmaku.padding;
        }
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        drawBackground(danmaku, canvas, left, top);
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        if (danmaku.text instanceof Spanned) {
            canvas.save();
            canvas.translate(x, y);
            layout(danmaku, paint).draw(canvas);
            canvas.restore();
            return;
        }
        String text = String.valueOf(danmaku.text);
        float baseline = y - paint.getFontMetrics().ascent;
        if (strokeWidth > 0) {
            TextPaint stroke = new TextPaint(paint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(danmaku.textShadowColor);
            drawStroke(danmaku, text, canvas, x, baseline, stroke);
        }
        canvas.drawText(text, x, baseline, paint);
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        // A new StaticLayout is built on every measure and every draw. The library keeps the
        // layout made in measure on the item and reuses it when drawing.
        int width = (int) Math.ceil(Layout.getDesiredWidth(danmaku.text, paint));
        return new StaticLayout(danmaku.text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}

package tv.elvodex.elvodex.widget.Emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * The emoji picker's pager: a ViewPager whose two pages in view move with the picked transition effect while it
 * scrolls. Written from what EmojiPicker and EmojiPagerAdapter call; no registry serves the pager they were made with.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp,
        RotateDown, Accordion
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    /** The page object the adapter made for each position: the pages to move while scrolling. */
    private final SparseArray<Object> objects = new SparseArray<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        transform(objects.get(position), -offset);
        transform(objects.get(position + 1), 1 - offset);
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /** Places a page that stands {@code p} page widths from the centre (-1 left, 0 shown, 1 right). */
    private void transform(Object object, float p) {
        if (!(object instanceof View)) {
            return;
        }
        View page = (View) object;
        float w = page.getWidth();
        float h = page.getHeight();
        float scale = 1 - Math.abs(p) / 2;
        page.setPivotX(w / 2);
        page.setPivotY(h / 2);
        page.setTranslationX(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setVisibility(VISIBLE);
        switch (effect) {
            case Tablet:
                page.setRotationY(30 * p);
                break;
            case CubeIn:
                page.setPivotX(p < 0 ? 0 : w);
                page.setRotationY(-90 * p);
                break;
            case CubeOut:
                page.setPivotX(p < 0 ? w : 0);
                page.setRotationY(90 * p);
                break;
            case FlipVertical:
            case FlipHorizontal:
                // Both pages stay in place and turn over, the one past its half hidden.
                page.setTranslationX(-p * w);
                page.setVisibility(Math.abs(p) < 0.5f ? VISIBLE : INVISIBLE);
                if (effect == TransitionEffect.FlipVertical) {
                    page.setRotationX(180 * p);
                } else {
                    page.setRotationY(180 * p);
                }
                break;
            case Stack:
                // The next page waits under the current one, which slides off it.
                if (p > 0) {
                    page.setTranslationX(-p * w);
                }
                break;
            case ZoomIn:
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
            case ZoomOut:
                page.setScaleX(2 - scale);
                page.setScaleY(2 - scale);
                break;
            case RotateUp:
                page.setPivotY(0);
                page.setRotation(-15 * p);
                break;
            case RotateDown:
                page.setPivotY(h);
                page.setRotation(15 * p);
                break;
            case Accordion:
                page.setPivotX(p < 0 ? 0 : w);
                page.setScaleX(1 - Math.abs(p));
                break;
            default:
                break;
        }
    }
}

/*
 * Draws a ViewPager's pages in order of distance from the pager's centre on screen, farthest first
 * and nearest last, so the centred page is drawn over its neighbours. Padding is not clipped, so
 * side pages can show. On pass 0, or when the child count changes, getChildDrawingOrder rebuilds a
 * sorted distance list and a distance-to-index map. Later passes of the same frame only read from
 * them.
 */
package tv.elvodex.common.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> distances = new ArrayList<Integer>();
    private SparseArray<Integer> indexByDistance = new SparseArray<Integer>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    /**
     * 重写方法,改变ViewPager子view的排列顺序
     * 离中心越远的子view越先绘制，中心的子view最后绘制
     *
     * @param childCount 子view数量
     * @param i 绘制序号
     * @return 该序号对应的子view下标
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //首次调用或子view数量变化时才重新计算顺序
        if(i!=0&&indexByDistance.size()==childCount){
            // Drawing pass i reads the (childCount-1-i)th smallest distance. With distances 0, 300
            // and 301, pass 0 gets 301 and pass 2 gets 0, so the centred child is drawn last.
            return indexByDistance.get(distances.get(childCount-1-i));
        }
        distances.clear();
        indexByDistance.clear();
        //取其x坐标
        int parent = getCenterX(this);
        for (int j = 0; j < childCount; j++) {
            View child = getChildAt(j);
            int distance = Math.abs(parent - getCenterX(child));
            //如果坐标有重复的，加一
            while (indexByDistance.get(distance) != null) {
                // SparseArray keys must be unique, so a taken distance is shifted by one until it
                // is free. For example, distances 0, 300, 300 become 0, 300, 301.
                distance++;
            }
            //结果存入
            distances.add(distance);
            // Key is the de-duplicated distance and value is the child's index, so a sorted
            // distance leads back to its child.
            indexByDistance.append(distance, j);
        }
        Collections.sort(distances);
        return indexByDistance.get(distances.get(childCount - 1 - i));
    }

    private int getCenterX(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centre is the left edge on screen plus half the width, in the same screen coordinates as
        // the pager's own centre.
        int x = location[0] + v.getWidth() / 2;
        return x;
    }
}

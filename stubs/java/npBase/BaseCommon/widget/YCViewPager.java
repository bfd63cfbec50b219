// Stand-in for the maker's npBase library: a ViewPager whose swiping can be turned off. Written
// from its callers (MainActivity, HealthFragment).
package npBase.BaseCommon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YCViewPager extends ViewPager {

    private boolean canScroll = true;

    public YCViewPager(Context context) {
        super(context);
    }

    public YCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false stops paging by swipe; setCurrentItem still works.
     */
    public void setScanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}

// Stand-in for the ViewPagerIndicator library's CirclePageIndicator, whose served builds take only
// the old support-library ViewPager. It hands on to me.relex:circleindicator, an androidx
// ViewPager indicator: setViewPager(ViewPager) draws one dot per page.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import me.relex.circleindicator.CircleIndicator;

public class CirclePageIndicator extends CircleIndicator {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

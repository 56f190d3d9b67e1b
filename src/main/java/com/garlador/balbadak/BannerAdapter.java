/*
 * Supplies a ViewPager with one ImageView page per drawable id, building a page when the pager
 * asks for a position and taking it out of the container again when the pager drops it.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the auto-scrolling banner: one image per drawable id, in the order given.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held as passed, not copied; its size is the page count, and page n shows the id at index n.
     */
    private final ArrayList<Integer> bannerdata;

    public BannerAdapter(Context context, ArrayList<Integer> bannerdata) {
        this.context = context;
        this.bannerdata = bannerdata;
    }

    @Override
    public int getCount() {
        return bannerdata.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page object, so an identity check is
        // enough to pair a view with its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_XY stretches the image to the page bounds and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(bannerdata.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Without this removal, the views added by instantiateItem would pile up in the container
        // as the pager moves.
        container.removeView((View) object);
    }
}

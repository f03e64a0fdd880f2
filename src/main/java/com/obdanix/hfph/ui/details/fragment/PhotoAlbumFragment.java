/*
 * Shows a swipeable photo album built from a list of ImageInfo that must be handed in through
 * setList before the view is created. setPhotoView makes one ImageView per entry, and the pager
 * adapter reuses those same views as its pages, loading each picture by path through the shared
 * ImageLoader. The page-change listener rewrites the title, counter and description texts for the
 * selected entry. Tapping a picture posts a what-0 message carrying its path to mHandler, which
 * opens ImagePagerActivity with that single path.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.imageinfo.ImageInfo;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册fragment
 *
 */
public class PhotoAlbumFragment extends BaseDetailFragment{
    private View rootView;

    private TextView titleTv = null;
    private TextView numTv = null;
    private TextView contentTv = null;
    private List<ImageInfo> list;

    private ViewPager mViewPager;
    private ViewPagerAdapter adAdapter;

    private ImageView imageView;
    private List<ImageView> images;

    /**
     * Runs on the main thread; only what 0 is acted on, with the image path in obj, and any other
     * code falls through and is ignored.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String path = (String) msg.obj;
                    largeImage(path);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_photo_album_fragment, container, false);

        initView();
        return rootView;
    }

    /**
     * The text views are looked up first because setPhotoView writes the first entry's texts into
     * them.
     */
    private void initView() {
        titleTv = (TextView) rootView.findViewById(R.id.photo_album_title_tv);
        numTv = (TextView) rootView.findViewById(R.id.photo_album_number_tv);
        contentTv = (TextView) rootView.findViewById(R.id.photo_album_content_tv);

        setPhotoView();
    }

    /**
     * Does nothing when no list was set, so the pager stays without an adapter; otherwise the list
     * must hold at least one entry, since entry 0 fills the texts.
     */
    private void setPhotoView() {
        if (list == null) {
            return ;
        }
        // One ImageView per entry is built up front and reused, so page n is always images.get(n),
        // and the adapter count equals list.size().
        images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            images.add(imageView);
        }
        mViewPager = (ViewPager) rootView.findViewById(R.id.photo_album_photo_vp);
        adAdapter = new ViewPagerAdapter(list, mHandler, mViewPager);
        mViewPager.setAdapter(adAdapter);
        mViewPager.setOnPageChangeListener(pageChangeListener);

        titleTv.setText(Html.fromHtml(list.get(0).getTitle()));
        // Counter shows category, 1-based position and total, e.g. classify name "A" with 3
        // entries gives "A 1 / 3".
        numTv.setText(list.get(0).getClassify_name() + " " + 1 + " / " + list.size());
        contentTv.setText(Html.fromHtml(list.get(0).getInformation()));
    }

    /**
     * Pages are the prebuilt ImageViews from images, while picList supplies each page's image path
     * at the same index.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<ImageInfo> picList;

        public ViewPagerAdapter(List<ImageInfo> picList, Handler handler, ViewPager viewPager) {
            if (picList != null) {
                this.picList = picList;
            } else {
                this.picList = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a page matches only its
            // own ImageView.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // The view is only detached; it stays in images and is added again if the page is
            // recreated.
            view.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Captured as final so the click listener below can send this page's path.
            final String path = picList.get(position).getImgpath();
            ImageView imageView = (ImageView) images.get(position);

            ImageLoader.getInstance().displayImage(path, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loader passes back the view it was given, so the bitmap lands on this
                    // page's ImageView.
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(bitmap);
                }
                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Hands the path to mHandler as a what-0 message, and largeImage is then
                    // called from handleMessage.
                    mHandler.obtainMessage(0, path).sendToTarget();
                }
            });
            view.addView(images.get(position));
            // Returns the same view that was added so isViewFromObject can match them.
            return images.get(position);
        }
    }

    /**
     * Opens ImagePagerActivity with a one-item ArrayList under "image_urls" holding only the
     * tapped path.
     */
    private void largeImage(String path) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ImagePagerActivity.class);
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(path);
        intent.putExtra("image_urls", urls);
        startActivity(intent);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // i is zero-based; for i = 2 in a list of 5 the counter reads "<category> 3 / 5".
            ImageInfo info = list.get(i);
            // As in the first-page setup, these texts are rendered through Html.fromHtml.
            titleTv.setText(Html.fromHtml(info.getTitle()));
            numTv.setText(info.getClassify_name() + " " + (i + 1) + " / " + list.size());
            contentTv.setText(Html.fromHtml(info.getInformation()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    public List<ImageInfo> getList() {
        return list;
    }

    /**
     * Must be called before onCreateView; a list set later is not shown, because the pager is
     * built only once in setPhotoView.
     */
    public void setList(List<ImageInfo> list) {
        this.list = list;
    }
}

/*
 * Application subclass that holds process-wide static state for the screens: three filter column
 * lists, a list of up to five new-house items for comparison, the tracked activities and the
 * application context. onCreate has to run before any helper here is used, because it creates the
 * compare and activity lists, captures the context, configures Universal Image Loader and
 * registers the Umeng share platform keys. Screens then change these lists through the static
 * helpers. exit clears the lists, finishes every tracked activity and ends the process. The filter
 * lists are never created here and stay null until their setters are called.
 */
package com.obdanix.hfph.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.PlatformConfig;
import com.obdanix.hfph.R;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Assigned from getApplicationContext in onCreate, so it is null until the application has
     * been created.
     */
    private static Context mContext;

    // 筛选列表存储
    public static List<SearchSift> listDataColumnOne;

    /**
     * The filter column lists are shared by reference: callers get and replace the same static
     * list objects, and exit clears them in place.
     */
    public static List<SearchSift> getListDataColumnOne() {
        return listDataColumnOne;
    }

    public static void setListDataColumnOne(List<SearchSift> listDataColumnOne) {
        BaseApplication.listDataColumnOne = listDataColumnOne;
    }

    public static List<SearchSift> getListDataColumnTwo() {
        return listDataColumnTwo;
    }

    public static void setListDataColumnTwo(List<SearchSift> listDataColumnTwo) {
        BaseApplication.listDataColumnTwo = listDataColumnTwo;
    }

    public static List<SearchSift> getListDataColumnThree() {
        return listDataColumnThree;
    }

    public static void setListDataColumnThree(List<SearchSift> listDataColumnThree) {
        BaseApplication.listDataColumnThree = listDataColumnThree;
    }

    /**
     * Like listDataColumnOne, these are only assigned through their setters, so exit checks them
     * for null before clearing.
     */
    public static List<SearchSift> listDataColumnTwo;
    public static List<SearchSift> listDataColumnThree;

    // 新房对比列表
    public static List<NewHouseItemInfo> compareListItem;

    /**
     * Returns the live list, so callers that change it bypass the size and duplicate checks in
     * addItemToCompare.
     */
    public static List<NewHouseItemInfo> getCompareListItem() {
        return compareListItem;
    }

    public static void setCompareListItem(List<NewHouseItemInfo> compareListItem) {
        BaseApplication.compareListItem = compareListItem;
    }

    public static String appId = "YOUR_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new BaseApplication();
        //初始化list存储
        activityList = new LinkedList<>();
        // addItemToCompare, clearItemForCompare and addActivity do not check for null, so this
        // list and activityList must exist before they are called; each onCreate starts them
        // empty.
        compareListItem = new ArrayList<>();
        mContext = getApplicationContext();
        //初始化图片缓存
        initImageCache();
        //初始化友盟分享
        initShare();
    }
    //向外提供获取mContext的方法

    public static Context getContext() {
        // Returns the application context rather than an activity, so holding it in static fields
        // does not keep a screen alive.
        return mContext;
    }

    // 获取Application实例方法
    public static BaseApplication getInstance() {
        if (instance == null)
            instance = new BaseApplication();
        return instance;
    }

    //添加新房对比
    public static void addItemToCompare(Activity context, NewHouseItemInfo item) {

        // A null item is ignored silently, with no toast.
        if (item != null) {
            // Strictly less than 5, so the list holds at most five items; once it holds five, any
            // further add only shows the toast "5".
            if (getCompareListItem().size() < 5) {
                for (NewHouseItemInfo itemInfo : getCompareListItem()) {
                    // Duplicates are matched by item id with equals, not by object identity. For
                    // example, with stored ids A, B and C, adding id B shows the toast and
                    // returns, while adding id D appends a fourth entry.
                    if (itemInfo.getItemId().equals(item.getItemId())) {
                        ToastUtil.show(context, "你已经添加过了");
                        return;
                    }
                }

                // A new NewHouseItemInfo is built from the argument's getters with "0" as its
                // first constructor argument, and the list holds that new object, not the
                // caller's.
                NewHouseItemInfo newHouseItemInfo = new NewHouseItemInfo("0", item.getItemScore(), item.getIndexValue(), item.getItemId(), item.getSelfId(), item.getItemName(), item.getAddress(), item.getImgInfo(), item.getShortUrl(), item.getItemUrl(), item.getPhone400(), item.getSellPhone(), item.getAmap(), item.getBrokerAmount(), item.getBrokerRatio(), item.getMoney(), item.getStarScore(), item.getStarString(), item.getSpecialty(), item.getPhone(), item.getBrokerAge(), item.getUnit(), item.getRank());
                getCompareListItem().add(newHouseItemInfo);

            } else
                ToastUtil.show(context, "5");
        }
    }

    //移除对比表中的指定对象
    public static void removeItemForCompare(NewHouseItemInfo item) {
        if (item != null) {
            // Uses List.remove(Object). Because addItemToCompare stores a new object, passing an
            // element taken from getCompareListItem matches the stored entry.
            getCompareListItem().remove(item);
        }
    }

    //清空对比表对象
    public static void clearItemForCompare() {
        getCompareListItem().clear();
    }

    //存储所有activity
    private static List<Activity> activityList;

    // 添加Activity
    public static void addActivity(Activity activity) {
        // Activities that are already finishing are dropped from the list whenever a new one is
        // added.
        Iterator<Activity> iterator = activityList.iterator();
        // Iterator.remove is used so entries can be dropped during the traversal without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            Activity tracked = iterator.next();
            if (tracked != null && tracked.isFinishing())
                iterator.remove();
        }
        // The new activity is appended after the sweep, so it is kept for now even if it is
        // already finishing; the next addActivity call drops it.
        activityList.add(activity);
    }

    //创建自己的单例
    private static BaseApplication instance;

    //退出方法
    public void exit(Activity mainActivity) {
        try {

            if (listDataColumnOne != null)
                listDataColumnOne.clear();

            if (listDataColumnTwo != null)
                listDataColumnTwo.clear();

            if (listDataColumnThree != null)
                listDataColumnThree.clear();

            if (compareListItem != null)
                compareListItem.clear();

            // Only activities registered through addActivity are finished here.
            if (activityList != null && activityList.size() > 0) {
                for (Activity activity : activityList) {
                    if (activity != null)
                        activity.finish();
                }
            }

            // mainActivity is finished separately, so it is closed even if it was never registered
            // with addActivity.
            mainActivity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the process ends even when clearing or finishing throws. With
            // the process gone, all of the static state above is discarded.
            System.exit(0);
        }
    }

    /**
     * 初始化图片缓存
     */
    private void initImageCache() {
        // ARGB_8888 stores 4 bytes per pixel. Memory and disk caching are on for every image
        // displayed without its own options.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.view_message_image_loading)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.view_message_image_error)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // The disk cache limits are 50 * 1024 * 1024 = 52,428,800 bytes and 100 files.
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per image URI in the memory
        // cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheSize(50 * 1024 * 1024)    //缓存到文件的最大数据
                .discCacheFileCount(100)    //缓存到文件的最多数据
                .writeDebugLogs()   //写入debug调试信息
                .build();
        // ImageLoader is a singleton that must be initialized before any display call; doing it in
        // onCreate makes it ready for every screen.
        ImageLoader.getInstance().init(config);
        ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(imageLoaderConfiguration);

    }

    /**
     * 初始化友盟分享所需的ID·Key
     */
    private void initShare() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // 支付宝 appid
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
        // 易信 appkey
        PlatformConfig.setYixin("YOUR_YIXIN_APP_KEY");
        // Twitter appid appsecret
        PlatformConfig.setTwitter("YOUR_TWITTER_APP_ID", "YOUR_TWITTER_APP_SECRET");
        // Pinterest appid
        PlatformConfig.setPinterest("YOUR_PINTEREST_APP_ID");
        // 来往 appkey
        PlatformConfig.setLaiwang("YOUR_LAIWANG_APP_ID", "YOUR_LAIWANG_APP_SECRET");
    }

}

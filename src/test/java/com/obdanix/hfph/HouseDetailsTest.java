/*
 * Covers the house details screen and the screens it opens, using one house id with full data, a
 * second for comparison, and an id with no data. house opens details with both a page address and
 * an item id. tap clicks and returns the started screen, and shows checks for texts anywhere in a
 * window. Compare state lives in BaseApplication and outlasts a single screen, so tests that count
 * it clear it first. Sign-in is done by writing the user name into PreferenceUtil.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.ui.details.AroundMapActivity;
import com.obdanix.hfph.ui.details.HouseComparisonActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.details.HouseSubmitActivity;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The house details screen, its bottom bar and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsTest extends AppTestBase {

    /** Opens a house as the ranking list and the map do. */
    private static Activity house(String itemId) {
        // The id is passed both inside the page address and as its own extra, as the ranking list
        // and the map pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class)
                .putExtra("webUrl", "http://newhouse.example/wap.php/paihang/item/itemid/" + itemId + "/source/app")
                .putExtra("itemId", itemId);
        Activity details = Robolectric.buildActivity(HouseDetailsActivity.class, intent).setup().get();
        settle();
        return details;
    }

    private static Activity tap(Activity screen, int id) {
        // Settling after the click makes sure the started screen is recorded before follow reads
        // it; id must be a view that starts a new screen.
        screen.findViewById(id).performClick();
        settle();
        return follow(screen);
    }

    private static boolean shows(Activity screen, String... texts) {
        // The whole decor view is searched, so texts in any part of the page count. The check
        // passes only if every text is present, in any order.
        List<String> shown = visibleTexts(screen.getWindow().getDecorView());
        return shown.containsAll(Arrays.asList(texts));
    }

    @Test
    public void showsTheHouseInAllItsParts() {
        Activity details = house("109");
        assertEquals("高新云璟", text(details, R.id.toolbar_centre_tv));
        assertEquals("高新云璟", text(details, R.id.top_view_name_tv));
        // Each header field wraps the raw value in its own label and unit, for example the picture
        // count as 共…张 and the price as 均…元/㎡.
        assertEquals("共10张", text(details, R.id.top_view_count_tv));
        assertEquals("均17500元/㎡", text(details, R.id.top_view_price_tv));
        assertEquals("地址：高新路56号", text(details, R.id.top_view_address_tv));
        assertEquals("94分", text(details, R.id.assess_view_brand_tv));
        assertEquals("74分", text(details, R.id.assess_view_price_tv));
        assertEquals("面积区间：66-141㎡", text(details, R.id.type_view_area_tv));
        assertEquals("本楼盘：2016-08 17500元/㎡", text(details, R.id.trend_view_item_tv));
        // selling points, news part (hotline, offer), comments
        assertTrue(shows(details, "地铁沿线", "名校学区", "品牌开发商", "在售楼盘", "400-800-1010转109", "存2万抵5万",
                "高新核心位置，上班方便。"));
    }

    @Test
    public void bottomBarComparesCallsAndCollects() {
        // The compare list is held by BaseApplication and outlives a single screen. Clearing it
        // first keeps houses added by earlier tests from changing the counts.
        BaseApplication.clearItemForCompare();
        Activity first = house("101");
        first.findViewById(R.id.bottombar_contrast_ly).performClick();
        settle();
        assertEquals("1", text(first, R.id.compare_numtext_tv));
        first.findViewById(R.id.compare_numtext_tv).performClick();
        // With one house in the list, tapping the badge only shows a toast; at least two houses
        // are needed before the compare list opens.
        assertEquals("最少选择两个楼盘进行对比", ShadowToast.getTextOfLatestToast());

        Activity second = house("109");
        second.findViewById(R.id.bottombar_contrast_ly).performClick();
        settle();
        assertEquals("2", text(second, R.id.compare_numtext_tv));
        // The first screen's badge also reads 2, so every badge reflects the shared compare list,
        // not a per-screen count.
        assertEquals("2", text(first, R.id.compare_numtext_tv));
        assertTrue(tap(second, R.id.compare_numtext_tv) instanceof CompareListActivity);

        second.findViewById(R.id.bottombar_call_ly).performClick();
        Intent call = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hotline and extension are dialled as one number, with the extension after a comma
        // pause.
        assertEquals("tel:400-800-1010,109", call.getDataString());

        second.findViewById(R.id.toolbar_right_collect_btn).performClick();
        // Without a user name, the collect button opens a login prompt. Setting the user name in
        // preferences is enough for the next tap to collect.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该操作需要登录后进行\n要登录吗?"));
        PreferenceUtil.setUserName(second, "zhangwei");
        second.findViewById(R.id.toolbar_right_collect_btn).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownHouseKeepsTheEmptyScreen() {
        BaseApplication.clearItemForCompare();
        Activity details = house("999");
        // An id with no data leaves the layout's default texts in place.
        assertEquals("", text(details, R.id.toolbar_centre_tv));
        assertEquals("楼盘名称", text(details, R.id.top_view_name_tv));
        assertEquals("均价待定", text(details, R.id.top_view_price_tv));
        // nothing to call or compare; booking falls back to the form
        details.findViewById(R.id.bottombar_call_ly).performClick();
        // With no hotline there is nothing to dial, so no intent is recorded.
        assertNull(shadowOf(details).getNextStartedActivity());
        details.findViewById(R.id.bottombar_contrast_ly).performClick();
        settle();
        assertEquals(0, BaseApplication.getCompareListItem().size());
        // The compare tap adds nothing, but the booking button still opens the submit form.
        assertTrue(tap(details, R.id.bottombar_house_ly) instanceof HouseSubmitActivity);
    }

    @Test
    public void introduceInfoTrendAndMapShowTheHouse() {
        Activity details = house("101");
        Activity around = tap(details, R.id.top_view_map_ly);
        assertTrue(around instanceof AroundMapActivity);
        assertEquals("曲江观澜", text(around, R.id.toolbar_centre_tv));
        // Markers are read from the map itself. The first one is the house, and its latitude is
        // compared to within 1e-6.
        List<Marker> pins = ((MapView) around.findViewById(R.id.around_map_mapview)).getMap().getMapScreenMarkers();
        assertEquals("曲江观澜", pins.get(0).getTitle());
        assertEquals(34.205, pins.get(0).getPosition().latitude, 1e-6);

        Activity introduce = tap(details, R.id.top_view_tag_ly);
        assertTrue(shows(introduce, "曲江观澜", "占地面积：4万㎡", "绿化率：35%", "总栋数：8栋", "采暖费：5.8元/平米·月",
                "开发商：长安曲江置业有限公司", "开盘时间：2016年5月"));

        Activity info = tap(details, R.id.news_view_dgzx_tv);
        assertTrue(shows(info, "头条：曲江板块新房成交量上涨"));

        Activity trend = tap(details, R.id.trend_view_title_ly);
        assertEquals("房价走势", text(trend, R.id.toolbar_centre_tv));
        // The toolbar back button finishes the trend screen.
        trend.findViewById(R.id.toolbar_left_back_btn).performClick();
        assertTrue(trend.isFinishing());
    }

    @Test
    public void assessmentPartsNeedASignIn() {
        Activity assess = tap(house("101"), R.id.top_view_assess_tv);
        assertEquals("曲江观澜", text(assess, R.id.item));
        assertTrue(shows(assess, "长安曲江置业有限公司", "西安市房预售字第2016XXX号"));
        assess.findViewById(R.id.power_textview).performClick();
        // Before sign-in, the power tab opens the login prompt instead of switching parts.
        settle();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该操作需要登录后进行\n要登录吗?"));
        // the part already shown stays shown
        assess.findViewById(R.id.overview_textview).performClick();
        settle();
        assertTrue(visibleTexts(assess.findViewById(R.id.framelayout)).contains("长安曲江置业有限公司"));

        PreferenceUtil.setUserName(assess, "zhangwei");
        // tabs and parts are parallel arrays: after tab i is clicked, the frame must show every
        // text in parts[i].
        int[] tabs = {R.id.power_textview, R.id.scenemating_textview, R.id.canprice_textview};
        String[][] parts = {{"注册资金", "2亿元"}, {"地下车库", "集中供暖"}, {"可成交价", "首付分期，总价9.8折"}};
        for (int i = 0; i < tabs.length; i++) {
            assess.findViewById(tabs[i]).performClick();
            settle();
            assertTrue(visibleTexts(assess.findViewById(R.id.framelayout)).containsAll(Arrays.asList(parts[i])));
        }
    }

    @Test
    public void comparisonShowsSevenParts() {
        // The comparison screen is opened already signed in. Its ids come as a comma-separated
        // list whose order sets the left and right house.
        PreferenceUtil.setUserName(RuntimeEnvironment.getApplication(), "zhangwei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseComparisonActivity.class)
                .putExtra("webUrl", "http://newhouse.example/wap.php/paihang/compare/itemid/101,109/source/app")
                .putExtra("itemId", "101,109");
        Activity compare = Robolectric.buildActivity(HouseComparisonActivity.class, intent).setup().get();
        settle();
        assertEquals("曲江观澜", text(compare, R.id.house_comparison_left_tv));
        assertEquals("高新云璟", text(compare, R.id.house_comparison_right_tv));
        int[] tabs = {R.id.comparison_first_rb, R.id.comparison_second_rb, R.id.comparison_third_rb, R.id.comparison_fourth_rb,
                R.id.comparison_fifth_rb, R.id.comparison_sixth_rb, R.id.comparison_seventh_rb};
        String[] parts = {"最新报价", "注册资金", "所属居住圈", "大型广场", "社区规模", "地下车库", "存2万抵5万"};
        // Each radio button swaps the fragment container, which must then show the matching text
        // from parts.
        for (int i = 0; i < tabs.length; i++) {
            compare.findViewById(tabs[i]).performClick();
            settle();
            List<String> shown = visibleTexts(compare.findViewById(R.id.comparison_fragment_container));
            assertTrue(shown.toString(), shown.contains(parts[i]));
        }
    }

    @Test
    public void photoAlbumOpensTheLargeImage() {
        Activity album = tap(house("101"), R.id.top_view_fl);
        assertEquals("曲江观澜效果图1", text(album, R.id.photo_album_title_tv));
        // The album opens on the first group and its first picture; switching to the floor-plan
        // tab retitles it.
        assertEquals("效果图 1 / 2", text(album, R.id.photo_album_number_tv));
        album.findViewById(R.id.photo_album_hxt_rb).performClick();
        settle();
        assertEquals("曲江观澜户型图1", text(album, R.id.photo_album_title_tv));

        // Tapping the first clickable image passes only that picture's address in image_urls, so
        // the large-image indicator reads 1/1.
        ImageView photo = firstClickableImage(album.findViewById(R.id.photo_album_container));
        photo.performClick();
        settle();
        Activity large = follow(album);
        assertTrue(large instanceof ImagePagerActivity);
        assertEquals(Arrays.asList("http://img.newhouse.example/uploadfile/101/105_1.png"), large.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals("1/1", text(large, R.id.indicator));
    }

    private static ImageView firstClickableImage(View view) {
        // Depth-first search that checks a view before its children and visits children in order.
        // It returns null when no ImageView in the tree has a click listener.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstClickableImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

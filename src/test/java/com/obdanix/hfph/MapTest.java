/*
 * Tests map search inside MainActivity after its map tab has been selected. The helpers read
 * marker titles from the AMap's on-screen markers, tap a marker by calling the fragment's listener
 * directly, and tap a list row found by its visible text. The tests cover: district markers
 * leading down to houses and a details intent, district and price filters combining, keyword
 * search, a finger-drawn area search, and MapMainActivity used on its own.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.map.MapMainActivity;
import com.obdanix.hfph.ui.map.fragment.MapIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 地图找房: district markers, filter and keyword search, the finger-drawn area search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp") // a screen that holds the whole city at the map's zoom
public class MapTest extends AppTestBase {

    /** The main screen, switched to the map as its 地图找房 tab does. */
    private static Activity openMap() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clicking this view puts the map fragment in place. tapMarker relies on it, because its
        // cast assumes a MapIndexFragment in ll_maincontent.
        main.findViewById(R.id.tv_dtzf).performClick();
        settle();
        return main;
    }

    private static AMap map(Activity main) {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    private static List<String> markers(Activity main) {
        List<String> titles = new ArrayList<>();
        // Only markers currently on screen are returned. The map's fixed screen size therefore
        // decides which markers the tests see.
        for (Marker marker : map(main).getMapScreenMarkers()) {
            // A title "A\nB" adds the two entries "A" and "B". The returned list keeps marker
            // order, then line order within each marker.
            titles.addAll(Arrays.asList(marker.getTitle().split("\n"))); // a cluster lists its houses a line each
        }
        return titles;
    }

    /** Taps a marker: the map hands it to the fragment's marker listener. */
    private static void tapMarker(Activity main, String title) {
        MapIndexFragment fragment = (MapIndexFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.ll_maincontent);
        for (Marker marker : map(main).getMapScreenMarkers()) {
            // The match is on the whole title, so a clustered marker can only be tapped by its
            // full multi-line text.
            if (title.equals(marker.getTitle())) {
                // The listener is called directly, without a touch on the map view, so no screen
                // coordinates are needed.
                fragment.onMarkerClick(marker);
                settle();
                return;
            }
        }
        // The failure message lists the titles that were present, which helps when the expected
        // marker is missing.
        throw new AssertionError("no marker " + title + " in " + markers(main));
    }

    private static void tapRow(Activity main, int listId, String text) {
        ListView list = (ListView) main.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row. Rows that are not laid out
            // are still found, and that fresh row is what gets clicked.
            View row = list.getAdapter().getView(i, null, list);
            if (visibleTexts(row).contains(text)) {
                list.performItemClick(row, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void districtsShowAndTheirMarkersLeadToHouses() {
        Activity main = openMap();
        assertEquals(Arrays.asList("城东", "城南", "城西", "城北", "高新"), markers(main));

        // Tapping a district marker replaces the five district markers with that district's
        // houses.
        tapMarker(main, "城东");
        assertEquals(Arrays.asList("浐灞半岛", "浐河湾", "长乐华庭"), markers(main));

        tapMarker(main, "浐灞半岛");
        // The house marker starts HouseDetailsActivity. getNextStartedActivity consumes that
        // intent.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("103", details.getStringExtra("itemId"));
        assertEquals("http://newhouse.example/wap.php/paihang/item/itemid/103/source/app", details.getStringExtra("webUrl"));
    }

    @Test
    public void filtersAndKeywordSearchShowTheirHouses() {
        Activity main = openMap();
        main.findViewById(R.id.rl_district).performClick();
        // lv_list_one holds the districts. Choosing one fills lv_list_two with its sub-areas,
        // which the next line checks.
        tapRow(main, R.id.lv_list_one, "城南");
        assertEquals(Arrays.asList("曲江", "小寨"), visibleTexts(main.findViewById(R.id.lv_list_two)));
        tapRow(main, R.id.lv_list_two, "小寨");
        // Choosing a second-level row closes the filter panel.
        assertEquals(View.GONE, main.findViewById(R.id.rl_row_one).getVisibility());
        assertEquals(Arrays.asList("小寨天地", "雁塔名苑"), markers(main));
        // the price joins the district already chosen
        main.findViewById(R.id.rl_price).performClick();
        // Of the two 小寨 houses, only one passes this price band, so a single marker is left.
        tapRow(main, R.id.lv_list_one, "16000元以上");
        assertEquals(Arrays.asList("雁塔名苑"), markers(main));

        ((EditText) main.findViewById(R.id.et_newhouse_keyword)).setText("浐灞");
        settle();
        // Typing opens the suggestion panel. The search click below closes it and leaves only the
        // matching house.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_autocomplet).getVisibility());
        main.findViewById(R.id.iv_newhouse_search).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.rl_autocomplet).getVisibility());
        assertEquals(Arrays.asList("浐灞半岛"), markers(main));
    }

    @Test
    public void fingerDrawnAreaShowsTheHousesInside() {
        Activity main = openMap();
        main.findViewById(R.id.ll_hqss).performClick();
        settle();
        View paint = main.findViewById(R.id.fingerPaintView);
        assertEquals(View.VISIBLE, paint.getVisibility());
        // a small ring around 高新云璟 (108.893,34.233)
        Point c = map(main).getProjection().toScreenLocation(new LatLng(34.233, 108.893));
        float[][] ring = {{c.x - 30, c.y - 30}, {c.x + 30, c.y - 30}, {c.x + 30, c.y + 30}, {c.x - 30, c.y + 30}};
        long t = SystemClock.uptimeMillis();
        // DOWN is at the first corner, MOVEs go to corners 1 to 3 at t+1 to t+3, and UP at t+9
        // repeats the last corner.
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ring[0][0], ring[0][1], 0));
        for (int i = 1; i < ring.length; i++) {
            paint.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, ring[i][0], ring[i][1], 0));
        }
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, ring[3][0], ring[3][1], 0));
        settle();
        assertEquals(Arrays.asList("高新云璟"), markers(main));
        // the search ends the drawing mode
        assertEquals(View.GONE, paint.getVisibility());
        // After the search, the label returns to its sift_hqss text.
        assertEquals(main.getString(R.string.sift_hqss), ((TextView) main.findViewById(R.id.tv_hqss)).getText().toString());
    }

    @Test
    public void mapScreenOpenedByIntentShowsFilteredHouses() {
        openMap(); // the app's start loads the filter lists
        // Built without an intent, so the screen shows its default state until the filter rows are
        // tapped.
        Activity map = Robolectric.buildActivity(MapMainActivity.class).setup().get();
        settle();
        map.findViewById(R.id.rl_district).performClick();
        tapRow(map, R.id.lv_list_one, "城东");
        tapRow(map, R.id.lv_list_two, "浐灞");
        assertEquals(Arrays.asList("浐灞半岛", "浐河湾"), markers(map));
    }
}

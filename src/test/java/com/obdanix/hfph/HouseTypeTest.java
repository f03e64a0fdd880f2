/*
 * Drives the house-type screens of house 101 from the list screen to one type. The house id is
 * written to the details preferences before the list activity is built. The test then checks the
 * per-class counts and the first type, narrows the list with the two-room tab, and opens the
 * second row in HouseTypeActivity.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.ui.details.HouseTypeActivity;
import com.obdanix.hfph.ui.details.HouseTypeListActivity;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The house types of a house: the count per room class, the list of a class and one type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HouseTypeTest extends AppTestBase {

    @Test
    public void typesAreCountedListedByClassAndShown() {
        // the details' type section opens the list with no extras; it reads the house id they left
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemId", "101");
        // The list activity gets no intent, so it finds the house only through the preference
        // written just above; that write must come first.
        Activity types = Robolectric.buildActivity(HouseTypeListActivity.class).setup().get();
        settle();
        List<String> texts = visibleTexts(types.getWindow().getDecorView());
        // The bracketed counts are 1 + 2 + 2 + 1 = 6 types in all. The test checks only that these
        // texts appear, not their order.
        assertTrue(texts.toString(), texts.containsAll(List.of("一室（1）", "两室（2）", "三室（2）", "四室（1）", "一室一厅一卫", "66㎡")));

        // The two-room radio button filters the list. The adapter count of 2 below matches the
        // "两室（2）" label.
        types.findViewById(R.id.typelist_two_rb).performClick();
        settle();
        ListView list = (ListView) types.findViewById(R.id.type_list_content_lv);
        assertEquals(2, list.getAdapter().getCount());
        texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("A户型", "B户型", "两室两厅一卫", "91㎡", "97㎡")));

        // Position 1 is the second row, which is B户型 in the filtered list; the same value is
        // passed as its id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity type = follow(types);
        assertTrue(type instanceof HouseTypeActivity);
        assertEquals("B户型", ((TextView) type.findViewById(R.id.type_sell_tv)).getText().toString());
        assertEquals("两室两厅一卫", ((TextView) type.findViewById(R.id.type_num_tv)).getText().toString());
        assertEquals("97㎡", ((TextView) type.findViewById(R.id.type_area_tv)).getText().toString());
    }
}

/*
 * Tests tours and bookings. details() builds HouseDetailsActivity with an itemId extra and clicks
 * the given views. tap() clicks, settles and follows the screen that was started. The tests cover:
 * the car page and the viewing tour, where a sign-up raises the count by the number of people
 * entered; the booking form, which accepts only the code from the SMS that StubServer recorded; a
 * project link intercepted by the page's WebViewClient; and the group-buy sign-up.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.obdanix.hfph.ui.details.CallCarActivity;
import com.obdanix.hfph.ui.details.HouseCheckActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.details.HouseResevationActivity;
import com.obdanix.hfph.ui.details.HouseSubmitActivity;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.ui.house.activity.SignupActivity;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Tours and bookings: a house's viewing tour and its sign-up, the booking form, the car and the group-buy sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TourTest extends AppTestBase {

    /** The details of a house as the lists open them, with the given views tapped once loaded. */
    private static Activity details(String itemId, int... taps) {
        // itemId is passed as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("itemId", itemId);
        Activity details = Robolectric.buildActivity(HouseDetailsActivity.class, intent).setup().get();
        settle();
        // The taps run back to back with no settle between them, so each starts its screen and
        // both wait for follow().
        for (int id : taps) {
            details.findViewById(id).performClick();
        }
        return details;
    }

    private static Activity tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        settle();
        return follow(screen);
    }

    @Test
    public void detailsLeadToTheCarAndToTheTourWhoseSignUpRaisesItsCount() {
        // follow() takes the screen started last first
        Activity details = details("101", R.id.news_view_arrow2_iv, R.id.bottombar_house_ly);
        // The car page is the one started by the bottombar_house_ly tap.
        Activity car = follow(details);
        assertTrue(car instanceof CallCarActivity);
        assertEquals("http://newhouse.example/wap.php/paihang/callcar/itemid/101/source/app",
                shadowOf((WebView) car.findViewById(R.id.call_car_web)).getLastLoadedUrl());

        Activity tour = follow(details);
        assertTrue(tour instanceof HouseCheckActivity);
        assertEquals("城南品质楼盘看房团", text(tour, R.id.check_title_tv));
        List<String> texts = visibleTexts(tour.findViewById(R.id.check_team_lv));
        assertTrue(texts.toString(), texts.contains("曲江观澜") && texts.contains("小寨天地") && texts.contains("雁塔名苑"));
        // The suffix is stripped before parsing: "12人已报名" gives 12.
        int before = Integer.parseInt(text(tour, R.id.check_num_tv).replace("人已报名", ""));

        Activity form = tap(tour, R.id.check_apply_btn);
        assertTrue(form instanceof HouseResevationActivity);
        assertEquals("导购热线：400-800-1010转101", text(form, R.id.reservation_phone_btn));
        type(form, R.id.res_path_et, "7001");
        type(form, R.id.res_name_et, "王强");
        // Three people are entered, so the count shown later must rise by 3.
        type(form, R.id.res_number_et, "3");
        // A seven-digit number is rejected with the phone toast before the real number is typed.
        type(form, R.id.res_phone_et, "1391234");
        form.findViewById(R.id.check_apply_btn).performClick();
        settle();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.res_phone_et, "13912345678");
        form.findViewById(R.id.check_apply_btn).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        // A new details screen for 101 loads the count again. For example, 12 before gives
        // "15人已报名".
        assertEquals((before + 3) + "人已报名", text(details("101"), R.id.news_view_number_tv));
    }

    @Test
    public void bookingChecksTheTextedCode() {
        // opened from a house without a car page; it reads the house name and phone the details left
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemName", "小寨天地");
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemPhone", "400-800-1010转102");
        Activity form = Robolectric.buildActivity(HouseSubmitActivity.class).setup().get();
        // The house name read from the preferences shows as the field's hint; the field itself
        // stays empty until typed.
        assertEquals("小寨天地", ((EditText) form.findViewById(R.id.submit_house_et)).getHint().toString());
        type(form, R.id.submit_phone_et, "13787654321");
        form.findViewById(R.id.submit_code_btn).performClick();
        settle();
        // After the code request, the button shows a countdown ending in 秒.
        assertTrue(text(form, R.id.submit_code_btn).endsWith("秒"));
        // String.valueOf turns a missing SMS into "null", so find() fails as an assertion. The
        // first run of six digits is taken as the code.
        Matcher m = Pattern.compile("\\d{6}").matcher(String.valueOf(StubServer.lastSms("13787654321")));
        assertTrue(m.find());
        type(form, R.id.submit_house_et, "小寨天地");
        type(form, R.id.submit_name_et, "李娜");
        // This picks a six-digit code that is sure to differ from the one sent.
        type(form, R.id.submit_code_et, m.group().equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.submit_apply_btn).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.submit_code_et, m.group());
        form.findViewById(R.id.submit_apply_btn).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectLinkOnThePageOpensThatProject() {
        Bundle data = new Bundle();
        data.putString("webUrl", "http://newhouse.example/wap.php/paihang/item/itemid/101/source/app");
        data.putString("itemId", "101");
        Activity page = Robolectric.buildActivity(OpenUrlActivity.class, new Intent().putExtra("data", data)).setup().get();
        settle();
        WebView web = (WebView) page.findViewById(R.id.wv_main_webview);
        // Called directly, as the WebView would on a link click. The link carries item id 103.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://newhouse.example/wap.php/paihang/rankitem/itemid/103");
        Activity linked = follow(page);
        // The new page's data bundle holds the id taken from the link, not the 101 of the opening
        // page.
        assertEquals("103", linked.getIntent().getBundleExtra("data").getString("itemId"));
        // The group-buy tap on the linked page opens a sign-up form that names project 103.
        assertEquals("浐灞半岛", text(tap(linked, R.id.tv_tgbm), R.id.et_project_name));
    }

    @Test
    public void groupBuySignUpFromTheProjectPage() {
        Bundle data = new Bundle();
        data.putString("webUrl", "http://newhouse.example/wap.php/paihang/item/itemid/101/source/app");
        data.putString("itemId", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenUrlActivity.class).putExtra("data", data);
        Activity page = Robolectric.buildActivity(OpenUrlActivity.class, intent).setup().get();
        settle();
        Activity signup = tap(page, R.id.tv_tgbm);
        assertTrue(signup instanceof SignupActivity);
        assertEquals("曲江观澜", text(signup, R.id.et_project_name));
        // The project name is filled from the page and cannot be edited.
        assertFalse(signup.findViewById(R.id.et_project_name).isEnabled());
        type(signup, R.id.et_name, "王强");
        type(signup, R.id.et_mobile_num, "13912345678");
        signup.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("报名信息提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful sign-up the form finishes itself.
        assertTrue(signup.isFinishing());
    }
}

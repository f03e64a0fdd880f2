/*
 * Tests house 101's comment screens: writing a graded comment, the list with replies and likes,
 * replying while another row is liked, and the refusals for a signed-out writer and an empty
 * reply. open prepares a screen as the house details would, with the house id and name both as
 * extras and in the housedetailspref preferences, and waits for its loading requests. The tall
 * screen qualifier lets the list create a child view for more comments, since row searches only
 * created children; rows are found by content text and looked up again after each change.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.ui.details.CommentDetailsActivity;
import com.obdanix.hfph.ui.details.CommentWriteActivity;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The comments of a house: the list with replies and likes, and writing a comment with grades. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CommentTest extends AppTestBase {

    /**
     * A comment screen of house 101 opened as its details open it: the id and name as extras,
     * and the house id and name left in the details' preferences.
     */
    private static Activity open(Class<? extends Activity> screen) {
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemId", "101");
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemName", "曲江观澜");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "101").putExtra("name", "曲江观澜");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waiting here lets the screen's loading requests and callbacks finish before the test
        // reads it.
        settle();
        return activity;
    }

    /**
     * A View overload of AppTestBase.text for looking inside a single list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the comment with the given content. */
    private static View row(Activity comments, String content) {
        ViewGroup list = (ViewGroup) comments.findViewById(R.id.detail_content_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a content text view are skipped.
            if (row.findViewById(R.id.comment_item_content_tv) != null && content.equals(text(row, R.id.comment_item_content_tv))) {
                return row;
            }
        }
        // The failure lists the visible texts to show what the list held.
        throw new AssertionError("no comment " + content + " in " + visibleTexts(list));
    }

    @Test
    public void writtenCommentAndGradeShowUpInTheList() {
        logIn();
        Activity write = open(CommentWriteActivity.class);
        assertEquals("曲江观澜", text(write, R.id.comment_write_name_tv));
        ((RatingBar) write.findViewById(R.id.comment_write_address_rb)).setRating(1f);
        settle();
        ((EditText) write.findViewById(R.id.write_content_et)).setText("地铁开通后出行方便多了。");
        write.findViewById(R.id.write_submit_btn).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());

        Activity comments = open(CommentDetailsActivity.class);
        // The new comment is expected as the list's first child.
        View first = ((ViewGroup) comments.findViewById(R.id.detail_content_lv)).getChildAt(0);
        assertEquals("地铁开通后出行方便多了。", text(first, R.id.comment_item_content_tv));
        assertEquals("zhangwei", text(first, R.id.comment_item_name_tv));
        // 地段配套 was 90 from one grade; with the new 20 it is 55, shown in half stars as 60
        assertEquals("60.0分", text(comments, R.id.details_address_tv));
    }

    @Test
    public void commentsShowRepliesAndTakeALikeAndAReply() {
        logIn();
        Activity comments = open(CommentDetailsActivity.class);
        assertEquals("曲江观澜", text(comments, R.id.comment_details_name_tv));
        List<String> texts = visibleTexts(comments.findViewById(R.id.detail_content_lv));
        // Replies show as author:text lines inside the list.
        assertTrue(texts.toString(), texts.contains("李娜:同感，绿化确实不错。"));
        assertTrue(texts.toString(), texts.contains("周边学校好，适合有孩子的家庭。"));

        View row = row(comments, "户型方正，小区环境很好，就是价格有点高。");
        int agree = Integer.parseInt(text(row, R.id.comment_item_agree_tv));
        row.findViewById(R.id.comment_item_agree_ly).performClick();
        settle();
        assertEquals("+1", ShadowToast.getTextOfLatestToast());
        row = row(comments, "户型方正，小区环境很好，就是价格有点高。");
        // A like adds exactly one to the count read before tapping.
        assertEquals(String.valueOf(agree + 1), text(row, R.id.comment_item_agree_tv));
        row.findViewById(R.id.comment_item_agree_ly).performClick();
        settle();
        // A second like on the same comment is refused.
        assertEquals("请勿重复点赞", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.comment_item_review_ly).performClick();
        settle();
        // Tapping reply on a row opens the shared input bar of the screen.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_review_ly).getVisibility());
        ((EditText) comments.findViewById(R.id.comment_input_edit)).setText("价格确实偏高。");
        comments.findViewById(R.id.comment_send_btn).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Straight after sending, the reply shows with the user name; the fresh visit below shows
        // it under the account's real name.
        assertTrue(visibleTexts(comments.findViewById(R.id.detail_content_lv)).contains("zhangwei:价格确实偏高。"));

        // both are stored: a new visit shows them
        Activity again = open(CommentDetailsActivity.class);
        texts = visibleTexts(again.findViewById(R.id.detail_content_lv));
        assertTrue(texts.toString(), texts.contains("张伟:价格确实偏高。"));
        assertEquals(String.valueOf(agree + 1), text(row(again, "户型方正，小区环境很好，就是价格有点高。"), R.id.comment_item_agree_tv));
    }

    @Test
    public void likeWhileTheReplyBoxIsOpenKeepsTheReplyWithItsComment() {
        logIn();
        Activity comments = open(CommentDetailsActivity.class);
        String target = "户型方正，小区环境很好，就是价格有点高。";
        // The target row's reply count before its reply box is opened.
        int replies = Integer.parseInt(text(row(comments, target), R.id.comment_item_review_tv));
        row(comments, target).findViewById(R.id.comment_item_review_ly).performClick();
        settle();
        // A like on another row while the box is open must not move the reply target.
        row(comments, "周边学校好，适合有孩子的家庭。").findViewById(R.id.comment_item_agree_ly).performClick();
        settle();
        assertEquals("+1", ShadowToast.getTextOfLatestToast());
        type(comments, R.id.comment_input_edit, "物业费是多少？");
        comments.findViewById(R.id.comment_send_btn).performClick();
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The reply is counted on the row whose box was opened, not on the liked one.
        assertEquals(String.valueOf(replies + 1), text(row(comments, target), R.id.comment_item_review_tv));
    }

    @Test
    public void writingNeedsALoginAndAReplyNeedsText() {
        Activity write = open(CommentWriteActivity.class);
        ((EditText) write.findViewById(R.id.write_content_et)).setText("没登录也想说两句。");
        write.findViewById(R.id.write_submit_btn).performClick();
        settle();
        // Signed out, submitting shows a dialog instead of posting, and the screen stays open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(write.isFinishing());

        Activity comments = open(CommentDetailsActivity.class);
        // The text submitted while signed out was never stored.
        assertFalse(visibleTexts(comments.findViewById(R.id.detail_content_lv)).contains("没登录也想说两句。"));
        row(comments, "周边学校好，适合有孩子的家庭。").findViewById(R.id.comment_item_review_ly).performClick();
        settle();
        comments.findViewById(R.id.comment_send_btn).performClick();
        // No settle is needed: the empty reply is refused during the tap itself.
        assertEquals(comments.getString(R.string.review_null_error), ShadowToast.getTextOfLatestToast());
    }
}

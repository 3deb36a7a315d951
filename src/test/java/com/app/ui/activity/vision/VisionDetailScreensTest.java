/*
 * Exercises three Vision screens against answers set up through Net: the picture detail, the
 * notice detail and the picture upload form. Each test starts a screen, reads back the request it
 * made with Net.next to check method, path and sometimes body, and then waits with Net.until for
 * the answer's fields to reach the views. The form tests also drive a picker dialog, a date picker
 * and the system picture picker. The pick helper answers the picture picker by writing a small
 * JPEG into the cache directory and returning it as the picker's result.
 */
package com.app.ui.activity.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import news.NewsResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Vision picture detail (MelneFenVisionDetailActivity), notice detail (MelnefenVisionNoticeDetailAcivity) and picture upload form (MelneFenVisionSendActivity). */
@RunWith(AppTestRunner.class)
public class VisionDetailScreensTest {

    @Test
    public void pictureDetailShowsItsPictures() throws Exception {
        // The answer has two piclist entries, which is the count the adapter must reach below;
        // news_info's title is what the list header shows.
        MockWebServer server = Net.answer("news/id/7", "{\"title\":\"秋色\",\"reviews_num\":\"0\","
                + "\"news_info\":{\"id\":\"7\",\"title\":\"秋色\",\"source\":\"读者\"},"
                + "\"piclist\":[{\"id\":\"1\",\"pic_thumb\":\"/a.jpg\"},{\"id\":\"2\",\"pic_thumb\":\"/b.jpg\"}]}");
        // The id extra, 7, becomes the last segment of the request path checked next.
        MelneFenVisionDetailActivity detail = Robolectric.buildActivity(MelneFenVisionDetailActivity.class, new Intent().putExtra("id", 7)).setup().get();
        RecordedRequest request = Net.next(server, "news/id/7");
        assertEquals("GET /vision/index.php/Api/Vision/news/id/7", request.getMethod() + " " + request.getPath());
        RecyclerView list = detail.findViewById(R.id.recycle_list_vision_id);
        SuperBaseAdapter<?> adapter = (SuperBaseAdapter<?>) list.getAdapter();
        // The list fills only after the answer arrives, so the test waits until the adapter holds
        // both pictures before asserting the count.
        Net.until(() -> adapter.getDataCount() == 2);
        assertEquals(2, adapter.getDataCount());
        OnScreen.assertHasRoom(detail.findViewById(R.id.scroll_vision_id));
        // The title is read from the adapter's header layout, not from the activity's own views.
        assertEquals("秋色", ((TextView) adapter.getHeaderLayout().findViewById(R.id.vision_detail_tth_title_id)).getText().toString());

        // a comment goes to the same Vision service
        detail.onCommentSent("ok");
        RecordedRequest comment = Net.next(server, "/comment");
        assertEquals("POST /vision/index.php/Api/Vision/comment", comment.getMethod() + " " + comment.getPath());
        assertEquals("news_id=7&review=ok", comment.getBody().readUtf8());
    }

    @Test
    public void pictureDetailShowsItsCommentsAndItsHeaderSharesAndSaves() throws Exception {
        // One entry in reviews_first_page must yield exactly one row in the comment list; piclist
        // is empty here.
        MockWebServer server = Net.answer("news/id/7", "{\"title\":\"秋色\",\"reviews_num\":\"1\","
                + "\"news_info\":{\"id\":\"7\",\"title\":\"秋色\"},\"piclist\":[],"
                + "\"reviews_first_page\":[{\"web_username\":\"小王\",\"contents\":\"真美\",\"create_time\":\"1700000000\"}]}");
        MelneFenVisionDetailActivity detail = Robolectric.buildActivity(MelneFenVisionDetailActivity.class, new Intent().putExtra("id", 7)).setup().get();
        assertNotNull(Net.next(server, "news/id/7"));
        android.view.ViewGroup comments = detail.findViewById(R.id.detail_comment_listview_id);
        Net.until(() -> comments.getChildCount() == 1);
        android.view.View row = comments.getChildAt(0);
        assertEquals("小王", ((TextView) row.findViewById(R.id.comment_user_name_id)).getText().toString());
        assertEquals("真美", ((TextView) row.findViewById(R.id.comment_user_other_comment_id)).getText().toString());

        // The share and collect controls live in the list adapter's header layout, so they are
        // looked up from there.
        android.view.View header = ((SuperBaseAdapter<?>) ((RecyclerView) detail.findViewById(R.id.recycle_list_vision_id)).getAdapter()).getHeaderLayout();
        Net.tapLater();
        header.findViewById(R.id.comment_fx_id).performClick();
        // The share click must reach the server on a path carrying the picture's id, 7.
        assertNotNull(Net.next(server, "/vision/7/Share"));
        header.findViewById(R.id.comment_sc_id).performClick();
        // The collect click stores the picture locally: the app database must then hold a
        // LocationItem whose id is 7.
        assertTrue(com.app.ThisAppApplication.getDatabase().queryAll(location.LocationItem.class).stream().anyMatch(i -> i.getId() == 7));
    }

    @Test
    public void noticeDetailShowsTitleEditorAndSource() throws Exception {
        MockWebServer server = Net.answer("detail_affiche/id/5", "{\"title\":\"征稿启事\",\"editor\":\"张\",\"source\":\"本站\",\"create_time\":\"1700000000\",\"content\":\"<p>x</p>\"}");
        MelnefenVisionNoticeDetailAcivity notice = Robolectric.buildActivity(MelnefenVisionNoticeDetailAcivity.class, new Intent().putExtra("id", 5)).setup().get();
        // The id extra, 5, ends the notice path.
        assertEquals("/vision/index.php/Api/Vision/detail_affiche/id/5", Net.next(server, "detail_affiche/id/5").getPath());
        TextView title = notice.findViewById(R.id.vision_detail_tth_title_id);
        // The title is set only when the answer arrives, so the test waits for it.
        Net.until(() -> "征稿启事".contentEquals(title.getText()));
        assertEquals("征稿启事", title.getText().toString());
        String remark = ((TextView) notice.findViewById(R.id.vision_detail_tth_remark_id)).getText().toString();
        // The remark joins editor and source after their labels and then the formatted
        // create_time; only the first two digits of the year are checked, so the rest of the date
        // format is left open.
        assertTrue(remark, remark.startsWith("编辑:张 来源:本站 20"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void uploadFormOffersTheGivenColumnsAndAsksForOneFirst() throws Exception {
        // One column, sign fj and title 风景, is handed in through the _data extra; the column
        // picker must later list exactly this one row.
        ArrayList<NewsResponse> columns = new ArrayList<>();
        NewsResponse column = new NewsResponse();
        column.setSign("fj");
        column.setTitle("风景");
        columns.add(column);
        MelneFenVisionSendActivity form = Robolectric.buildActivity(MelneFenVisionSendActivity.class, new Intent().putExtra("_data", columns)).setup().get();

        Net.tapLater();
        // A finger's tap on 提交 in the title bar reaches the submit.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));
        // Idling the main looper lets posted work finish before the toast is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());

        // 栏目 and 时间 each stand in a row of their own, the value picked shown in the row tapped.
        android.view.View screen = form.getWindow().getDecorView();
        OnScreen.tap(OnScreen.withWord(screen, "栏目"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The column picker is a ComplaintSelectDialog added under the tag select.
        ComplaintSelectDialog picker = (ComplaintSelectDialog) form.getSupportFragmentManager().findFragmentByTag("select");
        RecyclerView rows = picker.getView().findViewById(R.id.complaint_select_recycler_id);
        assertEquals(1, ((SuperBaseAdapter<?>) rows.getAdapter()).getDataCount());
        // Tapping the row writes the chosen title into the form's name row, which is checked by
        // its id.
        OnScreen.tap(OnScreen.assertRowShown(rows, "风景"));
        assertEquals(R.id.complain_item_name_root_id, OnScreen.withWord(screen, "风景").getId());
        // DatePickerDialog counts months from zero, so month 4 given to updateDate shows as 05,
        // while the day is not zero-padded; that gives the text looked for in the time row.
        OnScreen.tap(OnScreen.withWord(screen, "时间"));
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).updateDate(2024, 4, 9);
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.id.complain_item_time_root_id, OnScreen.withWord(screen, "2024-05-9").getId());
        // The title field starts empty, showing only its hint.
        assertEquals("请输入标题", ((TextView) form.findViewById(R.id.complain_item_title_id)).getHint().toString());

        // once the pictures are up, the form itself is posted to the Vision service
        MockWebServer server = Net.answer("contribute_pic_submit", "{}");
        // params is private, so the test sets it by reflection to a map holding only a title and
        // then calls requestData directly.
        java.lang.reflect.Field params = MelneFenVisionSendActivity.class.getDeclaredField("params");
        params.setAccessible(true);
        params.set(form, new java.util.HashMap<>(java.util.Collections.singletonMap("title", "秋")));
        form.requestData();
        RecordedRequest post = Net.next(server, "contribute_pic_submit");
        assertEquals("POST /vision/index.php/Api/Vision/contribute_pic_submit", post.getMethod() + " " + post.getPath());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCoverPickedIsShownFromTheDeviceAndUploadedFirst() throws Exception {
        // Started without extras, so no columns are passed in.
        MelneFenVisionSendActivity form = Robolectric.buildActivity(MelneFenVisionSendActivity.class).setup().get();
        MockWebServer server = Net.answer("screenshot_pic_addupload", "{}");
        // a gallery picture through the grid's add tile, then the cover through the cover box
        android.widget.GridView grid = form.findViewById(R.id.vision_send_select_grid_img_id);
        // Child 0 of the grid is the add tile; tapping it starts the system picker that pick
        // answers.
        OnScreen.tap(grid.getChildAt(0));
        pick(form, "gallery.jpg");
        // the picture stands beside the add tile, three a row
        Net.until(() -> grid.getChildCount() == 2 && OnScreen.shown(grid.getChildAt(1)));
        OnScreen.assertApart(grid.getChildAt(0), grid.getChildAt(1));
        // Equal tops put the picture in the same row as the add tile.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        Net.tapLater();
        android.widget.ImageView cover = form.findViewById(R.id.vision_send_select_img_id);
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "请选择封面图"));
        pick(form, "cover.jpg");
        // the picture picked fills the box (the loading picture is a small icon), read from the device
        Net.until(() -> cover.getDrawable().getIntrinsicWidth() == cover.getWidth());
        assertEquals(cover.getWidth(), cover.getDrawable().getIntrinsicWidth());

        ((TextView) form.findViewById(R.id.complain_item_name_id)).setTag("fj");
        ((TextView) form.findViewById(R.id.complain_item_title_id)).setText("秋");
        Net.tapLater();
        // Column tag fj and title 秋 pass the form's checks, so submit goes on to the uploads.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));
        // the first the server hears of the pictures is the cover's upload
        RecordedRequest upload = Net.next(server, "/");
        assertEquals("/vision/index.php/Api/Vision/screenshot_pic_addupload", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("cover.jpg"));
    }

    /** The system picker hands back one picture file of the given name. */
    private static void pick(MelneFenVisionSendActivity form, String name) throws Exception {
        // Runs main-looper tasks due within one second, so a picker start posted with a delay has
        // happened before the started intent is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        // A real 4x4 JPEG is written to the app cache so that the screen can decode what it reads
        // from the returned file URI.
        java.io.File file = new java.io.File(form.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result comes back as RESULT_OK with the file URI as data, the shape of a picker's
        // answer.
        org.robolectric.Shadows.shadowOf(form).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the class-post screens with Robolectric: list, detail page, delete, create, picture pick
 * and upload, share, and paging. Each test opens a screen through IntentUtil and acts on it
 * through the shared driver d. It then checks both what is shown and what reached the server, read
 * back with lastRequest. Loading is asynchronous, so every check that depends on a server answer
 * or a page load first waits with d.until. The detail page's HTML is not rendered; it is read from
 * the WebView's Robolectric shadow.
 */
package com.mimeria.teacher.clazz.classtrends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.mimeria.teacher.R;
import com.mimeria.teacher.clazz.ClazzTestSupport;
import com.mimeria.teacher.entity.model.ClassTrendsBean;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** 班级动态 (班级秀): the class's posts, delete with confirmation, the native post, a new post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassTrendsTest extends ClazzTestSupport {

    /**
     * Opens the post list for class 301 and returns its RecyclerView once rows has been given a
     * count of 1, so the tests start from a list that has been filled.
     */
    private RecyclerView openList() throws Exception {
        open(c -> IntentUtil.gotoClassTrends(c, "301"));
        return rows(list(R.id.recyclerView), 1);
    }

    /**
     * Returns the HTML last handed to loadDataWithBaseURL on the current screen's showdiarys
     * WebView. The caller must first wait for a load: before one, getLastLoadDataWithBaseURL is
     * null and reading .data throws.
     */
    private String loadedPage() {
        WebView web = d.current().findViewById(R.id.showdiarys);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listsThePostsOpensOneAndDeletesOnlyWhenConfirmed() throws Exception {
        RecyclerView rv = openList();
        assertTrue(texts(rv).contains("加减巧算小竞赛"));
        // The list request must carry the class id from the intent.
        assertTrue(lastRequest("GET /teacher/class-status/list").query.contains("org_class_id=301"));

        d.find("text/加减巧算小竞赛").performClick();
        ClassTrendsDetailActivity detail = d.on(ClassTrendsDetailActivity.class);
        // The post is loaded into the WebView asynchronously, so this waits until the shadow has
        // recorded a load before loadedPage is read.
        d.until("the post", () -> shadowOf((WebView) detail.findViewById(R.id.showdiarys)).getLastLoadDataWithBaseURL() != null);
        assertTrue(loadedPage().contains("<h1>加减巧算小竞赛</h1>"));
        // The page is loaded with the app's asset folder as its base, so relative references in
        // the HTML resolve to bundled assets.
        assertEquals("file:///android_asset/", shadowOf((WebView) detail.findViewById(R.id.showdiarys)).getLastLoadDataWithBaseURL().baseUrl);
        d.back();

        ClassTrendsListActivity list = d.on(ClassTrendsListActivity.class);
        d.tap("删除");
        assertEquals("是否删除班级秀?", text("text/是否删除班级秀?"));
        // Cancelling the confirmation must send nothing, so no delete request is recorded at all.
        d.tap("取消");
        assertEquals(null, lastRequest("POST /teacher/class-status/delete"));
        d.tap("删除");
        d.tap("确定");
        // The row goes away only after the server answers the delete, hence the wait; the other
        // post must stay.
        d.until("the post gone", () -> !texts(list(R.id.recyclerView)).contains("加减巧算小竞赛"));
        assertTrue(texts(list(R.id.recyclerView)).contains("第一讲课堂风采"));
        // The deleted post's id goes out as the status_id query parameter.
        assertEquals("status_id=2", lastRequest("POST /teacher/class-status/delete").query);
    }

    @Test
    public void aKeyOtherThanBackLeavesThePostOpen() throws Exception {
        openList();
        d.find("text/第一讲课堂风采").performClick();
        ClassTrendsDetailActivity detail = d.on(ClassTrendsDetailActivity.class);
        d.until("the post", () -> shadowOf((WebView) detail.findViewById(R.id.showdiarys)).getLastLoadDataWithBaseURL() != null);
        // A key other than back goes through dispatchKeyEvent, and the detail screen must not
        // start finishing on it.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(detail.isFinishing());
        d.back();
        d.on(ClassTrendsListActivity.class);
    }

    @Test
    public void thePagesBridgeOpensANewPostForTheSameClass() throws Exception {
        openList();
        d.find("text/第一讲课堂风采").performClick();
        ClassTrendsDetailActivity detail = d.on(ClassTrendsDetailActivity.class);
        WebView web = detail.findViewById(R.id.showdiarys);
        d.until("the post", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page's script object is registered under the name "android". returnAndroid is called
        // by reflection on its runtime class, as the page's JavaScript would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("returnAndroid", String.class).invoke(bridge, "再写一篇");
        // The bridge first shows its argument as a toast, then opens the create screen.
        assertEquals("再写一篇", ShadowToast.getTextOfLatestToast());
        d.on(CreateTrendsActivity.class);
        d.until("the class's lessons", () -> lastRequest("GET /teacher/class-lessons/v2") != null);
        // The create screen asks for the lessons of the class the post came from, 301.
        assertEquals("class_id=301", lastRequest("GET /teacher/class-lessons/v2").query);
    }

    @Test
    public void aNewPostNeedsTitleAndTextAndIsPublishedOnTheChosenLesson() throws Exception {
        openList();
        d.tap("创建班级秀");
        CreateTrendsActivity create = d.on(CreateTrendsActivity.class);
        // Once the lessons arrive, the create screen preselects the latest one, 第6讲.
        d.until("the latest lesson chosen", () -> text("tv_more_name").equals("第6讲"));

        // Validation runs title first, then content; a press with either missing only toasts and
        // publishes nothing.
        d.tap("发布");
        assertEquals("请输入班级秀标题", ShadowToast.getTextOfLatestToast());
        d.type("html_title", "第三讲的小小数学家");
        d.tap("发布");
        assertEquals("请输入班级秀内容", ShadowToast.getTextOfLatestToast());
        // Typing is simulated by calling the editor's JavaScript bridge directly with the HTML,
        // the way the editor page reports a change.
        RichEditor editor = create.findViewById(R.id.re_main_editor);
        ((RichEditor.Bridge) shadowOf(editor).getJavascriptInterface("RichEditorBridge")).onTextChange("<p>同学们量出了教室的周长。</p>");

        d.tap("rl_switch_lesson");
        d.tap("第3讲");
        assertEquals("第3讲", text("tv_more_name"));
        d.tap("发布");
        ClassTrendsDetailActivity detail = d.on(ClassTrendsDetailActivity.class);
        String body = lastRequest("POST /teacher/class-status").body;
        // Choosing 第3讲 sends its lesson id, 3013, in the JSON body together with the title.
        assertTrue(body, body.contains("\"org_lesson_id\":3013") && body.contains("第三讲的小小数学家"));
        assertTrue(loadedPage().contains("同学们量出了教室的周长。"));
        d.back();
        d.on(ClassTrendsListActivity.class);
        // Back on the list, the new post shows up after the list reloads.
        d.until("the new post listed", () -> texts(list(R.id.recyclerView)).contains("第三讲的小小数学家"));
    }

    @Test
    public void aPostForALessonNotInTheListGoesOutWithoutALesson() throws Exception {
        // Lesson id 99 is not among class 303's lessons, so no lesson can be matched to it.
        open(c -> IntentUtil.gotoCreateTrends(c, "303", 99));
        CreateTrendsActivity create = d.on(CreateTrendsActivity.class);
        d.until("the class's lessons", () -> answered("GET /teacher/class-lessons/v2"));
        // The lesson chooser is opened and left with back, so no lesson is picked.
        d.tap("rl_switch_lesson");
        d.back();
        d.type("html_title", "没有讲次的班级秀");
        RichEditor editor = create.findViewById(R.id.re_main_editor);
        ((RichEditor.Bridge) shadowOf(editor).getJavascriptInterface("RichEditorBridge")).onTextChange("<p>课外活动</p>");
        d.tap("发布");
        d.on(ClassTrendsDetailActivity.class);
        String body = lastRequest("POST /teacher/class-status").body;
        // With no matching lesson, org_lesson_id goes out as 0.
        assertTrue(body, body.contains("\"org_lesson_id\":0") && body.contains("没有讲次的班级秀"));
    }

    @Test
    public void aPickTakesNoMorePicturesThanTheTwentyLeaveRoomFor() throws Exception {
        // Granting camera and storage up front lets the image button reach the picker without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(c -> IntentUtil.gotoCreateTrends(c, "301"));
        CreateTrendsActivity create = d.on(CreateTrendsActivity.class);
        StringBuilder html = new StringBuilder();
        // Nineteen images are put into the editor; the trailing ?i makes each of the 19 URLs
        // distinct.
        for (int i = 0; i < 19; i++) html.append("<img src=\"").append(StandInServer.url()).append("/files/img/trend-1.png?").append(i).append("\">");
        RichEditor editor = create.findViewById(R.id.re_main_editor);
        ((RichEditor.Bridge) shadowOf(editor).getJavascriptInterface("RichEditorBridge")).onTextChange(html.toString());
        // Gives the app time to take in the editor content before the button is tapped.
        d.settle(200);
        Intent pick = tapStarts("button_image");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // With 19 of the 20 used, the picker must be limited to one picture. The default true in
        // getBooleanExtra makes a missing extra fail the check.
        assertFalse("room for one picture: one is picked", pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    @Test
    public void aPickedPictureIsUploadedToTheClassStorage() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(c -> IntentUtil.gotoCreateTrends(c, "301"));
        CreateTrendsActivity create = d.on(CreateTrendsActivity.class);
        d.tap("button_image");
        // Robolectric hands the result to the request started for a result, so the intent repeats
        // the picker's action, type and category, and the picked file comes back as a file Uri.
        shadowOf(create).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(create))));
        // The picture is uploaded with a PUT to storage.
        d.until("the upload", () -> lastRequest("PUT /") != null);
        // A single screen view means only the activity window is left, so the progress dialog has
        // closed.
        d.until("the dialog closed", () -> d.screenViews().size() == 1);
        // An STS token is fetched before the upload.
        assertTrue(lastRequest("POST /aliyun/oss/sts_token_encrypt") != null);
        assertTrue(lastRequest("PUT /").path.endsWith(".jpg"));
    }

    @Test
    public void sharingAPostNeedsWeChatThenRecordsTheStep() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openList();
        d.find("text/第一讲课堂风采").performClick();
        d.on(ClassTrendsDetailActivity.class);
        d.until("the post", () -> shadowOf((WebView) d.current().findViewById(R.id.showdiarys)).getLastLoadDataWithBaseURL() != null);

        d.tap("分享");
        // Without the client installed, sharing toasts and stops, but the share_classShow tracking
        // event is still posted and no step report is sent.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        d.until("the share tracked", () -> lastRequest("POST /teacher/track").body.contains("share_classShow"));
        assertEquals(null, lastRequest("POST /teacher/task/step/do"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under that name with the package manager makes the install check
        // pass on the second tap.
        shadowOf(app().getPackageManager()).installPackage(weChat);
        d.tap("分享");
        d.until("the step report", () -> lastRequest("POST /teacher/task/step/do") != null);
        // The step report carries the post's lesson 3011 and step 11.
        assertEquals("org_lesson_id=3011&step_id=11", lastRequest("POST /teacher/task/step/do").query);
        // the picture of the page is taken from the WebView, which draws nothing here: no share
        d.until("the dialog closed", () -> d.screenViews().size() == 1);
    }

    @Test
    public void aFullPageLoadsTheNextPageOnce() throws Exception {
        // Signing in comes first because asTheApp posts the posts as the signed-in teacher before
        // the list is opened.
        signIn(ONE_ORG_PHONE, 0);
        // Twelve posts are created for class 302, so that the first page comes back full and
        // scrolling to its end triggers load-more.
        for (int i = 1; i <= 12; i++) {
            asTheApp("teacher/class-status", "{\"org_class_id\":302,\"org_lesson_id\":3021,\"title\":\"秀" + i + "\",\"content\":\"<p>" + i + "</p>\"}");
        }
        open(c -> IntentUtil.gotoClassTrends(c, "302"));
        RecyclerView rv = rows(list(R.id.recyclerView), 12);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The ampersands on both sides keep a value such as page=20 from matching.
        d.until("the next page asked for", () -> lastRequest("GET /teacher/class-status/list").query.contains("&page=2&"));
        // End means the second page answered and load-more has nothing further to ask for.
        d.until("the next page answered", () -> ((ClassTrendsAdapter) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // The list still holds 12 posts, so the second page added no duplicates.
        assertEquals("each post once", 12, ((ClassTrendsAdapter) rv.getAdapter()).getData().size());
    }

    @Test
    public void aFailedPullRefreshLeavesLoadMoreToRetry() throws Exception {
        signIn(ONE_ORG_PHONE, 0);
        // Twenty-five posts for class 303 fill a first page of 20 rows and leave more behind.
        for (int i = 1; i <= 25; i++) {
            asTheApp("teacher/class-status", "{\"org_class_id\":303,\"org_lesson_id\":3031,\"title\":\"暑期秀" + i + "\",\"content\":\"<p>" + i + "</p>\"}");
        }
        open(c -> IntentUtil.gotoClassTrends(c, "303"));
        RecyclerView rv = rows(list(R.id.recyclerView), 20);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline, so the pull refresh fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        d.pull("refreshLayout");
        BaseLoadMoreModule loadMore = ((ClassTrendsAdapter) rv.getAdapter()).getLoadMoreModule();
        // A failed refresh puts load-more into its Fail state, and load-more must be enabled again
        // so that a retry is possible.
        d.until("the refresh failed", () -> loadMore.getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertTrue("load-more is on again", loadMore.isEnableLoadMore());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Clearing the recorded requests means the next waits see only what the retry sends.
        StandInServer.clearRequests();
        d.tap("load_more_fail_layout");
        d.until("the first page again", () -> answered("GET /teacher/class-status/list"));
        // After a failed refresh the retry asks for page 1 again, not page 2.
        assertTrue(lastRequest("GET /teacher/class-status/list").query.contains("&page=1&"));
        // The list goes back to the top and settles, then a real scroll reaches its end and
        // triggers page 2.
        rv.scrollToPosition(0);
        d.settle(300);
        d.scroll("recyclerView");
        d.until("the next page asked for", () -> lastRequest("GET /teacher/class-status/list").query.contains("&page=2&"));
        d.until("the list loaded to its end", () -> loadMore.getLoadMoreStatus() == LoadMoreStatus.End);
        List<ClassTrendsBean> posts = ((ClassTrendsAdapter) rv.getAdapter()).getData();
        // Each post id appears once, so the retry and the second page together added no
        // duplicates.
        assertEquals("each post once", posts.size(), posts.stream().map(ClassTrendsBean::getId).distinct().count());
    }
}

/*
 * Robolectric tests of the home screen and the course screens it opens. They use the AppTestBase
 * helpers: logIn, open, next, nextStarted, waitFor and the stub server. Each test logs in with a
 * phone number that selects the backend data for that user and opens MainActivity. It then waits
 * for the course pager to fill from the network before it clicks views and checks texts,
 * visibility, cache entries and started intents. The helpers below read from whichever
 * MainActivity openMain opened last, so openMain must run first.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.educition.activity.ApkActivity;
import com.belsalin.educition.activity.CustomActivity;
import com.belsalin.educition.activity.LiveNewActivity;
import com.belsalin.educition.activity.LoginActivity;
import com.belsalin.educition.activity.OtherSettActivity;
import com.belsalin.educition.activity.TeacherCommentActivity;
import com.belsalin.educition.activity.TeacherDetailsActivity;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.TeacherDetailsBean;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.event.EventUtils;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.views.WanRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

    /**
     * The activity opened by the latest openMain call; pager() and card() read from it.
     */
    private MainActivity main;

    /**
     * Logs in before opening, so MainActivity starts with the cached login of that phone number.
     */
    private MainActivity openMain(String phone) {
        logIn(phone);
        main = open(MainActivity.class);
        return main;
    }

    private ViewPager pager() {
        return main.findViewById(R.id.act_main_viewpager);
    }

    /**
     * Casts the pager's adapter and returns the fragment that getItem gives for the position; the
     * refresh tests compare these references to detect rebuilt cards.
     */
    private Fragment card(int position) {
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager().getAdapter()).getItem(position);
    }

    /**
     * Fails with a ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header, one card per course, the guide layer, feedback, settings and double Back. */
    @Test
    public void mainScreen() {
        openMain("13800000001");
        // These header values come from the login data the backend returns for this number.
        assertEquals("小明", text(main.getWindow().getDecorView(), R.id.act_main_name));
        assertEquals("120", text(main.getWindow().getDecorView(), R.id.act_main_member));
        assertEquals("35", text(main.getWindow().getDecorView(), R.id.act_main_shell));
        // Courses load asynchronously, so the test waits for both pages before checking the empty
        // image.
        waitFor(() -> pager().getAdapter().getCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.act_main_empty).getVisibility());

        assertEquals(View.VISIBLE, main.findViewById(R.id.act_main_layer).getVisibility());
        main.findViewById(R.id.act_main_layerBtn).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.act_main_layer).getVisibility());
        // A freshly opened MainActivity keeps the layer hidden, so dismissing it is stored and not
        // only a view change.
        assertEquals(View.GONE, open(MainActivity.class).findViewById(R.id.act_main_layer).getVisibility());

        // A waitFor whose condition is already true separates consecutive clicks; each second
        // click in these tests is preceded by one.
        waitFor(() -> true);
        main.findViewById(R.id.act_main_feedback).performClick();
        Intent feedback = nextStarted(main);
        assertEquals(CustomActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen is opened at its fourth entry, index 3.
        assertEquals(3, feedback.getIntExtra("position", 0));
        waitFor(() -> true);
        main.findViewById(R.id.act_main_avatar).performClick();
        assertEquals(OtherSettActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The first Back only shows the toast and keeps the activity; the second Back finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A newer version opens the prompt; download needs an app for the link. */
    @Test
    public void updatePrompt() {
        openMain("13800000001");
        // peekNextStartedActivity checks without consuming, so the wait leaves the intent for
        // getNextStartedActivity below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ApkActivity prompt = open(ApkActivity.class, shadowOf(main).getNextStartedActivity());
        prompt.findViewById(R.id.act_show_confirm).performClick();
        // No activity resolves the download link yet, so the prompt reports that no matching
        // program exists.
        assertEquals("没有匹配的程序", ShadowToast.getTextOfLatestToast());

        // The resolver is registered for this exact view intent, so the link must equal the one
        // the prompt builds; the second click then starts a chooser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.example/educition-2.2.0.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        waitFor(() -> true);
        prompt.findViewById(R.id.act_show_confirm).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(prompt).getNextStartedActivity().getAction());
        waitFor(() -> true);
        prompt.findViewById(R.id.act_show_cancel).performClick();
        assertTrue(prompt.isFinishing());
    }

    /** No course gives the empty image and no page; refresh rebuilds the cards; LOG goes up once. */
    @Test
    public void emptyRefreshAndLogUpload() {
        // This number's backend data has no courses, so the empty image shows and the pager has no
        // pages.
        openMain("13800000004");
        waitFor(() -> main.findViewById(R.id.act_main_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, pager().getAdapter().getCount());

        // The LOG cache is seeded before the second openMain so the upload on opening carries the
        // marker line.
        CacheUtils.put(Constants.LOG, new ArrayList<>(Arrays.asList("marker-log-line")));
        openMain("13800000001");
        waitFor(() -> pager().getAdapter().getCount() == 2);
        waitFor(() -> server.logs().contains("marker-log-line"));
        Fragment first = card(0);
        main.findViewById(R.id.act_main_refresh).performClick();
        // Refresh must produce a new fragment at position 0, not only keep the count at two.
        waitFor(() -> pager().getAdapter().getCount() == 2 && card(0) != first);
        // Exactly one marker line shows that the refresh did not upload the log again.
        assertEquals(1, server.logs().stream().filter("marker-log-line"::equals).count());
    }

    /** The events MainActivity answers. */
    @Test
    public void events() {
        openMain("13800000001");
        waitFor(() -> pager().getAdapter().getCount() == 2);
        // The cached login is round-tripped through Gson with the member value changed from 120 to
        // 121. Only the JSON string "120" is replaced, and REFRESH_USERINFO must then show the new
        // value.
        LoginBean login = (LoginBean) CacheUtils.get(Constants.LOGININFO);
        CacheUtils.put(Constants.LOGININFO, new com.google.gson.Gson().fromJson(
                new com.google.gson.Gson().toJson(login).replace("\"120\"", "\"121\""), LoginBean.class));
        EventBus.getDefault().post(new EventUtils(Constants.REFRESH_USERINFO));
        // Checked without waiting, so the header is updated while the event is posted.
        assertEquals("121", text(main.getWindow().getDecorView(), R.id.act_main_member));

        EventBus.getDefault().post(new EventUtils(Constants.SUB_REFRESH));
        // SUB_REFRESH moves the pager to the second course.
        assertEquals(1, pager().getCurrentItem());

        Fragment first = card(0);
        EventBus.getDefault().post(new EventUtils(Constants.COMMENT));
        // COMMENT rebuilds the cards, which the test detects as a new fragment at position 0.
        waitFor(() -> card(0) != first);

        // LAYER and VIDEO are set before the token logout to check that the logout keeps them
        // while it clears the login and token.
        CacheUtils.put(Constants.LAYER, "1");
        CacheUtils.put(Constants.VIDEO, "1");
        EventBus.getDefault().post(new EventUtils(Constants.Token_Login));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(CacheUtils.get(Constants.LOGININFO));
        assertNull(CacheUtils.get(Constants.TOKENINFO));
        assertEquals("1", CacheUtils.get(Constants.LAYER));
        assertEquals("1", CacheUtils.get(Constants.VIDEO));
        assertNotNull(CacheUtils.get(Constants.DENSITY));

        // A second MainActivity checks that FINISH_MAIN closes whichever main screen is open.
        MainActivity other = open(MainActivity.class);
        EventBus.getDefault().post(new EventUtils(Constants.FINISH_MAIN));
        assertTrue(other.isFinishing());
    }

    /** The course card's fields, its raise and lower, entering the class and the lessons list. */
    @Test
    public void courseCard() {
        openMain("13800000001");
        waitFor(() -> pager().getAdapter().getCount() == 2 && card(0).getView() != null);
        View view = card(0).getView();
        // The card's texts fill in after its view exists, so the test waits for a non-empty class
        // name.
        waitFor(() -> text(view, R.id.frag_n_class_className).length() > 0);
        assertEquals("示例知行教育馆", text(view, R.id.frag_n_class_name));
        assertEquals("少儿英语启蒙", text(view, R.id.frag_n_class_className));
        assertEquals("课时：第四课时", text(view, R.id.frag_n_class_classContent));
        // Only the prefix is checked, since the time text depends on when the data was produced.
        assertTrue(text(view, R.id.frag_n_class_classTime).startsWith("时间：20"));
        assertEquals("学习进度：3/12", text(view, R.id.frag_n_class_progress));
        assertEquals(View.VISIBLE, view.findViewById(R.id.frag_n_class_liveIn).getVisibility());
        assertEquals("Anna 老师", text(view, R.id.frag_n_class_teacherName));
        assertEquals(4.5f, ((RatingBar) view.findViewById(R.id.frag_n_class_ratingBar)).getRating(), 0.01f);

        CardView cardView = view.findViewById(R.id.frag_n_class_layout);
        // The first click raises the card (positive elevation) and the second lowers it back to 0.
        cardView.performClick();
        assertTrue(cardView.getCardElevation() > 0);
        waitFor(() -> true);
        cardView.performClick();
        assertEquals(0f, cardView.getCardElevation(), 0.01f);

        waitFor(() -> true);
        view.findViewById(R.id.frag_n_class_liveIn).performClick();
        Intent[] started = new Intent[1];
        // The live screen starts asynchronously. The one-element array lets the lambda store the
        // started intent, because a lambda may only capture effectively final locals.
        waitFor(() -> (started[0] = nextStarted(main)) != null);
        Intent live = started[0];
        assertEquals(LiveNewActivity.class.getName(), live.getComponent().getClassName());
        // The channel is the classroom id with the prefix class_, here class_ plus 3001-4.
        assertEquals("class_3001-4", live.getStringExtra("channel"));
        assertEquals("9001", live.getStringExtra("teacherUid"));
        assertEquals("3001-4", live.getStringExtra("classRoom"));
        assertNotNull(live.getStringExtra("netlessToken"));

        waitFor(() -> true);
        view.findViewById(R.id.frag_n_class_bottomLayout).performClick();
        assertEquals(TeacherDetailsActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The second course is over: the over layer and label show, and the enter-class button is
        // gone.
        pager().setCurrentItem(1, false);
        waitFor(() -> card(1).getView() != null && text(card(1).getView(), R.id.frag_n_class_className).equals("趣味数学"));
        assertEquals(View.VISIBLE, card(1).getView().findViewById(R.id.frag_n_class_overLayout).getVisibility());
        assertEquals(View.VISIBLE, card(1).getView().findViewById(R.id.frag_n_class_overClass).getVisibility());
        assertEquals(View.GONE, card(1).getView().findViewById(R.id.frag_n_class_liveIn).getVisibility());
    }

    /** Lessons ten a page with their states, the comment view, and the end of paging. */
    @Test
    public void lessonsAndComment() {
        openMain("13800000001");
        waitFor(() -> pager().getAdapter().getCount() == 2 && card(0).getView() != null);
        waitFor(() -> text(card(0).getView(), R.id.frag_n_class_className).length() > 0);
        // The bottom of the card opens the lessons screen, whose texts are checked against the
        // first course.
        card(0).getView().findViewById(R.id.frag_n_class_bottomLayout).performClick();
        TeacherDetailsActivity details = next(main);
        View root = details.getWindow().getDecorView();
        assertEquals("少儿英语启蒙", text(root, R.id.act_teacher_details_title));
        // The course progress of 3 out of 12 lessons also appears here, in the bracketed count.
        assertEquals("(3/12课时)", text(root, R.id.act_teacher_details_classTime));
        assertEquals("Anna老师", text(root, R.id.act_teacher_details_nameTop));

        WanRecyclerView wan = details.findViewById(R.id.act_teacher_details_recyclerView);
        RecyclerView list = null;
        // The inner RecyclerView is found among the WanRecyclerView's direct children; if several
        // match, the last one is kept.
        for (int i = 0; i < wan.getChildCount(); i++) {
            if (wan.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) wan.getChildAt(i);
            }
        }
        // Copied to a new local because the lambdas below need an effectively final variable.
        RecyclerView recycler = list;
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);
        // The first page holds 10 lessons; scrolling to the last row loads the next page, giving
        // 12 of 12.
        recycler.scrollToPosition(9);
        waitFor(() -> recycler.getAdapter().getItemCount() == 12);
        String[] states = {"已结束", "已结束", "已结束", "上课中", "已预约", "已预约", "已退课", "未预约"};
        for (int i = 0; i < states.length; i++) {
            // Each row is bound into a fresh holder of view type 0, so the states come from
            // binding alone and not from on-screen layout.
            RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
            recycler.getAdapter().bindViewHolder(holder, i);
            assertEquals(states[i], text(holder.itemView, R.id.item_teacher_details_classState));
            if (i == 0) {
                // The time reads as a date followed by a start and end time, such as 2024-05-01
                // 18:00-18:30.
                assertTrue(text(holder.itemView, R.id.item_teacher_details_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
                // This click starts the comment screen whose intent is read after the refresh
                // below.
                holder.itemView.findViewById(R.id.item_teacher_details_comment).performClick();
            }
            if (i == 6) {
                holder.itemView.findViewById(R.id.item_teacher_details_comment).performClick();
                // The withdrawn lesson at index 6 has no comment, so clicking gives a toast
                // instead of a screen.
                assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
            }
        }
        // a row recycled from a lesson with a teacher to one without shows no teacher
        RecyclerView.ViewHolder recycled = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(recycled, 0);
        // Binding row 6 over row 0 checks that binding hides the teacher name again and does not
        // keep the earlier visible state.
        recycler.getAdapter().bindViewHolder(recycled, 6);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.item_teacher_details_teacherName).getVisibility());
        // All 12 lessons are loaded, so loading more only gives the no-more-data toast.
        details.onLoadMore();
        waitFor(() -> "暂无评论数据".equals(ShadowToast.getTextOfLatestToast()));
        boolean[] told = new boolean[1];
        recycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        details.onRefresh();
        // Checked right after onRefresh, so the adapter reports the change synchronously, before
        // the first page reloads.
        assertTrue(told[0]);
        waitFor(() -> recycler.getAdapter().getItemCount() == 10);

        // The intent started by the row 0 comment click; its lesson is passed as a Parcelable.
        Intent toComment = nextStarted(details);
        TeacherDetailsBean.MsgBean lesson = toComment.getParcelableExtra("bean");
        Parcel parcel = Parcel.obtain();
        lesson.writeToParcel(parcel, 0);
        // The position is reset to the start after writing, otherwise the read would begin at the
        // end of the written data.
        parcel.setDataPosition(0);
        TeacherDetailsBean.MsgBean received = TeacherDetailsBean.MsgBean.CREATOR.createFromParcel(parcel);
        assertNotNull(received.getStart_timestamp());
        assertEquals(lesson.getStart_timestamp(), received.getStart_timestamp());
        assertEquals(lesson.getEnd_timestamp(), received.getEnd_timestamp());
        assertEquals(lesson.getComment(), received.getComment());
        assertEquals("Anna", received.getTeacher().getRealname());

        TeacherCommentActivity comment = open(TeacherCommentActivity.class, toComment);
        View commentRoot = comment.getWindow().getDecorView();
        // Shows the comment screen's texts for the lesson passed in the intent.
        assertEquals("1", text(commentRoot, R.id.act_teacher_comment_number));
        assertEquals("少儿英语启蒙", text(commentRoot, R.id.act_teacher_comment_title));
        assertEquals("Anna", text(commentRoot, R.id.act_teacher_comment_name));
        assertEquals("发音很棒，继续保持", text(commentRoot, R.id.act_teacher_comment_content));
        assertEquals(4.5f, ((RatingBar) comment.findViewById(R.id.act_teacher_comment_ratingBar)).getRating(), 0.01f);
        comment.findViewById(R.id.act_teacher_comment_back).performClick();
        assertTrue(comment.isFinishing());
    }
}

/*
 * Drives each presenter directly through a Recorder that wraps its view interface, then blocks on
 * Recorder.await for a named view callback and checks the arguments it received. In a recorded
 * call, slot 0 holds the callback name and the later slots hold its arguments, so [1] is usually
 * the data and [2] the status code. Most tests log in first with the inherited logIn. Where a user
 * with no history is needed, they use a fresh account from newAccount instead. Some outcomes
 * appear only as a toast, so waitFor polls ShadowToast until the expected text shows. annaSlot
 * finds a live slot that coursePresenters then books against.
 */
package com.belsalin.educition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belsalin.educition.adapter.ViewPagerFragAdapter;
import com.belsalin.educition.bean.AddressBean;
import com.belsalin.educition.bean.ChildCommentBean;
import com.belsalin.educition.bean.ClassCourseBean;
import com.belsalin.educition.bean.ClassDetailsTimeBean;
import com.belsalin.educition.bean.CommentBean;
import com.belsalin.educition.bean.CourseClassBean;
import com.belsalin.educition.bean.CourseTeacherBean;
import com.belsalin.educition.bean.LiveInBean;
import com.belsalin.educition.bean.LoginBean;
import com.belsalin.educition.bean.NimTokenBean;
import com.belsalin.educition.bean.SelectTeacherBean;
import com.belsalin.educition.bean.TeacherAllBean;
import com.belsalin.educition.bean.UserInfo;
import com.belsalin.educition.iv.CommentView;
import com.belsalin.educition.iv.CourseTeacherView;
import com.belsalin.educition.iv.CourseView;
import com.belsalin.educition.iv.LiveInView;
import com.belsalin.educition.iv.LoginView;
import com.belsalin.educition.iv.MainView;
import com.belsalin.educition.iv.RemarkView;
import com.belsalin.educition.iv.SelectTeacherView;
import com.belsalin.educition.iv.SettingView;
import com.belsalin.educition.iv.TeacherDetailsView;
import com.belsalin.educition.presenter.CommentPresenter;
import com.belsalin.educition.presenter.CoursePresenter;
import com.belsalin.educition.presenter.CourseTeacherPresenter;
import com.belsalin.educition.presenter.LiveInPresenter;
import com.belsalin.educition.presenter.LoginPresenter;
import com.belsalin.educition.presenter.MainPresenter;
import com.belsalin.educition.presenter.RemarkPresenter;
import com.belsalin.educition.presenter.SelectTeacherPresenter;
import com.belsalin.educition.presenter.SettingPresenter;
import com.belsalin.educition.presenter.TeacherDetailsPresenter;
import com.belsalin.educition.request.AddCommentRequest;
import com.belsalin.educition.request.ChildCommentRequest;
import com.belsalin.educition.request.CommentRequest;
import com.belsalin.educition.request.ModifyUserRequest;
import com.belsalin.educition.request.PhoneVerifyRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The presenter calls that have no screen here, each against the stand-in backend. */
public class PresenterTest extends AppTestBase {

    /** The slot of teacher 9001 that starts in two hours, as "MM-dd" and "HH:mm". */
    private static String[] annaSlot() {
        // Scans today and then tomorrow, because a slot two hours ahead falls on the next day when
        // the test runs late in the evening. The first slot whose octec_id is 7001 wins.
        Recorder<CourseTeacherView> recorder = new Recorder<>(CourseTeacherView.class);
        CourseTeacherPresenter presenter = new CourseTeacherPresenter(recorder.view);
        for (int day = 0; day < 2; day++) {
            // The date key is the device-local month and day, shifted by whole days of 86,400,000
            // ms. For example, at 23:30 on 03-14, day 1 gives 03-15.
            String date = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + day * 86400000L));
            presenter.getDataTeacherList("9001", date);
            @SuppressWarnings("unchecked")
            List<CourseTeacherBean.MsgBean> slots = (List<CourseTeacherBean.MsgBean>) recorder.await("getDataTeacherList")[1];
            for (CourseTeacherBean.MsgBean slot : slots) {
                if (slot.octec_id.equals("7001")) {
                    // Returns the MM-dd key and the slot's own time string, which coursePresenters
                    // prefixes with a year to ask for the teachers free at that moment.
                    return new String[]{date, slot.time};
                }
            }
        }
        // Reached only when neither day lists slot 7001, so any test built on annaSlot fails early
        // with this message.
        throw new AssertionError("no slot 7001");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mainPresenter() {
        logIn("13800000001");
        Recorder<MainView> recorder = new Recorder<>(MainView.class);
        MainPresenter presenter = new MainPresenter(recorder.view);
        presenter.getTeacherList();
        // The teacher list is expected in a fixed order, Anna then Ben, so names are compared by
        // position rather than as a set.
        List<TeacherAllBean.MsgBean> teachers = (List<TeacherAllBean.MsgBean>) recorder.await("getTeacherList")[1];
        assertEquals(Arrays.asList("Anna", "Ben"), Arrays.asList(teachers.get(0).getRealname(), teachers.get(1).getRealname()));
        presenter.getRecentlyTeacher();
        assertEquals("Anna", ((List<TeacherAllBean.MsgBean>) recorder.await("getRecentlyTeacher")[1]).get(0).getRealname());
        presenter.getClassCourse();
        assertEquals("少儿英语启蒙", ((List<ClassCourseBean.MsgBean>) recorder.await("getClassCourse")[1]).get(0).goods_name);

        // A booking of 7001 with 3001 is made through SelectTeacherPresenter first, so that
        // MainPresenter has something to cancel.
        Recorder<SelectTeacherView> booking = new Recorder<>(SelectTeacherView.class);
        new SelectTeacherPresenter(booking.view).subTeacher("7001", "3001");
        booking.await("subTeacher");
        // Cancelling 7002, which this test never booked, is refused with the toast 无法取消预约, so the
        // refusal is checked by polling the latest toast rather than the recorder.
        presenter.cancelSubTeacher("7002", "3001");
        waitFor(() -> "无法取消预约".equals(ShadowToast.getTextOfLatestToast()));
        presenter.cancelSubTeacher("7001", "3001");
        // The successful cancel passes its message at slot 1 and the status code 200 at slot 2.
        Object[] cancelled = recorder.await("cancelSubTeacher");
        assertEquals("取消预约成功", cancelled[1]);
        assertEquals("200", cancelled[2]);

        // A brand-new account has no recent teacher, so getRecentlyTeacher is expected never to
        // reach the view.
        logIn(newAccount("new12345"));
        presenter.getRecentlyTeacher();
        // Awaiting the later getTeacherList call gives the earlier getRecentlyTeacher request time
        // to answer before the check below scans every recorded call for it.
        presenter.getTeacherList();
        recorder.await("getTeacherList");
        assertTrue(recorder.calls.stream().noneMatch(call -> call[0].equals("getRecentlyTeacher")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void coursePresenters() {
        logIn("13800000001");
        // Books against a slot found at run time rather than a fixed date, because the slots are
        // relative to the current time.
        String[] slot = annaSlot();
        // getDateTeachers takes a full yyyy-MM-dd date plus the slot time, while getCourseList
        // takes only the MM-dd key, so the year is taken from the clock and prefixed.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        Recorder<CourseView> course = new Recorder<>(CourseView.class);
        CoursePresenter presenter = new CoursePresenter(course.view);
        presenter.getDateTeachers(year + "-" + slot[0], slot[1]);
        assertEquals("7001", ((List<SelectTeacherBean.MsgBean>) course.await("getDateTeachers")[1]).get(0).getOctec_id());

        Recorder<SelectTeacherView> select = new Recorder<>(SelectTeacherView.class);
        SelectTeacherPresenter selectPresenter = new SelectTeacherPresenter(select.view);
        selectPresenter.getDateTeachers(year + "-" + slot[0], slot[1]);
        assertEquals("Anna", ((List<SelectTeacherBean.MsgBean>) select.await("getDateTeachers")[1]).get(0).getRealname());
        // Booking 7001 here is what makes the day's course list contain that lesson, which the
        // anyMatch check below relies on.
        selectPresenter.subTeacher("7001", "3001");
        assertEquals("200", select.await("subTeacher")[2]);
        presenter.getCourseList(slot[0]);
        List<CourseClassBean.MsgBean> day = (List<CourseClassBean.MsgBean>) course.await("getCourseList")[1];
        assertTrue(day.stream().anyMatch(lesson -> lesson.octec_id.equals("7001")));
        // Picks a month-day different from the slot's date, using 01-02 only when the slot falls
        // on 01-01. The query then hits a day with no lessons, which reaches getCourseListError
        // with code 41005 and the toast.
        presenter.getCourseList("01-01".equals(slot[0]) ? "01-02" : "01-01");
        assertEquals("41005", course.await("getCourseListError")[1]);
        assertEquals("今天没有课程呦！", ShadowToast.getTextOfLatestToast());

        Recorder<CourseTeacherView> teacher = new Recorder<>(CourseTeacherView.class);
        CourseTeacherPresenter teacherPresenter = new CourseTeacherPresenter(teacher.view);
        // The first booking of 7003, for 3002, succeeds. The second, for 3001, is refused with the
        // toast 该课程人员已满 and is checked through the toast only.
        teacherPresenter.subTeacher("7003", "3002");
        assertEquals("预约成功", teacher.await("subTeacher")[1]);
        teacherPresenter.subTeacher("7003", "3001");
        waitFor(() -> "该课程人员已满".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void remarksAndComments() {
        // The LoginBean supplies the uid and child_id that the comment and child-comment requests
        // carry.
        LoginBean login = logIn("13800000001");
        Recorder<CommentView> comment = new Recorder<>(CommentView.class);
        AddCommentRequest add = new AddCommentRequest();
        add.uid = login.getUid();
        add.octec_id = "7002";
        add.teacher_uid = "9001";
        add.content = "老师讲得清楚";
        add.total = "5";
        new CommentPresenter(comment.view).addClassComment(add);
        // For addClassComment, slot 1 is the status code, 200 on success.
        assertEquals("200", comment.await("addClassComment")[1]);

        Recorder<RemarkView> remark = new Recorder<>(RemarkView.class);
        CommentRequest request = new CommentRequest();
        request.to_uid = "9001";
        request.p = 1;
        RemarkPresenter presenter = new RemarkPresenter(remark.view);
        // Page 1 for teacher 9001 must contain the comment just added, attributed to 小明.
        presenter.getRemarkList(request);
        CommentBean page = (CommentBean) remark.await("getRemarkList")[1];
        assertTrue(page.getMsg().stream().anyMatch(item -> item.content.equals("老师讲得清楚") && item.name.equals("小明")));
        // Page 2 lies past the end: the view gets null data at slot 1 and code 44003 at slot 2,
        // not an empty list.
        request.p = 2;
        presenter.getRemarkList(request);
        Object[] empty = remark.await("getRemarkList");
        assertNull(empty[1]);
        assertEquals("44003", empty[2]);

        Recorder<TeacherDetailsView> details = new Recorder<>(TeacherDetailsView.class);
        ChildCommentRequest childRequest = new ChildCommentRequest();
        childRequest.child_id = login.getChild_id();
        childRequest.uid = login.getUid();
        // The child comment is looked up by child, user and classroom. 3001-1 is the classroom
        // whose first comment the test expects.
        childRequest.classroom = "3001-1";
        new TeacherDetailsPresenter(details.view).getChildComment(childRequest);
        assertEquals("发音很棒，继续保持", ((ChildCommentBean) details.await("getChildComment")[1]).getMsg().get(0).content);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settingPresenter() {
        // A fresh account is renamed here, so the shared account 13800000001 keeps its child's
        // name.
        String phone = newAccount("set12345");
        LoginBean login = logIn(phone);
        Recorder<SettingView> recorder = new Recorder<>(SettingView.class);
        SettingPresenter presenter = new SettingPresenter(recorder.view);
        ModifyUserRequest request = new ModifyUserRequest();
        request.uid = login.getUid();
        request.child_id = login.getChild_id();
        request.userinfo = new UserInfo();
        request.userinfo.cname = "改名的孩子";
        presenter.modifyUserInfo(request);
        assertEquals("修改成功", recorder.await("modifyUserInfo")[1]);
        // Logging in again and reading the name back shows the rename reached the server, not only
        // the view.
        assertEquals("改名的孩子", logIn(phone).getCname());
        // An empty PhoneVerifyRequest still yields the address list; only the first entry's name
        // is checked.
        presenter.getAddress(new PhoneVerifyRequest());
        assertEquals("示例知行教育馆", ((List<AddressBean>) recorder.await("getAddress")[1]).get(0).name);
    }

    @Test
    public void liveInPresenter() {
        logIn("13800000001");
        Recorder<LiveInView> recorder = new Recorder<>(LiveInView.class);
        LiveInPresenter presenter = new LiveInPresenter(recorder.view);
        presenter.liveToIn("3001", "7002");
        // Entering classroom 3001 with 7002 returns room data that names the teacher and the other
        // children present.
        LiveInBean room = (LiveInBean) recorder.await("liveToIn")[1];
        assertEquals("Anna", room.getMsg().getTeacher().getTeacher_name());
        assertEquals("小红", room.getMsg().getOther_children().get(0).getName());
        // Class hours are per id: 8001 has 3 lessons taken and 9 left. 8002 has none, which
        // reaches the view as null data with code 201.
        presenter.getStudentClassTime("8001");
        ClassDetailsTimeBean.MsgBean hours = (ClassDetailsTimeBean.MsgBean) recorder.await("getStudentClassTime")[1];
        assertEquals("3", hours.take_lesson);
        assertEquals("9", hours.surplus);
        presenter.getStudentClassTime("8002");
        Object[] none = recorder.await("getStudentClassTime");
        assertNull(none[1]);
        assertEquals("201", none[2]);
    }

    @Test
    public void loginPresenter() {
        // register returns the phone at slot 0, and at slot 1 the value that bindChild takes as
        // its first argument.
        String[] account = register("bind12345");
        Recorder<LoginView> recorder = new Recorder<>(LoginView.class);
        LoginPresenter presenter = new LoginPresenter(recorder.view);
        // bindChild reports through loginSuccess, the callback a login uses, passing the new
        // LoginBean and code 200.
        presenter.bindChild(account[1], "新孩子", "6", "男");
        Object[] bound = recorder.await("loginSuccess");
        assertEquals("新孩子", ((LoginBean) bound[1]).getCname());
        assertEquals("200", bound[2]);
        // A fresh login by phone shows the bound child was stored by the server.
        assertEquals("新孩子", logIn(account[0]).getCname());

        PhoneVerifyRequest request = new PhoneVerifyRequest();
        request.phone = "13800000001";
        // The NIM token for account 13800000001 is expected to carry accid child_2001.
        presenter.getNimToken(request);
        assertEquals("child_2001", ((NimTokenBean) recorder.await("getNimToken")[1]).accid);
    }

    /** The endless pager maps any page onto its list. */
    @Test
    public void endlessPager() {
        FragmentActivity activity = open(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        // An id is set because fragment-based pager adapters place their fragments by the
        // container's id.
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        ViewPagerFragAdapter adapter = new ViewPagerFragAdapter(activity.getSupportFragmentManager(), fragments);
        // With a count of Integer.MAX_VALUE, the pager can be scrolled without ever reaching an
        // end.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // Follows the PagerAdapter call order a ViewPager uses: startUpdate, then instantiateItem,
        // then finishUpdate.
        adapter.startUpdate(pager);
        // Positions wrap onto the three fragments, consistent with position modulo size: 7 % 3 = 1
        // and 9 % 3 = 0.
        assertSame(fragments.get(1), adapter.instantiateItem(pager, 7));
        assertSame(fragments.get(0), adapter.instantiateItem(pager, 9));
        adapter.finishUpdate(pager);
    }
}

/*
 * Tests ReportFragment, page 1 of MainActivity, against ConsultationServer data. open logs in a
 * user, starts MainActivity and waits for the first 20 reports. The helpers simulate reaching the
 * list's end, tapping rows, picking dates and catching started activities. The tests cover state
 * tabs, paging, the query panel, date checks, and row actions whose outcome depends on case state
 * and user type. They check both the screen and the state the server records.
 */
package com.elvaren.dada.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.activity.MainActivity;
import com.elvaren.dada.activity.ShadowActivity;
import com.elvaren.dada.activity.WriteReportActivity;
import com.elvaren.dada.entity.Report;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ConsultationServer;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    private ConsultationServer server;
    private ReportFragment f;
    private ListView list;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Logs a pacs_a user in as LoginResultCallback does, opens MainActivity and waits for page 1. */
    private void open(String uid, String utype, String name) throws Exception {
        TestServer.logIn(uid, utype, name);
        Robolectric.buildActivity(MainActivity.class).setup();
        f = (ReportFragment) MainActivity.fragments.get(1);
        list = f.getView().findViewById(R.id.fragment_report_list);
        tabs = f.getView().findViewById(R.id.fragment_report_tab);
        // The first page holds 20 reports, IDs 1 to 20.
        assertTrue(TestServer.idleUntil(() -> f.reports.size() == 20));
    }

    private View view(int id) {
        return f.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<String> range(int from, int to) {
        // Both ends are included, and the numbers become strings so they compare directly with
        // report IIDs.
        return IntStream.rangeClosed(from, to).mapToObj(String::valueOf).collect(Collectors.toList());
    }

    private List<String> ids() {
        return f.reports.stream().map(Report::getIID).collect(Collectors.toList());
    }

    private void waitRows(int rows) throws Exception {
        assertTrue(TestServer.idleUntil(() -> f.reports.size() == rows));
    }

    /** Reaches the list's end as the ListView reports it to its scroll listener. */
    private void bottom() {
        // The last three rows are reported visible, so the last row is on screen, e.g.
        // onScroll(list, 17, 3, 20). The idle state change then triggers the next load.
        int n = list.getAdapter().getCount();
        f.onScroll(list, n - 3, 3, n);
        f.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Taps a row and waits for its report (Pad_lookReport). */
    private void tapRow(int position) throws Exception {
        // Clearing first means a size of 1 can only come from this tap's report, not an earlier
        // one.
        f.lookReports.clear();
        shadowOf(list).performItemClick(position);
        assertTrue(TestServer.idleUntil(() -> f.lookReports.size() == 1));
    }

    private void waitToast(String text) throws Exception {
        // The expected text is the failure message, so a failed assertion names the toast that
        // never came.
        assertTrue(text, TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private Intent started() throws Exception {
        // peek waits without removing the intent, and getNextStartedActivity then removes it, so
        // each call returns a different started activity.
        assertTrue(TestServer.idleUntil(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> extras(Intent intent) {
        // Order is class name, cid, status, rid, mark, matching the lists the tests compare
        // against.
        return Arrays.asList(intent.getComponent().getClassName(), intent.getStringExtra("cid"),
                intent.getStringExtra("status"), intent.getStringExtra("rid"), intent.getStringExtra("mark"));
    }

    private void pickDate(int field, LocalDate d) {
        view(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence the minus one. Idling after the positive
        // button runs the listener's checks before the test reads the fields.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(LocalDate d) {
        // Month and day are not zero-padded, matching the text the picker writes into the field.
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    @Test
    public void listShowsPageOneRowsFiltersByStateTabAndHighlightsTappedRow() throws Exception {
        open("101", "1", "张伟");
        assertEquals(range(1, 20), ids());
        Map<String, String> c = server.caseOf("pacs_a", "15");
        // Row index 14 is case 15. Its eight text fields, each followed by "|", must match the
        // case's fields and the server's CJCSJ and DSQSJ times.
        View row = list.getAdapter().getView(14, null, list);
        int[] views = {R.id.fragment_report_list_ID, R.id.fragment_report_list_name, R.id.fragment_report_list_age,
                R.id.fragment_report_list_sex, R.id.fragment_report_list_checkState, R.id.fragment_report_list_type,
                R.id.fragment_report_list_checkTime, R.id.fragment_report_list_applyTime};
        String shown = "";
        for (int id : views) {
            shown += ((TextView) row.findViewById(id)).getText() + "|";
        }
        assertEquals("A10015|何伟|49岁|男|已完成|CT|" + c.get("CJCSJ") + "|" + c.get("DSQSJ") + "|", shown);
        // Only the tapped row gets the selected background; the others keep the normal one.
        tapRow(14);
        assertEquals(R.drawable.list_report_back_select,
                shadowOf(list.getAdapter().getView(14, null, list).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.list_report_back,
                shadowOf(list.getAdapter().getView(0, null, list).getBackground()).getCreatedFromResId());

        // State tab 2 narrows the list to cases 5 to 10.
        tabs.getTabAt(2).select();
        waitRows(6);
        assertEquals(range(5, 10), ids());
    }

    @Test
    public void pagingLoadsTheNextPageThenStopsAtTheLast() throws Exception {
        open("101", "1", "张伟");
        // The second page adds cases 21 to 26. One more reach of the bottom only shows the
        // last-page toast and adds nothing.
        bottom();
        assertTrue(TestServer.idleUntil(() -> f.reports.size() >= 26));
        assertEquals(range(1, 26), ids());
        bottom();
        waitToast("已是最后一页");
        assertEquals(26, f.reports.size());

        // Switching tabs away and back must reset paging, so reaching the bottom loads the second
        // page again.
        tabs.getTabAt(2).select();
        waitRows(6);
        tabs.getTabAt(0).select();
        waitRows(20);
        bottom();
        waitRows(26);
    }

    @Test
    public void queryPanelFiltersByPartTypeAndNameThenResetsAndShortcutsList() throws Exception {
        open("101", "1", "张伟");
        View panel = view(R.id.fragment_report_ll_select);
        view(R.id.fragment_report_screening).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        view(R.id.ic_back).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        view(R.id.fragment_report_screening).performClick();
        // The state shortcut inside the panel closes the panel and selects tab 2, giving the same
        // six rows as that tab.
        view(R.id.query_state_1).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(2, tabs.getSelectedTabPosition());
        waitRows(6);

        view(R.id.fragment_report_screening).performClick();
        view(R.id.report_select_iv_checkPart).performClick();
        // The part list comes from the server. Choosing row 0 fills the part field.
        assertTrue(TestServer.idleUntil(() -> f.checkPartList.size() == 5));
        assertEquals(Arrays.asList("头颅", "胸部", "腹部", "腰椎", "膝关节"), f.checkPartList);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list_check)).performItemClick(0);
        assertEquals("头颅", text(R.id.report_select_txt_checkPart));
        // Querying closes the panel and resets the tab to 0. Part plus type CT gives cases 1, 8
        // and 13, and switching the type to all adds 6 and 16.
        view(R.id.query_type_ct).performClick();
        view(R.id.report_select_btn_query).performClick();
        waitRows(3);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("1", "8", "13"), ids());
        view(R.id.query_type_all).performClick();
        view(R.id.report_select_btn_query).performClick();
        waitRows(5);
        assertEquals(Arrays.asList("1", "6", "8", "13", "16"), ids());

        view(R.id.query_type_ct).performClick();
        ((TextView) view(R.id.report_select_patientName)).setText("无此人");
        view(R.id.report_select_btn_query).performClick();
        waitToast("查询结果为空");
        assertEquals(0, f.reports.size());

        // The nav button clears the name and part. The next query returns 14 rows, and the
        // state-all shortcut brings back the full first page.
        view(R.id.report_select_btn_nav).performClick();
        assertEquals("", text(R.id.report_select_patientName) + text(R.id.report_select_txt_checkPart));
        view(R.id.report_select_btn_query).performClick();
        waitRows(14);
        view(R.id.query_state_all).performClick();
        waitRows(20);
        assertEquals(range(1, 20), ids());
    }

    @Test
    public void datesRefuseStartAfterEndEndBeforeStartAndEndWithoutStart() throws Exception {
        open("101", "1", "张伟");
        // Dates are relative to today. A start after today is refused and the start keeps its old
        // text. An end before the start is refused and the end stays empty. Start and end on the
        // same day are accepted.
        LocalDate today = LocalDate.now();
        String start = text(R.id.report_select_txt_startTime);
        pickDate(R.id.report_select_ll_startTime, today.plusDays(1));
        waitToast("输入时间有误,请重新选择");
        assertEquals(start, text(R.id.report_select_txt_startTime));
        ShadowToast.reset();
        pickDate(R.id.report_select_ll_endTime, today.minusDays(9));
        waitToast("输入时间有误,请重新选择");
        assertEquals("", text(R.id.report_select_txt_endTime));

        pickDate(R.id.report_select_ll_startTime, today.minusDays(10));
        assertEquals(day(today.minusDays(10)), text(R.id.report_select_txt_startTime));
        pickDate(R.id.report_select_ll_endTime, today.minusDays(10));
        assertEquals(day(today.minusDays(10)), text(R.id.report_select_txt_endTime));

        f.tv_startTime.setText("");  // no picker empties the start; the check is the listener's own
        // With the start emptied, picking an end is refused with its own toast, and the end keeps
        // its previous value.
        pickDate(R.id.report_select_ll_endTime, today);
        waitToast("请输入申请开始时间");
        assertEquals(day(today.minusDays(10)), text(R.id.report_select_txt_endTime));
    }

    @Test
    public void actionsShowWhatTheServerHoldsOpenImagesAndWriteOrAudit() throws Exception {
        // User 102 is type 2. Row 0 keeps the detail area hidden, and its image button only shows
        // the no-images toast.
        open("102", "2", "李娜");
        tapRow(0);
        assertEquals(View.GONE, view(R.id.dialog_show).getVisibility());
        view(R.id.custom_dialog_view_btn_seeImg).performClick();
        waitToast("该病人暂无影像");

        // Row 10 is case 11. The patient, report and image buttons show data the server holds for
        // that case, and the image button starts ShadowActivity on the case 11 study URL.
        tapRow(10);
        assertEquals(View.VISIBLE, view(R.id.dialog_show).getVisibility());
        view(R.id.custom_dialog_view_btn_patientInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.patient_dialog_et_info).startsWith("ID：A10011\n姓名：朱军\n性别：男"));
        assertEquals(server.caseOf("pacs_a", "11").get("CBSCS"), text(dialog, R.id.patient_dialog_et_history));
        view(R.id.custom_dialog_view_btn_seeReport).performClick();
        dialog = ShadowDialog.getLatestDialog();
        Map<String, String> report = server.reportsOf("pacs_a", "11").get(0);
        assertEquals(Arrays.asList(report.get("CJCFF"), report.get("CYXBX"), report.get("CYXJG")),
                Arrays.asList(text(dialog, R.id.report_dialog_et_checkTech), text(dialog, R.id.report_dialog_et_seeing),
                        text(dialog, R.id.report_dialog_et_suggest)));
        view(R.id.custom_dialog_view_btn_seeImg).performClick();
        Intent intent = started();
        assertEquals(ShadowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://203.0.113.10/ipacs2/php/study?db=pacs_a&cid=11", intent.getStringExtra("imageurl"));

        // Case 5 is not finished, so audit is refused. Writing starts WriteReportActivity with
        // status 1 and mark "write", and the server now records 102 as the case's doctor.
        tapRow(4);
        view(R.id.custom_dialog_view_btn_auditReport).performClick();
        waitToast("该报告还未完成，不能审核");
        view(R.id.custom_dialog_view_btn_writeReport).performClick();
        assertEquals(Arrays.asList(WriteReportActivity.class.getName(), "5", "1", "R5", "write"), extras(started()));
        assertEquals("102", server.caseOf("pacs_a", "5").get("doc"));

        // Case 15 is finished, so writing is refused. Auditing starts with status 3 and mark
        // "audit", and moves the server state to 4.
        tapRow(14);
        view(R.id.custom_dialog_view_btn_writeReport).performClick();
        waitToast("该报告已完成，不能再书写,可审核");
        view(R.id.custom_dialog_view_btn_auditReport).performClick();
        assertEquals(Arrays.asList(WriteReportActivity.class.getName(), "15", "3", "R15", "audit"), extras(started()));
        assertEquals("4", server.stateOf("pacs_a", "15"));
    }

    @Test
    public void writeRefusedOnAnotherDoctorsCaseAndAuditRefusedToAWriter() throws Exception {
        // User 101 is type 1. Case 8 belongs to doctor 103, so writing is refused, and this user
        // lacks audit rights for case 15.
        open("101", "1", "张伟");
        tapRow(7);
        view(R.id.custom_dialog_view_btn_writeReport).performClick();
        waitToast("对不起，这份报告不是您写的，无权修改！");
        tapRow(14);
        view(R.id.custom_dialog_view_btn_auditReport).performClick();
        waitToast("对不起，您没有审核权限");
        // Neither refusal may start an activity or change the server: case 8 keeps its doctor and
        // state 1, and case 15 stays at state 3.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("103", server.caseOf("pacs_a", "8").get("doc"));
        assertEquals("1", server.stateOf("pacs_a", "8"));
        assertEquals("3", server.stateOf("pacs_a", "15"));
    }
}

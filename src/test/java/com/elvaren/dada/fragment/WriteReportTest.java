/*
 * Robolectric tests for WriteReportActivity and its WriteReportFragment in both write and audit
 * modes, against the stub consultation server. open() logs in, has changestatus.php take the case
 * through a synchronous xUtils post, builds the intent the report list would, and waits until the
 * fragment holds a report and the image tab has broadcast a new image. Tests then click toolbar
 * buttons, fill the fragment's edits and dialogs, and read results from the fragment's fields and
 * the server's tables of cases, reports and templates. Since the app's requests are asynchronous,
 * each check after a click waits with TestServer.idleUntil, and leave() waits for the activity to
 * finish; open() must run before any helper touching activity or f.
 */
package com.elvaren.dada.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.activity.WriteReportActivity;
import com.elvaren.dada.entity.WriteReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;
import java.util.Map;

import stubserver.ConsultationServer;

@RunWith(RobolectricTestRunner.class)
public class WriteReportTest {

    /**
     * Sent as mysqldb to changestatus; its last comma-separated field is the pacs_a name every
     * server lookup in this class uses.
     */
    private static final String DB = "10.20.0.11,pacs,pacs123,pacs_a";
    private ConsultationServer server;
    private WriteReportActivity activity;
    /**
     * The fragment under test; the helpers read its package-visible fields (report, the three
     * edits, reportNames, reportListDialog) directly.
     */
    private WriteReportFragment f;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // a spinner fires its listener once, on layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so real spinner selection does not carry over into other test classes run in the
        // same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** As the report list does: changestatus for uid, then the intent PermissionCheckCallback builds. */
    private void open(String uid, String utype, String cid, String mark) throws Throwable {
        TestServer.logIn(uid, utype, "医生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReportActivity.class);
        intent.putExtra("cid", cid);
        // Read before changestatus runs, so the activity is handed the case's state as the list
        // saw it.
        intent.putExtra("status", server.stateOf("pacs_a", cid));
        intent.putExtra("rid", "R" + cid);
        intent.putExtra("mark", mark);
        // Posted synchronously on the test thread, so the case has changed state on the server
        // before the activity asks for anything.
        RequestParams p = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/changestatus.php");
        p.addParameter("uid", uid);
        p.addParameter("mysqldb", DB);
        p.addParameter("cid", cid);
        assertTrue(x.http().postSync(p, String.class).contains("\"OK\""));
        // Taken before building because open() runs several times per test and the count only
        // grows; the wait below then needs a broadcast from this activity, not an earlier one.
        long shown = imagesShown();
        activity = Robolectric.buildActivity(WriteReportActivity.class, intent).setup().get();
        // The first fragment the support manager holds is the report fragment, reached without
        // going through the pager.
        f = (WriteReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestServer.idleUntil(() -> f.report != null && imagesShown() > shown));
    }

    /** How many images the screens' image tabs have shown; each tells so by broadcast. */
    private static long imagesShown() {
        // Robolectric keeps every broadcast the application sent during the test, so this count
        // rises with each image shown and never falls.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.yd.imagechanges.customer".equals(i.getAction())).count();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String seeing(Dialog templates) {
        return text(templates, R.id.custom_dialog_module_et_seeing);
    }

    private String fields() {
        // The three edits joined with "|": "||" when all are empty, or "CT平扫|findings|" when the
        // suggestion is empty.
        return f.checkTechEdit.getText() + "|" + f.seeingEdit.getText() + "|" + f.suggestEdit.getText();
    }

    private List<String> bids(String cid) {
        // Kept in the server's order, so a test can expect a newly added report at the end.
        return server.reportsOf("pacs_a", cid).stream().map(r -> r.get("CBID")).toList();
    }

    private Map<String, String> report(String cid, String bid) {
        // get() throws when no report with that CBID exists, failing the test at that point.
        return server.reportsOf("pacs_a", cid).stream().filter(r -> r.get("CBID").equals(bid)).findFirst().get();
    }

    /** Opens the report list with listButton and picks the entry at position; waits for it to load. */
    private void pick(int listButton, int position) throws Exception {
        WriteReport before = f.report;
        click(listButton);
        // The list loads asynchronously; the entry at position exists only once reportNames is
        // longer than position.
        assertTrue(TestServer.idleUntil(() -> f.reportNames.size() > position));
        ((ListView) f.reportListDialog.findViewById(R.id.item_list_check)).performItemClick(null, position, position);
        // Compares references, so a fresh object for the picked report ends the wait even if its
        // CBID is unchanged.
        assertTrue(TestServer.idleUntil(() -> f.report != before));
    }

    private void leave(int button) throws Exception {
        click(button);
        // The finishing buttons close the activity only after the server answers, hence the wait.
        assertTrue(TestServer.idleUntil(() -> activity.isFinishing()));
    }

    @Test
    public void write_loadsShowsInfoListsAddsDeletesClearsSavesTemplate_savesCancelsCompletes() throws Throwable {
        open("101", "1", "11", "write");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_write).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_audit).getVisibility());
        // On opening case 11 the fragment shows report 11: its technique, the server's CYXBX as
        // findings, and an empty suggestion.
        assertEquals("CT平扫|" + report("11", "11").get("CYXBX") + "|", fields());
        click(R.id.activity_write_patientInfo);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(text(info, R.id.patient_dialog_et_info).contains("姓名：朱军"));
        assertEquals("体检发现肺结节。", text(info, R.id.patient_dialog_et_history));

        pick(R.id.fragment_write_report_btn_reportList, 1);
        // Entry 1 of the report list is report 27.
        assertEquals("27", f.report.getCBID());
        assertEquals("CT增强", f.checkTechEdit.getText().toString());
        click(R.id.fragment_write_report_btn_addReport);
        // Adding creates a third report at the end of the server's list and makes it the
        // fragment's current report.
        assertTrue(TestServer.idleUntil(() -> bids("11").size() == 3 && bids("11").get(2).equals(f.report.getCBID())));
        pick(R.id.fragment_write_report_btn_reportList, 2);
        click(R.id.fragment_write_report_btn_deleteReport);
        // Picking entry 2, the report just added, and deleting it leaves the fragment back on
        // report 11.
        assertTrue(TestServer.idleUntil(() -> bids("11").size() == 2 && "11".equals(f.report.getCBID())));
        assertEquals(List.of("11", "27"), bids("11"));

        click(R.id.fragment_write_report_btn_clear);
        assertEquals("||", fields());
        f.seeingEdit.setText("模板所见");
        click(R.id.fragment_write_report_btn_saveModule);
        Dialog save = ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.save_module_name)).setText("我的模板");
        save.findViewById(R.id.save_module_sure).performClick();
        List<Map<String, String>> tpl = server.rows("tpl");
        // Saving a template adds a tpl row with the typed name and findings and also saves those
        // findings into the current report 11, so both are waited for together.
        assertTrue(TestServer.idleUntil(() -> "我的模板".equals(tpl.get(tpl.size() - 1).get("CMBMC"))
                && "模板所见".equals(report("11", "11").get("CYXBX"))));
        assertEquals("2", tpl.get(tpl.size() - 1).get("CID"));
        assertEquals("模板所见", tpl.get(tpl.size() - 1).get("CYXBX"));

        f.seeingEdit.setText("暂存所见");
        leave(R.id.fragment_write_report_btn_stag);
        assertEquals("报告已暂存", ShadowToast.getTextOfLatestToast());
        assertEquals("暂存所见", report("11", "11").get("CYXBX"));
        // A temporary save stores the findings, moves the case to state "2" and finishes the
        // activity.
        assertEquals("2", server.stateOf("pacs_a", "11"));

        open("101", "1", "11", "write");
        leave(R.id.fragment_write_report_btn_cancel);
        // Cancelling a freshly opened case leaves it in state "1".
        assertEquals("1", server.stateOf("pacs_a", "11"));

        open("101", "1", "11", "write");
        f.suggestEdit.setText("完成意见");
        leave(R.id.fragment_write_report_btn_completion);
        assertEquals("报告已完成", ShadowToast.getTextOfLatestToast());
        // Completing moves the case to "3" and saves the suggestion edit into the report's CYXJG.
        assertEquals("3", server.stateOf("pacs_a", "11"));
        assertEquals("完成意见", report("11", "11").get("CYXJG"));
    }

    @Test
    public void audit_showsAuditToolbar_savesPickedReport_cancels_completes() throws Throwable {
        // Opened as user 102 with utype "2" in audit mode, which swaps the write toolbar for the
        // audit one.
        open("102", "2", "19", "audit");
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_write).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_audit).getVisibility());
        pick(R.id.fragment_audit_report_btn_reportList, 1);
        assertEquals("CT骨窗", f.checkTechEdit.getText().toString());
        f.seeingEdit.setText("骨窗所见");
        leave(R.id.fragment_audit_report_btn_stag);
        assertEquals("审核已暂存", ShadowToast.getTextOfLatestToast());
        // The audit temporary save writes only the picked report 28: report 19 keeps its loaded
        // findings, while the case goes to "4".
        assertEquals("4", server.stateOf("pacs_a", "19"));
        assertEquals("骨窗所见", report("19", "28").get("CYXBX"));
        assertEquals("脑实质密度均匀，中线结构居中，颅骨未见骨折。", report("19", "19").get("CYXBX"));

        open("102", "2", "19", "audit");
        click(R.id.fragment_audit_report_btn_clear);
        assertEquals("||", fields());
        leave(R.id.fragment_audit_report_btn_cancel);
        // Cancelling the audit leaves the case in state "3".
        assertEquals("3", server.stateOf("pacs_a", "19"));

        open("102", "2", "19", "audit");
        f.suggestEdit.setText("审核意见");
        // caseOf gives the live case row; with IZT at "5" the server refuses the completion, shown
        // as a toast while the activity stays open.
        server.caseOf("pacs_a", "19").put("IZT", "5");
        click(R.id.fragment_audit_report_btn_completion);
        assertTrue(TestServer.idleUntil(() -> "该会诊当前不能审核".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        server.caseOf("pacs_a", "19").put("IZT", "4");
        // With IZT back at "4" the same completion goes through, records 102 as aud and saves the
        // suggestion into report 19's CYXJG.
        leave(R.id.fragment_audit_report_btn_completion);
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        assertEquals("5", server.stateOf("pacs_a", "19"));
        assertEquals("102", server.caseOf("pacs_a", "19").get("aud"));
        assertEquals("审核意见", report("19", "19").get("CYXJG"));
    }

    @Test
    public void templates_listTypesPartsTemplates_coverFillsReportTab() throws Throwable {
        open("101", "1", "11", "write");
        ViewPager pager = activity.findViewById(R.id.activity_write_viewPager);
        // Moving to tab 1 first lets the last assertion show that covering a template brings the
        // pager back to tab 0.
        pager.setCurrentItem(1);
        click(R.id.activity_write_reportModule);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner type = dialog.findViewById(R.id.spinner_check_type);
        Spinner part = dialog.findViewById(R.id.spinner_check_part);
        Spinner module = dialog.findViewById(R.id.spinner_report_module);
        List<Map<String, String>> tpls = server.rows("tpl");
        // The type spinner is filled asynchronously, with four entries from the server.
        assertTrue(TestServer.idleUntil(() -> type.getAdapter().getCount() == 4));
        assertEquals("X光", type.getAdapter().getItem(3));
        TestServer.settle();  // the app's own pick of 检查类型 is answered ERR, which shows nothing
        type.setSelection(1);
        // Picking type 1 loads that type's parts, three of them.
        assertTrue(TestServer.idleUntil(() -> part.getAdapter() != null && part.getAdapter().getCount() == 3));
        assertEquals("胸部", part.getAdapter().getItem(1));
        // each pick waits until the app's own pick of the first entry shows the first template
        assertTrue(TestServer.idleUntil(() -> seeing(dialog).equals(tpls.get(0).get("CYXBX"))));
        part.setSelection(1);
        // Picking part 1 shows tpls row 2, and the module spinner then lists that part's
        // templates.
        assertTrue(TestServer.idleUntil(() -> seeing(dialog).equals(tpls.get(2).get("CYXBX"))));
        assertEquals("肺炎", module.getAdapter().getItem(1));
        module.setSelection(1);
        Map<String, String> tpl = tpls.get(3);
        assertTrue(TestServer.idleUntil(() -> seeing(dialog).equals(tpl.get("CYXBX"))));
        dialog.findViewById(R.id.custom_dialog_module_btn_caver).performClick();
        // Covering keeps the technique and replaces findings and suggestion with the template's,
        // then closes the dialog.
        assertTrue(TestServer.idleUntil(() -> fields().equals("CT平扫|" + tpl.get("CYXBX") + "|" + tpl.get("CYXJG"))));
        assertFalse(dialog.isShowing());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void templateAppendAddsToLoadedText_coverReplaces() throws Throwable {
        open("101", "1", "11", "write");
        // Kept before editing, so the expected append result can be built from the loaded
        // findings.
        String loaded = f.seeingEdit.getText().toString();
        f.seeingEdit.setText("改过的所见");
        f.suggestEdit.setText("改过的意见");
        click(R.id.activity_write_reportModule);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.custom_dialog_module_et_seeing)).setText("模板所见");
        ((TextView) dialog.findViewById(R.id.custom_dialog_module_et_suggest)).setText("模板意见");
        dialog.findViewById(R.id.custom_dialog_module_btn_add).performClick();
        // Appending starts from the loaded findings and drops the edit just typed into seeingEdit;
        // the suggestion equals the template's since report 11 loaded with an empty one.
        assertTrue(TestServer.idleUntil(() -> fields().equals("CT平扫|" + loaded + "模板所见|模板意见")));
        dialog.findViewById(R.id.custom_dialog_module_btn_caver).performClick();
        // Covering replaces both edits with exactly the dialog's text.
        assertTrue(TestServer.idleUntil(() -> fields().equals("CT平扫|模板所见|模板意见")));
    }

    @Test
    public void deletingReportAlreadyDeleted_isRefusedAndDeletesNoOther() throws Throwable {
        open("101", "1", "11", "write");
        pick(R.id.fragment_write_report_btn_reportList, 1);
        click(R.id.fragment_write_report_btn_deleteReport);
        // Deleting report 27 leaves only report 11, on the server and in the fragment.
        assertTrue(TestServer.idleUntil(() -> bids("11").equals(List.of("11")) && "11".equals(f.report.getCBID())));
        click(R.id.fragment_write_report_btn_reportList);
        // Waiting for a single name makes sure the fragment has taken in the reloaded list before
        // the dialog is dismissed.
        assertTrue(TestServer.idleUntil(() -> f.reportNames.size() == 1));
        f.reportListDialog.dismiss();
        click(R.id.fragment_write_report_btn_deleteReport);
        // The second delete is refused with a toast and report 11 stays on the server.
        assertTrue(TestServer.idleUntil(() -> "该会诊没有这份报告".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(List.of("11"), bids("11"));
    }
}

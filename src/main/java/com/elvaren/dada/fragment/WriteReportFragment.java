/*
 * Lets a user write or audit the reports of one case, showing the write or the audit toolbar
 * according to the intent's "mark" extra. Every button handler builds a new RequestParams from the
 * logged-in user id, a comma-joined database descriptor taken from the stored CMS, and the case
 * id. It posts that request asynchronously through xUtils and leaves the reply to a callback that
 * receives this fragment. Those callbacks share state through the package-visible fields, and
 * report must be set before any save, file, template or audit action reads it. The template
 * broadcast receiver lives from onCreateView to onDestroyView.
 */
package com.elvaren.dada.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.entity.WriteReport;
import com.elvaren.dada.util.SessionStore;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One listener serves all thirteen toolbar buttons and both save-module dialog buttons; onClick
 * picks the action by view id.
 */
public class WriteReportFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by onCreateView. bindViews finds every toolbar control and text field in it, so it must
     * be inflated first.
     */
    private View rootView;
    private BroadcastReceiver receiver;// 接收自定义广播的接收器

    private Button reportListButton;// 报告列表
    private Button stagButton;// 暂存
    private Button completionButton;// 完成
    private Button saveModuleButton;// 保存模版
    private Button addReportButton;// 新建报告
    private Button deleteReportButton;// 删除报告
    private Button clearButton;// 清空
    private Button cancelButton;// 取消

    private Button auditListButton;//  审核工具栏：报告列表
    private Button auditStagButton;// 审核工具栏：暂存
    private Button auditCompletionButton;//  审核工具栏：完成
    private Button auditClearButton;//  审核工具栏：清空
    private Button auditCancelButton;// 审核工具栏：取消

    private LinearLayout writeLayout;// 写报告工具栏
    private LinearLayout auditLayout;// 审核工具栏


    /**
     * Fields without a modifier, here and below, are package-visible. The callbacks and listeners
     * in this package that are handed this fragment can therefore read and change them.
     */
    Dialog reportListDialog;
    private View reportListView;
    private ListView reportList;
    ArrayAdapter<String> reportAdapter;

    private Dialog saveModuleDialog;
    private View saveModuleView;
    private EditText saveModuleName;
    private Button saveModuleNavButton;
    private Button saveModuleSureButton;

    /**
     * Overwritten by each request builder. Each post keeps its own new object, so a later
     * reassignment never touches a request already posted.
     */
    private RequestParams request;

    EditText checkTechEdit;
    EditText seeingEdit;
    EditText suggestEdit;


    private boolean saveDone = false;

    private String caseId;// 病例id

    /**
     * Not assigned in this class, but read by updateReport, fileReport, saveTemplate,
     * examineReport and momentExamineReport. It must be set before those buttons are used, or its
     * getters throw NullPointerException.
     */
    WriteReport report;// 报告

    /**
     * Created empty in onCreateView; the add button empties it first only while resetOnLoad is
     * true.
     */
    ArrayList<WriteReport> reports;// 报告列表容器

    /**
     * Starts false, so the list and add buttons keep earlier entries. When true, reportNames is
     * cleared before a reload and reports is cleared before an add.
     */
    boolean resetOnLoad = false;// 重置标志

    /**
     * addReport returns the value held here at the moment the add request is posted, since the
     * post returns before any reply is read.
     */
    String newBid;// 新建报告，返回bid

    /**
     * This same instance backs reportAdapter, so clearing or filling it changes the report list
     * dialog once the adapter is notified.
     */
    ArrayList<String> reportNames = new ArrayList<>();// 存放报告名字
    /**
     * Sent as the bid by deleteReport; it is not assigned in this class.
     */
    String selectedBid; // 要删除的bid
    ArrayList<String> reportIds = new ArrayList<>();

    /**
     * Not assigned in this class. examineReport sends reportDoctor, reportType, lyxCode and
     * partName where updateReport uses the matching report getters.
     */
    String patientInfo;
    String reportDoctor;//报告医生
    String reportType;//报告类型
    String lyxCode;
    String partName;//部位信息
    String checkTech;
    String basicHistory;
    String reportKey;
    String suggest;
    String imgSeeing;

    /**
     * Holds the "mark" extra. "write" shows writeLayout, "audit" shows auditLayout, and any other
     * value, null included, leaves both as inflated.
     */
    private String mode;


    /**
     * Six labels, indexed 0 to 5. Being static and package-visible, they can be looked up by
     * classes in this package without an instance.
     */
    static final String[] STATUS_LABELS = {
            "未发起", "等待会诊", "会诊中", "已完成", "审核中", "已审核"
    };

    /**
     * Finds the three text fields and both toolbars' buttons in rootView, then routes every button
     * to onClick. It needs rootView inflated and must run before anything reads the edit texts.
     */
    private void bindViews() {
        checkTechEdit = (EditText) rootView.findViewById(
                R.id.fragment_write_et_checkTech);
        seeingEdit = (EditText) rootView.findViewById(
                R.id.fragment_write_et_seeing);
        suggestEdit = (EditText) rootView.findViewById(
                R.id.fragment_write_et_suggest);

        writeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_write);
        auditLayout = (LinearLayout) rootView.findViewById(R.id.fragment_audit);

        reportListButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_reportList);
        stagButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_stag);
        completionButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_completion);
        saveModuleButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_saveModule);
        addReportButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_addReport);
        deleteReportButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_deleteReport);
        clearButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_clear);
        cancelButton = (Button) rootView.findViewById(R.id.fragment_write_report_btn_cancel);

        auditListButton = (Button) rootView.findViewById(R.id.fragment_audit_report_btn_reportList);
        auditStagButton = (Button) rootView.findViewById(R.id.fragment_audit_report_btn_stag);
        auditCompletionButton = (Button) rootView.findViewById(R.id.fragment_audit_report_btn_completion);
        auditClearButton = (Button) rootView.findViewById(R.id.fragment_audit_report_btn_clear);
        auditCancelButton = (Button) rootView.findViewById(R.id.fragment_audit_report_btn_cancel);


        // A button id without a case in onClick's switch would click without effect.
        reportListButton.setOnClickListener(this);
        stagButton.setOnClickListener(this);
        completionButton.setOnClickListener(this);
        saveModuleButton.setOnClickListener(this);
        addReportButton.setOnClickListener(this);
        deleteReportButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        auditListButton.setOnClickListener(this);
        auditStagButton.setOnClickListener(this);
        auditCompletionButton.setOnClickListener(this);
        auditClearButton.setOnClickListener(this);
        auditCancelButton.setOnClickListener(this);


    }

    /**
     * Inflates the contents of both dialogs without a parent. initSaveModuleDialog and
     * initReportListDialog wrap these views, and onCreateView attaches the adapter to reportList,
     * so this must run first.
     */
    private void initDialogs() {
        reportListView = View.inflate(getContext(), R.layout.item_list_check, null);
        reportList = (ListView) reportListView.findViewById(R.id.item_list_check);

        saveModuleView = View.inflate(getContext(), R.layout.save_module_dialog, null);
        saveModuleName = (EditText) saveModuleView.findViewById(R.id.save_module_name);
        saveModuleNavButton = (Button) saveModuleView.findViewById(R.id.save_module_nav);
        saveModuleSureButton = (Button) saveModuleView.findViewById(R.id.save_module_sure);
        // The dialog's own buttons also go through onClick, in the save_module_nav and
        // save_module_sure cases.
        saveModuleNavButton.setOnClickListener(this);
        saveModuleSureButton.setOnClickListener(this);
    }


    // 加载报告列表
    private void loadReportList() {
        // Builds the list request for caseId; BidListCallback handles the reply.
        CMS cms = SessionStore.loadCms(getContext());
        // Joins the CMS host, user, password and database name with commas, so h, u, p and d give
        // "h,u,p,d". Every request builder below repeats this.
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/report/pad_getreportlist.php");
        request.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        Log.e("测试TestCid-3-8", "cid --- >" + caseId);
        // The post returns at once, so onClick has already shown reportListDialog before the names
        // arrive.
        x.http().post(request, new BidListCallback(this));
    }

    /**
     * Sends the three edit texts together with bid, doctor, type, lyx and part from report. status
     * is not sent to the server; it only tells SaveReportCallback whether to toast and close (0)
     * or stay silent (1).
     */
    private void updateReport(int status) {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        String uid = SessionStore.loadUser(getContext()).getUID();
        // caseId is re-read from the intent here, as in fileReport, examineReport and
        // momentExamineReport, so these requests always use the intent's cid.
        caseId = getActivity().getIntent().getStringExtra("cid");
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/Pad_UpdateReport.php");
        request.addParameter("uid", uid);
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", report.getCBID());
        request.addParameter("name", report.getCBGYS());
        request.addParameter("ctype", report.getCTYPE());
        request.addParameter("jcff", checkTechEdit.getText().toString());
        request.addParameter("yxbx", seeingEdit.getText().toString());
        request.addParameter("yxjg", suggestEdit.getText().toString());
        request.addParameter("lyx", report.getIYX());
        request.addParameter("part", report.getCPART());
        Log.i("zhangsanTest 3-3-test6", "cid --- >" + caseId);
        Log.i("zhangsanTest 3-3-test6", "bid --- >" + report.getCBID());
        Log.i("zhangsanTest 3-3-test6", "name --- >" + report.getCBGYS());
        Log.i("zhangsanTest 3-3-test6", "ctype --- >" + report.getCTYPE());
        Log.i("zhangsanTest 3-3-test6", "jcff --- >" + checkTechEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxbx --- >" + seeingEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxjg --- >" + suggestEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "lyx --- >" + report.getIYX());
        Log.i("zhangsanTest 3-3-test6", "part --- >" + report.getCPART());

        // The stag button passes 0 here; fileReport and saveTemplate pass 1 before posting their
        // own request.
        x.http().post(request, new SaveReportCallback(this, status));
    }


    /**
     * Wraps saveModuleView from initDialogs. The dialog has no built-in buttons, so its own nav
     * and sure buttons close it through onClick.
     */
    private void initSaveModuleDialog() {
        saveModuleDialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                .setView(saveModuleView)
                .create();
    }


    /**
     * Package-visible, so classes in this package can load a report by bid. onCreateView calls it
     * with null for the first load, and WriteReportCallback handles the reply. caseId must be set
     * before the call.
     */
    void writeReport(String bid) {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        String uid = SessionStore.loadUser(getContext()).getUID();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/Pad_writeReport.php");
        request.addParameter("uid", uid);
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", bid);
        Log.i("zhangsanTest 3-2-test5", "cid --- >" + caseId);
        x.http().post(request, new WriteReportCallback(this));
    }


    /**
     * First posts the current texts as an update with status 1, which shows nothing, then posts
     * the template request under templateName. The two posts are independent, so their replies may
     * arrive in either order.
     */
    private void saveTemplate(String templateName) {
        updateReport(1);
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/template/CreateTemplate.php");
        // The template fields go in as body parameters, unlike the other requests here, which use
        // addParameter.
        request.addBodyParameter("uid", SessionStore.loadUser(getContext()).getUID());
        request.addBodyParameter("mbmc", templateName);
        request.addBodyParameter("mysqldb", mysqldb);
        request.addBodyParameter("jcff", checkTechEdit.getText().toString());
        request.addBodyParameter("yxbx", seeingEdit.getText().toString());
        request.addBodyParameter("yxjg", suggestEdit.getText().toString());
        request.addBodyParameter("part", report.getCPART());
        request.addBodyParameter("type", report.getCTYPE());
        request.addParameter("gx", 0);
        x.http().post(request, new SaveTemplateCallback(this));
    }


    /**
     * The cancel button has a null listener, so it only dismisses. Item taps go to the
     * BidItemClickListener that onCreateView sets on reportList.
     */
    private void initReportListDialog() {
        reportListDialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle("报告列表")
                .setView(reportListView)
                .setNegativeButton("取消", null)
                .create();
    }


    /**
     * Saves the texts first with updateReport(1), which keeps the screen open, then posts the file
     * request for report's bid. The screen closes only when FileReportCallback sees cbm equal to
     * "OK".
     */
    private void fileReport() {
        updateReport(1);
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        String uid = SessionStore.loadUser(getContext()).getUID();
        caseId = getActivity().getIntent().getStringExtra("cid");
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/Pad_FileReport.php");
        request.addParameter("uid", uid);
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", report.getCBID());
        x.http().post(request, new FileReportCallback(this));
    }

    /**
     * Sends only uid, database and caseId; ReturnStatusCallback toasts and closes for any
     * parseable reply.
     */
    private void returnStatus() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/returnstatus.php");
        request.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        Log.i("zhangsanText 3-3-text7", "cid --- >" + caseId);
        x.http().post(request, new ReturnStatusCallback(this));
    }

    /**
     * Posts the add request for caseId; onClick ignores the returned value.
     */
    private String addReport() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/AddReport.php");
        request.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        Log.i("测试Text save", "cid --- >" + caseId);
        x.http().post(request, new AddReportCallback(this));
        return newBid;
    }

    /**
     * Sends selectedBid as the bid with uid, database and caseId; DeleteReportCallback handles the
     * reply.
     */
    private void deleteReport() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/DeleteReport.php");
        request.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", selectedBid);
        Log.e("测试删除", "cid --- >" + caseId);
        Log.e("测试删除", "bid --- >" + selectedBid);
        x.http().post(request, new DeleteReportCallback(this));
    }

    /**
     * Audit completion. bid comes from report, but name, ctype, lyx and part come from
     * reportDoctor, reportType, lyxCode and partName, so report and those fields must all be
     * filled. ReportSubmitCallback handles the reply.
     */
    private void examineReport() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        String uid = SessionStore.loadUser(getContext()).getUID();
        caseId = getActivity().getIntent().getStringExtra("cid");
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/ExamineReport.php");
        request.addParameter("uid", uid);
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", report.getCBID());
        request.addParameter("name", reportDoctor);
        request.addParameter("ctype", reportType);
        request.addParameter("jcff", checkTechEdit.getText().toString());
        request.addParameter("yxbx", seeingEdit.getText().toString());
        request.addParameter("yxjg", suggestEdit.getText().toString());
        request.addParameter("lyx", lyxCode);
        request.addParameter("part", partName);
        Log.i("zhangsanTest 3-3-test6", "cid --- >" + caseId);
        Log.i("zhangsanTest 3-3-test6", "bid --- >" + report.getCBID());
        Log.i("zhangsanTest 3-3-test6", "name --- >" + reportDoctor);
        Log.i("zhangsanTest 3-3-test6", "ctype --- >" + reportType);
        Log.i("zhangsanTest 3-3-test6", "jcff --- >" + checkTechEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxbx --- >" + seeingEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxjg --- >" + suggestEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "lyx --- >" + lyxCode);
        Log.i("zhangsanTest 3-3-test6", "part --- >" + partName);
        x.http().post(request, new ReportSubmitCallback(this));
    }

    /**
     * Audit staging. The same fields as updateReport, all taken from report, go to a different
     * endpoint, and ReportSaveCallback handles the reply.
     */
    private void momentExamineReport() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqldb = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        String uid = SessionStore.loadUser(getContext()).getUID();
        caseId = getActivity().getIntent().getStringExtra("cid");
        request = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/MomentExamineReport.php");
        request.addParameter("uid", uid);
        request.addParameter("mysqldb", mysqldb);
        request.addParameter("cid", caseId);
        request.addParameter("bid", report.getCBID());
        request.addParameter("name", report.getCBGYS());
        request.addParameter("ctype", report.getCTYPE());
        request.addParameter("jcff", checkTechEdit.getText().toString());
        request.addParameter("yxbx", seeingEdit.getText().toString());
        request.addParameter("yxjg", suggestEdit.getText().toString());
        request.addParameter("lyx", report.getIYX());
        request.addParameter("part", report.getCPART());
        Log.i("zhangsanTest 3-3-test6", "cid --- >" + caseId);
        Log.i("zhangsanTest 3-3-test6", "name --- >" + report.getCBGYS());
        Log.i("zhangsanTest 3-3-test6", "ctype --- >" + report.getCTYPE());
        Log.i("zhangsanTest 3-3-test6", "jcff --- >" + checkTechEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxbx --- >" + seeingEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "yxjg --- >" + suggestEdit.getText().toString());
        Log.i("zhangsanTest 3-3-test6", "lyx --- >" + report.getIYX());
        Log.i("zhangsanTest 3-3-test6", "part --- >" + report.getCPART());
        x.http().post(request, new ReportSaveCallback(this));
    }


    /**
     * Order matters. bindViews and initDialogs must precede the dialog builders and the adapter,
     * and caseId must be read before writeReport posts the first load.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_write_report, null);
        bindViews();
        initDialogs();

        reports = new ArrayList<>();
        caseId = getActivity().getIntent().getStringExtra("cid");

        initSaveModuleDialog();

        writeReport(null);
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // registration.
        registerTemplateReceiver();

        mode = getActivity().getIntent().getStringExtra("mark");
        Log.e("判断标志测试", "mark ------------- > " + mode);
        // Constant-first equals keeps a missing extra from throwing; null then matches neither
        // branch.
        if ("write".equals(mode)) {
            writeLayout.setVisibility(View.VISIBLE);
            auditLayout.setVisibility(View.GONE);
        } else if ("audit".equals(mode)) {
            writeLayout.setVisibility(View.GONE);
            auditLayout.setVisibility(View.VISIBLE);
        }


        initReportListDialog();
        // The adapter holds reportNames itself, not a copy, and reportList comes from the view
        // inflated in initDialogs.
        reportAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, reportNames);
        Log.i("info1", "list --------- >" + reportNames.toString());
        reportList.setAdapter(reportAdapter);
        reportList.setOnItemClickListener(new BidItemClickListener(this));

        return rootView;
    }

    /**
     * Unregisters on the activity, where registerTemplateReceiver registered. Without this step
     * the receiver outlives the view and Android reports it as leaked when the activity is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);// 注销自定义广播
    }


    // 自定义广播注册
    private void registerTemplateReceiver() {
        //生产IntentFilter对象
        IntentFilter filter = new IntentFilter("com.example.aa");
        //生产广播接收器
        receiver = new TemplateReceiver(this);
        //注册广播接收器
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * The write and audit list and clear buttons act alike. Stag and completion differ: the write
     * toolbar uses updateReport(0) and fileReport, and the audit toolbar uses momentExamineReport
     * and examineReport.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_write_report_btn_reportList:
                reportListDialog.show();
                // The dialog is shown before the request is posted, so it first lists the old
                // names, or none once cleared, until the reply arrives.
                if (resetOnLoad) {
                    reportNames.clear();
                }
                loadReportList();
                break;
            case R.id.fragment_write_report_btn_stag:
                updateReport(0);
                break;
            case R.id.fragment_write_report_btn_completion:
                fileReport();
                break;
            case R.id.fragment_write_report_btn_saveModule:
                saveModuleDialog.show();
                break;
            case R.id.fragment_write_report_btn_addReport:
                if (resetOnLoad) {
                    reports.clear();
                }
                addReport();
                break;
            case R.id.fragment_write_report_btn_deleteReport:
                deleteReport();
                break;
            case R.id.fragment_write_report_btn_clear:
                // Clearing only empties the fields on screen; nothing is sent until a save button
                // is pressed.
                seeingEdit.setText(null);
                suggestEdit.setText(null);
                checkTechEdit.setText(null);
                break;
            case R.id.fragment_write_report_btn_cancel:
                if (!saveDone) {
                    // The screen closes later, from ReturnStatusCallback, so a failed request
                    // leaves it open.
                    returnStatus();
                }
                break;
            case R.id.fragment_audit_report_btn_reportList:
                reportListDialog.show();
                if (resetOnLoad) {
                    reportNames.clear();
                }
                loadReportList();
                break;
            case R.id.fragment_audit_report_btn_stag:
                momentExamineReport();
                break;
            case R.id.fragment_audit_report_btn_completion:
                examineReport();
                break;
            case R.id.fragment_audit_report_btn_clear:
                seeingEdit.setText(null);
                suggestEdit.setText(null);
                checkTechEdit.setText(null);
                break;
            case R.id.fragment_audit_report_btn_cancel:
                if (!saveDone) {
                    returnStatus();
                }
                break;
            case R.id.save_module_nav:
                saveModuleDialog.dismiss();
                break;
            case R.id.save_module_sure:
                // The name is read before dismissing. saveTemplate also saves the report, so
                // report must be set here too.
                saveTemplate(saveModuleName.getText().toString());
                saveModuleDialog.dismiss();
                break;
        }

    }
}

/*
 * Shows a paged list of consultation reports from a remote PHP service and lets the user filter it
 * by status tab, by status shortcuts or by a query form (patient name, patient id, check part,
 * device type, date range). onCreateView wires the views, dialogs and listener objects, and each
 * listener object receives this fragment. Every request method joins the CMS host, user, password
 * and database name with commas into a "mysqldb" parameter and posts it with xUtils x.http() to a
 * callback class that also receives the fragment. The fields page, pages, queryPages and isQuery
 * decide which endpoint scroll paging continues with. The fields cid, rid and status hold the
 * selected report and gate the actions in the popup menu.
 */
package com.elvaren.dada.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.ReportAdapter;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.entity.LookReport;
import com.elvaren.dada.entity.Report;
import com.elvaren.dada.util.SessionStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private ListView listView;
    /**
     * Backing list shared with ReportAdapter, which holds this same instance, so it is cleared and
     * refilled in place and followed by notifyDataSetChanged rather than replaced.
     */
    ArrayList<Report> reports;
    private ListView checkPartListView;
    private ArrayAdapter<String> checkPartAdapter;
    private View view, checkPartView;
    ImageView icon_back;
    private View patientView, reportView;
    /**
     * Overwritten by every request method just before posting, so it only ever describes the most
     * recent request.
     */
    private RequestParams params;
    TextView tv_checkPart, tv_startTime, tv_endTime;
    private Dialog patientDialog, reportDialog;
    private LinearLayout ll_startTime, ll_endTime;
    LinearLayout ll_show, ll_select;
    private TabLayout tabLayout;
    ReportAdapter adapterReport;
    /**
     * Page size sent as "pagenum" with every list request, 20 rows per page.
     */
    private int columns = 20;
    /**
     * Current 1-based page; both list requests store their page argument here, and scroll paging
     * pre-increments it to ask for the next one.
     */
    private int page = 1;
    /**
     * Page limits compared with page in onScrollStateChanged: pages applies in normal state mode
     * and queryPages in query mode.
     */
    int pages, queryPages;
    ArrayList<LookReport> lookReports;
    /**
     * status is compared with the strings "0" to "5" in onClick to decide which menu actions may
     * run for the selected report; tabState is what onResume reloads, and null there means no
     * status filter.
     */
    String patientInfo, basicHistory, suggest, startTime, endTime,
            checkType, imgSeeing, checkTech, patientListInfo, rid, cid, status, tabState, imageURL;
    private String bid;
    /**
     * isBottom is set by onScroll when the last row is visible and is consumed by
     * onScrollStateChanged once scrolling stops.
     */
    private boolean isLogin = false, isBottom = false;
    private ImageView iv_back, iv_nav, ic_back;
    private Calendar calendar;
    /**
     * Today's date, captured once in onCreateView and used as the initial selection of both date
     * pickers; month is 0-based as Calendar returns it.
     */
    private int year, month, day;
    private Dialog dataStartPickDialog, dataEndPickDialog;
    /**
     * isClean makes onResume and the state shortcuts empty the list before reloading; isQuery
     * makes scroll paging call getQueryReport instead of getReportList.
     */
    boolean isClean = false, isPermission, isQuery = false;
    private RadioGroup radioGroup;
    private EditText et_patientID, et_patientName;
    private TextView et_basicHistory, et_checkTech, et_imgSeeing, et_suggest, et_patientInfo,
            tv_stateAll, tv_state0, tv_state1, tv_state2, tv_state3, tv_state4, tv_state5;
    private RadioButton rb_typeAll, rb_typeCt, rb_typeMr, rb_typeX, rbtn_screening;
    /**
     * Final because checkPartAdapter wraps this exact list, so items must be added to or removed
     * from it rather than assigning a new list.
     */
    final ArrayList<String> checkPartList = new ArrayList<>();
    ImageView iv_checkPart;
    private Button btn_query, btn_nav;
    final static String items[] = {"未发起",
            "等待会诊",
            "会诊中",
            "已完成",
            "审核中",
            "已审核"};
    /**
     * Indexed like the tabs built in initView: position 0 is the unfiltered tab and positions 1 to
     * 6 correspond to status codes "0" to "5".
     */
    final static String[] tabStates = {"", "0", "1", "2", "3", "4", "5"};
    private Button btn_patientInfo, btn_seeReport, btn_seeImg, btn_writeReport, btn_auditReport, btn_querySet;
    /**
     * Selected tab position minus one, so -1 stands for the unfiltered first tab and 0 to 5 are
     * status codes; onScroll stores the raw position, but onScrollStateChanged recomputes the
     * value before reading it.
     */
    private int stateNumber;

    /**
     * The order of calls matters: initView must run before startTimeSet and endTimeSet because
     * they write into tv_startTime and tv_endTime. initDialogView must run before initReportDialog
     * and initPatientDialog because those wrap the views it inflates. checkPartView must be
     * inflated before initCheckPartView and checkPartDialog use it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout attributes are not applied against a container;
        // the fragment returns this view itself.
        view = inflater.inflate(R.layout.fragment_report_main, null);
        initView();
        initDialogView();
        startTimeSet();
        endTimeSet();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The adapter is built over the same reports list that later code clears and refills, so
        // no rebinding is needed when data changes.
        reports = new ArrayList<Report>();
        lookReports = new ArrayList<LookReport>();
        adapterReport = new ReportAdapter(reports, getActivity());
        listView.setAdapter(adapterReport);
        initReportDialog();
        initPatientDialog();
        rbtn_screening.setOnCheckedChangeListener(new SelectModeListener(this));  //查询模式
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        loadCheckParts();
        checkPartView = inflater.inflate(R.layout.item_list_check, null);
        initCheckPartView();        //初始化复选框
        // Empties the list the check-part adapter already wraps; anything added to it afterwards
        // appears in the dialog without rebinding.
        checkPartList.clear();
        Log.i("info22", "checkPartList --------- >" + checkPartList.toString());
        checkPartDialog();         //检查部位初始化
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));   //tab选择监听器
        radioGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));   //设备选择有无
        return view;
    }

    /**
     * Reloads page 1 of tabState every time the fragment returns to the foreground. On the first
     * resume tabState is still null, which requests all statuses, the same as the first tab.
     * notifyDataSetChanged runs before the asynchronous response, so at this point it only
     * reflects an optional clear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isClean) {
            reports.clear();
        }
        getReportList(tabState, 1);
        adapterReport.notifyDataSetChanged();
    }

    /**
     * Looks up the list, tab bar and query form, routes their clicks to onClick, and builds the
     * status tabs in a fixed order that the state shortcuts and scroll paging depend on (position
     * 0 is all statuses, positions 1 to 6 are codes "0" to "5").
     */
    private void initView() {
        listView = (ListView) view.findViewById(R.id.fragment_report_list);
        rbtn_screening = (RadioButton) view.findViewById(R.id.fragment_report_screening); // 筛选模式
        tabLayout = (TabLayout) view.findViewById(R.id.fragment_report_tab);
        listView.setOnScrollListener(this);
        icon_back = (ImageView) view.findViewById(R.id.ic_back);
        ll_select = (LinearLayout) view.findViewById(R.id.fragment_report_ll_select);
        et_patientID = (EditText) view.findViewById(R.id.report_select_patientId);
        et_patientName = (EditText) view.findViewById(R.id.report_select_patientName);
        tv_stateAll = (TextView) view.findViewById(R.id.query_state_all);
        tv_state0 = (TextView) view.findViewById(R.id.query_state_0);
        tv_state1 = (TextView) view.findViewById(R.id.query_state_1);
        tv_state2 = (TextView) view.findViewById(R.id.query_state_2);
        tv_state3 = (TextView) view.findViewById(R.id.query_state_3);
        tv_state4 = (TextView) view.findViewById(R.id.query_state_4);
        tv_state5 = (TextView) view.findViewById(R.id.query_state_5);
        radioGroup = (RadioGroup) view.findViewById(R.id.query_type_group);
        rb_typeAll = (RadioButton) view.findViewById(R.id.query_type_all);
        rb_typeCt = (RadioButton) view.findViewById(R.id.query_type_ct);
        rb_typeMr = (RadioButton) view.findViewById(R.id.query_type_mr);
        rb_typeX = (RadioButton) view.findViewById(R.id.query_type_x);
        tv_checkPart = (TextView) view.findViewById(R.id.report_select_txt_checkPart);
        tv_startTime = (TextView) view.findViewById(R.id.report_select_txt_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.report_select_txt_endTime);
        ll_startTime = (LinearLayout) view.findViewById(R.id.report_select_ll_startTime);
        ll_endTime = (LinearLayout) view.findViewById(R.id.report_select_ll_endTime);
        iv_checkPart = (ImageView) view.findViewById(R.id.report_select_iv_checkPart);
        btn_query = (Button) view.findViewById(R.id.report_select_btn_query);
        btn_nav = (Button) view.findViewById(R.id.report_select_btn_nav);
        ll_select.setOnClickListener(this);
        iv_checkPart.setOnClickListener(this);
        ll_startTime.setOnClickListener(this);
        ll_endTime.setOnClickListener(this);
        btn_query.setOnClickListener(this);
        btn_nav.setOnClickListener(this);
        tv_stateAll.setOnClickListener(this);
        tv_state0.setOnClickListener(this);
        tv_state1.setOnClickListener(this);
        tv_state2.setOnClickListener(this);
        tv_state3.setOnClickListener(this);
        tv_state4.setOnClickListener(this);
        tv_state5.setOnClickListener(this);
        icon_back.setOnClickListener(this);
        // Scrollable mode lets all seven tabs fit without being squeezed on narrow screens.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.not_initiate));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.wait_consultation));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.in_consultation));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.finish));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.approving));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.approved));
    }

    /**
     * Binds the overlay menu (ll_show) that is embedded in the main layout and inflates two
     * separate views for the patient and report dialogs, so their children are looked up on those
     * views and not on view. All of their clicks go to onClick.
     */
    private void initDialogView() {
        ll_show = (LinearLayout) view.findViewById(R.id.dialog_show);       //点击弹出菜单
        // Alpha 220 out of 255 leaves the menu background slightly see-through.
        ll_show.getBackground().setAlpha(220);
        iv_nav = (ImageView) view.findViewById(R.id.custom_dialog_view_iv_nav);
        btn_patientInfo = (Button) view.findViewById(R.id.custom_dialog_view_btn_patientInfo);
        btn_seeReport = (Button) view.findViewById(R.id.custom_dialog_view_btn_seeReport);
        btn_seeImg = (Button) view.findViewById(R.id.custom_dialog_view_btn_seeImg);
        btn_writeReport = (Button) view.findViewById(R.id.custom_dialog_view_btn_writeReport);
        btn_auditReport = (Button) view.findViewById(R.id.custom_dialog_view_btn_auditReport);
        btn_querySet = (Button) view.findViewById(R.id.custom_dialog_view_btn_querySet);

        //病患信息
        patientView = View.inflate(getContext(), R.layout.custom_dialog_patientview, null);
        ic_back = (ImageView) patientView.findViewById(R.id.patient_dialog_iv_back);
        et_patientInfo = (TextView) patientView.findViewById(R.id.patient_dialog_et_info);
        et_basicHistory = (TextView) patientView.findViewById(R.id.patient_dialog_et_history);

        // 查看报告
        reportView = View.inflate(getContext(), R.layout.custom_dialog_reportview, null);
        iv_back = (ImageView) reportView.findViewById(R.id.report_dialog_iv_back);
        et_checkTech = (TextView) reportView.findViewById(R.id.report_dialog_et_checkTech);
        et_imgSeeing = (TextView) reportView.findViewById(R.id.report_dialog_et_seeing);
        et_suggest = (TextView) reportView.findViewById(R.id.report_dialog_et_suggest);

        iv_nav.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_patientInfo.setOnClickListener(this);
        btn_seeReport.setOnClickListener(this);
        btn_seeImg.setOnClickListener(this);
        btn_writeReport.setOnClickListener(this);
        btn_auditReport.setOnClickListener(this);
        btn_querySet.setOnClickListener(this);
    }

    /**
     * Binds the check-part list in the dialog view to checkPartList with a one-text-per-row layout
     * and sends row taps to CheckPartItemClickListener.
     */
    private void initCheckPartView() {
        checkPartListView = (ListView) checkPartView.findViewById(R.id.item_list_check);
        checkPartAdapter = new ArrayAdapter<String>(getContext(),    //复选对话框的adapter
                android.R.layout.simple_list_item_1, checkPartList);
        Log.i("info3", "checkPartList --------- >" + checkPartList.toString());
        checkPartListView.setAdapter(checkPartAdapter);
        checkPartListView.setOnItemClickListener(new CheckPartItemClickListener(this));
    }

    /**
     * Dispatches every click by view id. Menu actions act on the currently selected report through
     * cid, rid and status. The state shortcuts close the filter panel and switch to the matching
     * tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_dialog_iv_back:
                patientDialog.dismiss();
                break;
            case R.id.report_dialog_iv_back:
                reportDialog.dismiss();
                break;
            case R.id.custom_dialog_view_iv_nav:
                ll_show.setVisibility(View.GONE);
                break;
            case R.id.custom_dialog_view_btn_patientInfo:
                ll_show.setVisibility(View.GONE);
                // The dialog is shown before its text is filled, which is fine because TextView
                // updates are reflected immediately. For status "0" the history is blanked.
                patientDialog.show();
                et_patientInfo.setText(patientListInfo);
                Log.i("bobTest-3-8", "patientListInfo --- >" + patientListInfo);
                if (!"0".equals(status)) {
                    et_basicHistory.setText(basicHistory);
                } else {
                    et_basicHistory.setText(null);
                }
                break;
            case R.id.custom_dialog_view_btn_seeReport:
                ll_show.setVisibility(View.GONE);
                reportDialog.show();
                // Missing texts are replaced with the placeholder and stored back into the fields,
                // so they stay non-null for later openings; for status "0" the three fields are
                // left unchanged.
                if (!"0".equals(status)) {
                    if (checkTech == null)
                        checkTech = "无";
                    et_checkTech.setText(checkTech);
                    if (imgSeeing == null)
                        imgSeeing = "无";
                    et_imgSeeing.setText(imgSeeing);
                    if (suggest == null)
                        suggest = "无";
                    et_suggest.setText(suggest);
                }
                break;
            case R.id.custom_dialog_view_btn_seeImg:
                ll_show.setVisibility(View.GONE);
                // An image lookup is only posted when the report is past status "0"; otherwise
                // only a toast is shown.
                if (!"0".equals(status)) {
                    getImageURL();
                } else {
                    Toast.makeText(getContext(), "该病人暂无影像", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.custom_dialog_view_btn_writeReport:
                ll_show.setVisibility(View.GONE);
                // Writing is allowed only for statuses "1" and "2", and auditing (below) only for
                // "3" and "4". Both paths call the same changeStatus request, which sends no
                // target status. A status outside "0" to "5", including null, matches no branch
                // and does nothing.
                if ("1".equals(status) || "2".equals(status)) {
                    changeStatus();
                } else if ("0".equals(status)) {
                    Toast.makeText(getContext(), "还未会诊,无报告", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(status)) {
                    Toast.makeText(getContext(), "该报告已完成，不能再书写,可审核", Toast.LENGTH_SHORT).show();
                } else if ("4".equals(status)) {
                    Toast.makeText(getContext(), "该报告正在审核....", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(status)) {
                    Toast.makeText(getContext(), "该报告已审核完毕", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.custom_dialog_view_btn_auditReport:
                ll_show.setVisibility(View.GONE);
                if ("3".equals(status) || "4".equals(status)) {
                    changeStatus();
                } else if ("0".equals(status)) {
                    Toast.makeText(getContext(), "还未会诊,无报告", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(status) || "2".equals(status)) {
                    Toast.makeText(getContext(), "该报告还未完成，不能审核", Toast.LENGTH_SHORT).show();
                } else if ("5".equals(status)) {
                    Toast.makeText(getContext(), "该报告已审核完毕", Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the menu and opens the query form together with the back icon that closes it.
            case R.id.custom_dialog_view_btn_querySet:
                ll_show.setVisibility(View.GONE);
                ll_select.setVisibility(View.VISIBLE);
                icon_back.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_back:
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                break;
            // The direct load is needed only when the target tab is already selected, because
            // TabLayout does not report selecting the current tab to onTabSelected. Otherwise the
            // tab is selected and the load is left to its selection listener. Tab 1 here pairs
            // with status "0", and the later shortcuts shift by one in the same way.
            case R.id.query_state_0:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                    Log.e("info===", "测试数据有无" + reports.toString());
                }
                //选项卡切换到未发起页面
                if (tabLayout.getTabAt(1).isSelected()) {
                    getReportList("0", 1);
                } else {
                    tabLayout.getTabAt(1).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.query_state_1:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                    Log.e("info===", "测试数据有无" + reports.toString());
                }
                //选项卡切换到等待会诊页面
                if (tabLayout.getTabAt(2).isSelected()) {
                    getReportList("1", 1);
                } else {
                    tabLayout.getTabAt(2).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.query_state_2:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                    Log.e("info===", "测试数据有无" + reports.toString());
                }
                //选项卡切换到会诊中页面
                if (tabLayout.getTabAt(3).isSelected()) {
                    getReportList("2", 1);
                } else {
                    tabLayout.getTabAt(3).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.query_state_3:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                }
                //选项卡切换到完成页面
                if (tabLayout.getTabAt(4).isSelected()) {
                    getReportList("3", 1);
                } else {
                    tabLayout.getTabAt(4).select();
                }
                rbtn_screening.setChecked(false);
                ll_select.setVisibility(View.GONE);
                icon_back.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.query_state_4:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                }
                //选项卡切换到审核中页面
                if (tabLayout.getTabAt(5).isSelected()) {
                    getReportList("4", 1);
                } else {
                    tabLayout.getTabAt(5).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.query_state_5:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                }
                //选项卡切换到已审核页面
                if (tabLayout.getTabAt(6).isSelected()) {
                    getReportList("5", 1);
                } else {
                    tabLayout.getTabAt(6).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            // The "all" shortcut uses tab 0 and a null state, meaning no status filter, matching
            // what onResume sends before any tab choice.
            case R.id.query_state_all:
                isQuery = false;
                if (isClean) {
                    reports.clear();
                    Log.e("info===", "测试数据有无" + reports.toString());
                }
                if (tabLayout.getTabAt(0).isSelected()) {
                    getReportList(null, 1);
                } else {
                    tabLayout.getTabAt(0).select();
                }
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                break;
            case R.id.report_select_iv_checkPart:
                partDialog.show();
                break;
            case R.id.report_select_ll_startTime:
                startSelectTime();
                break;
            case R.id.report_select_ll_endTime:
                endSelectTime();
                break;
            // Starts query mode at page 1 with no status filter. It fetches directly only if tab 0
            // is already selected; otherwise the select() call at the end switches to tab 0.
            // reports is cleared first, so the query results do not mix with earlier rows.
            case R.id.report_select_btn_query:
                isQuery = true;
                reports.clear();
                if (tabLayout.getTabAt(0).isSelected()) {
                    getQueryReport(null, 1);   //不筛选状态
                }
                listView.setAdapter(adapterReport);
                rbtn_screening.setChecked(false);
                icon_back.setVisibility(View.GONE);
                ll_select.setVisibility(View.GONE);
                adapterReport.notifyDataSetChanged();
                tabLayout.getTabAt(0).select();
                break;
            // Resets the form's text fields and device type; the two date fields keep their
            // current values.
            case R.id.report_select_btn_nav:
                clearQueryFields();
                radioGroup.clearCheck();
                checkType = null;
                break;
            default:
                break;
        }
    }


    /**
     * Reverses checkPartSet by hiding the part text and showing the picker icon again.
     */
    private void clearQueryFields() {
        et_patientID.setText(null);
        et_patientName.setText(null);
        tv_checkPart.setText(null);
        iv_checkPart.setVisibility(View.VISIBLE);
        tv_checkPart.setVisibility(View.GONE);
    }


    /**
     * Posts cid and rid with the comma-joined database string and hands the response to
     * ShadowImageUrlCallback, which receives the fragment.
     */
    private void getImageURL() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Other/ImageView.php");
        params.addParameter("mysqldb", mysqlData);
        params.addParameter("cid", cid);
        params.addParameter("rid", rid);
        Log.i("aliceText 3-3-cid", "cid --- >" + cid);
        Log.i("aliceText 3-3-rid", "rid --- >" + rid);
        x.http().post(params, new ShadowImageUrlCallback(this));
    }


    /**
     * Sends the user id and the selected cid without any target status, so the same request serves
     * both the write and the audit buttons; PermissionCheckCallback handles the reply.
     */
    private void changeStatus() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/changestatus.php");
        params.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        params.addParameter("mysqldb", mysqlData);
        params.addParameter("cid", cid);
        Log.i("aliceText 3-2-text3", "cid --- >" + cid);
        x.http().post(params, new PermissionCheckCallback(this));
    }

    Dialog partDialog;

    /**
     * A null listener on the negative button still closes the dialog, since AlertDialog buttons
     * dismiss by default.
     */
    private void checkPartDialog() {
        partDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.check_part)
                .setView(checkPartView)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Swaps the picker icon for the chosen part text and makes that text clickable through
     * CheckPartClickListener.
     */
    final void checkPartSet() {
        iv_checkPart.setVisibility(View.GONE);
        tv_checkPart.setVisibility(View.VISIBLE);
        tv_checkPart.setOnClickListener(new CheckPartClickListener(this));
    }

    /**
     * Requests the check-part choices for the current user; CheckPartCallback receives the reply.
     */
    private void loadCheckParts() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Other/Checkpart.php");
        params.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        params.addParameter("mysqldb", mysqlData);
        x.http().post(params, new CheckPartCallback(this));
    }


    /**
     * Uses the same list endpoint as getReportList and adds the form filters. A null checkType (no
     * device chosen) or null state sends no filter for that field. The local startTime and endTime
     * hide the fields of the same name and are read from the text views. page is stored before
     * posting, so the next scroll step continues from it.
     */
    final void getQueryReport(String state, int page) {
        String checkPart = tv_checkPart.getText().toString().trim();
        String startTime = tv_startTime.getText().toString().trim();
        String endTime = tv_endTime.getText().toString().trim();
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Consultation/pad_GetConsultationList.php");
        params.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        params.addParameter("mysqldb", mysqlData);
        params.addParameter("remark", "remark");
        params.addParameter("name", et_patientName.getText().toString());
        params.addParameter("patno", et_patientID.getText().toString());
        params.addParameter("part", checkPart);
        params.addParameter("type", checkType);
        params.addParameter("state", state);
        Log.i("carol-3-8-checkType", "checktype --- >" + checkType);
        params.addParameter("begin", startTime);  //开始时间
        params.addParameter("end", endTime);    //结束时间
        params.addParameter("page", page);
        params.addParameter("pagenum", columns);
        this.page = page;
        x.http().post(params, new QueryReportListCallback(this));
    }

    /**
     * Unfiltered list request for one status code (null for all) and one page, answered by
     * StateReportListCallback; like getQueryReport it records page first.
     */
    final void getReportList(String state, int page) {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Consultation/pad_GetConsultationList.php");
        params.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        params.addParameter("mysqldb", mysqlData);
        params.addParameter("state", state);
        params.addParameter("page", page);
        params.addParameter("pagenum", columns);
        this.page = page;
        // the request parameters carry the database password, so only state and page are logged
        Log.i("aliceTest--reportList", "state --- >" + state + ", page --- >" + page);
        x.http().post(params, new StateReportListCallback(this));
    }


    /**
     * Marks the bottom when the last visible row is the last row. For example, first 15 plus 5
     * visible equals a total of 20, so isBottom becomes true. An empty list also gives 0 + 0 == 0.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        stateNumber = tabLayout.getSelectedTabPosition();
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    /**
     * Loads the next page only when scrolling stops at the bottom. For example, with tab 3
     * selected, stateNumber is 2, and page 1 of pages 4 becomes getReportList("2", 2). With tab 0
     * selected, stateNumber is -1 and the state is null. page is incremented before the request is
     * posted.
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        stateNumber = tabLayout.getSelectedTabPosition() - 1;
        if (scrollState == SCROLL_STATE_IDLE && isBottom) {
            if (!isQuery) {
                if (page < pages) {
                    if (stateNumber == -1) {
                        getReportList(null, ++page);
                    } else {
                        getReportList(String.valueOf(stateNumber), ++page);

                    }
                    Log.e("测试页面", "stateNumber ------ >" + String.valueOf(stateNumber));
                    // This refresh runs before the asynchronous page arrives, so it shows only the
                    // rows already in the list.
                    adapterReport.notifyDataSetChanged();
                    Log.e("测试页面", "page ------ >" + page);
                } else {
                    Toast.makeText(getContext(), "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            } else if (isQuery) {
                if (page < queryPages) {
                    if (stateNumber == -1) {
                        getQueryReport(null, ++page);
                    } else {
                        getQueryReport(String.valueOf(stateNumber), ++page);
                    }
                    Log.e("测试页面", "stateNumber ------ >" + String.valueOf(stateNumber));
                    adapterReport.notifyDataSetChanged();
                    Log.e("测试页面", "page ------ >" + page);
                } else {
                    Toast.makeText(getContext(), "已是最后一页", Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared so that the next idle event does not fetch again until onScroll reports the
            // bottom once more.
            isBottom = false;
        }
    }

    /**
     * Posts the selected cid to the report-detail endpoint; ReportDetailCallback handles the
     * reply.
     */
    final void getLookReportInfo() {
        CMS cms = SessionStore.loadCms(getContext());
        String mysqlData = cms.getCDB_HOST() + "," + cms.getCDB_USER() + "," + cms.getCDB_PWD() + "," + cms.getCDB_DBNAME();
        params = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Report/Pad_lookReport.php");
        params.addParameter("uid", SessionStore.loadUser(getContext()).getUID());
        params.addParameter("mysqldb", mysqlData);
        params.addParameter("cid", cid);
        Log.e("aliceText 3-2-text1", "cid ---- >" + cid);
        x.http().post(params, new ReportDetailCallback(this));
    }

    /**
     * Wraps patientView, so it must be called after initDialogView has inflated that view.
     */
    private void initPatientDialog() {
        patientDialog = new AlertDialog.Builder(getContext())
                .setView(patientView)
                .create();
    }

    private void initReportDialog() {
        reportDialog = new AlertDialog.Builder(getContext())
                .setView(reportView)
                .create();
    }

    /**
     * The picker always opens on the date captured in onCreateView, not on the date currently
     * shown in tv_startTime.
     */
    private void startSelectTime() {
        dataStartPickDialog = new DatePickerDialog(getContext(), new StartDateSetListener(this), year, month, day);
        dataStartPickDialog.show();
    }

    private void endSelectTime() {
        dataEndPickDialog = new DatePickerDialog(getContext(), new EndDateSetListener(this), year, month, day);
        dataEndPickDialog.show();
    }

    /**
     * Fills the start field with the date seven days before now, formatted in the device's default
     * time zone.
     */
    public void startTimeSet() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
//        获取当前时间
        long oneWeekAgoTime = System.currentTimeMillis();
//        一周前
        oneWeekAgoTime -=  7 * 24 * 60 * 60 * 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(oneWeekAgoTime);
        tv_startTime.setText(sdf.format(c.getTime()));

    }

    /**
     * Fills the end field with today's date in the same yyyy-MM-dd form as the start field, so the
     * default range covers the last week.
     */
    public void endTimeSet() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //        获取当前时间
        long todayTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(todayTime);
        tv_endTime.setText(sdf.format(c.getTime()));
    }
}

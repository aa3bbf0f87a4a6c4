/*
 * Report-writing screen with two tabs, a writing fragment and an image fragment, plus two dialogs.
 * One dialog picks check type, body part and template and edits findings and suggestions; the
 * other shows patient details read from preferences. onCreate binds all views, builds both
 * dialogs, requests the check-type list and fills the first spinner, then passes the cid, rid and
 * mark extras to the image fragment only. The template dialog's cover and add buttons broadcast
 * its text fields with a mark naming the pressed button, then return to the writing tab. The
 * static instance exposes the running activity, and the back key is swallowed.
 */
package com.elvaren.dada.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.fragment.ImgReportFragment;
import com.elvaren.dada.fragment.WriteReportFragment;
import com.elvaren.dada.util.SessionStore;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 一键书写界面
 */
public class WriteReportActivity extends AppCompatActivity implements View.OnClickListener {
    public static WriteReportActivity instance;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private WriteReportFragment writeFragment;
    private ImgReportFragment imgFragment;
    private ArrayAdapter<String> checkTypeAdapter;            //检查类型数据适配器
    /**
     * Never assigned in this class, so they stay null until other code in the package sets them;
     * the module back button checks for that.
     */
    ArrayAdapter<String> partAdapter;                         //检查部位数据适配器
    ArrayAdapter<String> moduleAdapter;                       //模板数据适配器

    String checkType;      //检查类型
    String checkPart;      //检查部位
    String reportModule;   //模板选择

    private Dialog moduleDialog;
    private View moduleView;           //检查类型，检查部位，报告模板选择
    private ImageView moduleBackButton;

    Spinner checkPartSpinner;
    Spinner reportModuleSpinner;
    Spinner checkTypeSpinner;
    EditText seeingEdit;
    EditText suggestEdit;
    private Button caverButton;
    private Button addButton;
    private Button reportModuleButton;   //模块选择按钮

    private Button patientInfoButton;    //患者信息显示
    private Dialog patientDialog;
    private View patientView;
    private ImageView patientBackButton; //返回按钮
    private TextView patientInfoText;    //基本信息
    private TextView historyText;        //影像提示

    private String cid;
    private String rid;
    /**
     * Taken from the intent in onCreate and forwarded to the image fragment; package-private so
     * code in the same package can read it.
     */
    String mark;

    private RequestParams checkTypeParams;

    ArrayList<String> checkTypes = new ArrayList<>(); //检查类型数据源
    ArrayList<String> checkParts = new ArrayList<>();   //检查部位
    ArrayList<String> reportModules = new ArrayList<>(); //报告模板

    ArrayList<String> checkPartItems = new ArrayList<>();
    ArrayList<String> moduleItems = new ArrayList<>();

    /**
     * While this is 0 the placeholder entry is added to checkTypes; nothing in this class changes
     * it.
     */
    private int checkTypeState = 0;   //检查类型的数据是否已经添加进数据源

    boolean checkTypePicked = false;
    boolean checkPartPicked = false;

    /**
     * 发送广播
     *
     */
    private void sendModuleBroadcast(String mark) {
        // Implicit broadcast on the action string set here, so only receivers registered for that
        // exact action get it; moduleSeeing and suggest carry the dialog's current text.
        Intent intent = new Intent("com.example.aa");
        intent.putExtra("moduleSeeing", seeingEdit.getText().toString());
        intent.putExtra("suggest", suggestEdit.getText().toString());
        intent.putExtra("mark", mark);      //用于模板选择区分是覆盖还是累加的操作
        sendBroadcast(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        //页面控件初始化
        tabLayout = (TabLayout) findViewById(R.id.activity_write_tab);
        viewPager = (ViewPager) findViewById(R.id.activity_write_viewPager);
        reportModuleButton = (Button) findViewById(R.id.activity_write_reportModule);
        patientInfoButton = (Button) findViewById(R.id.activity_write_patientInfo);

        //模板对话框
        moduleView = View.inflate(this, R.layout.custom_dialog_moduleview, null);
        moduleBackButton = (ImageView) moduleView.findViewById(R.id.custom_dialog_module_iv_back);
        checkTypeSpinner = (Spinner) moduleView.findViewById(R.id.spinner_check_type);
        checkPartSpinner = (Spinner) moduleView.findViewById(R.id.spinner_check_part);
        reportModuleSpinner = (Spinner) moduleView.findViewById(R.id.spinner_report_module);
        seeingEdit = (EditText) moduleView.findViewById(R.id.custom_dialog_module_et_seeing);
        suggestEdit = (EditText) moduleView.findViewById(R.id.custom_dialog_module_et_suggest);
        caverButton = (Button) moduleView.findViewById(R.id.custom_dialog_module_btn_caver);
        addButton = (Button) moduleView.findViewById(R.id.custom_dialog_module_btn_add);

        //显示患者信息对话框
        patientView = View.inflate(this, R.layout.custom_dialog_patientview, null);
        patientBackButton = (ImageView) patientView.findViewById(R.id.patient_dialog_iv_back);
        patientInfoText = (TextView) patientView.findViewById(R.id.patient_dialog_et_info);
        historyText = (TextView) patientView.findViewById(R.id.patient_dialog_et_history);

        //监听
        patientBackButton.setOnClickListener(this);
        patientInfoButton.setOnClickListener(this);
        reportModuleButton.setOnClickListener(this);
        moduleBackButton.setOnClickListener(this);
        caverButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * 初始化患者信息界面
     */
    private void initPatientDialog() {
        patientDialog = new AlertDialog.Builder(this).setView(patientView).create();

    }

    /**
     * 初始化模板操作界面
     */
    private void initModuleDialog() {
        moduleDialog = new AlertDialog.Builder(this).setView(moduleView).create();
    }

    /**
     * Runs on every call of initCheckTypeSpinner; the reply goes to CheckTypeCallback with this
     * activity.
     */
    private void requestCheckTypes() {
        CMS cms = SessionStore.loadCms(this);
        // The database string is host,user,pwd,dbname joined by commas; a missing stored
        // institution or user fails here, because both are used directly.
        String mysqlInfo = cms.getCDB_HOST() + ","
                + cms.getCDB_USER() + ","
                + cms.getCDB_PWD() + ","
                + cms.getCDB_DBNAME();

        checkTypeParams = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Other/Checktype.php");
        checkTypeParams.addParameter("uid", SessionStore.loadUser(this).getUID());
        checkTypeParams.addParameter("mysqldb", mysqlInfo);

        x.http().post(checkTypeParams, new CheckTypeCallback(this));
    }

    /**
     * 初始化检查类型数据
     */
    private void initCheckTypeSpinner() {
        requestCheckTypes();

        CMS cms = SessionStore.loadCms(this);
        String mysqlInfo = cms.getCDB_HOST() + ","
                + cms.getCDB_USER() + ","
                + cms.getCDB_PWD() + ","
                + cms.getCDB_DBNAME();
        // With checkTypeState at 0, the placeholder "检查类型" is appended to checkTypes, so the
        // spinner always shows that entry.
        if (checkTypeState == 0) {
            checkTypes.add("检查类型");
        }
        // The adapter is built over checkTypes itself, so entries added to that list show up once
        // the adapter is told its data changed.
        checkTypeAdapter = new ArrayAdapter<String>(this, R.layout.textview, checkTypes);
        checkTypeSpinner.setAdapter(checkTypeAdapter);
        // The selection listener gets the database string as computed now, from the stored
        // institution at setup time.
        checkTypeSpinner.setOnItemSelectedListener(new WriteReportTypeSelectListener(this, mysqlInfo));
    }

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //显示模板操作界面
            case R.id.activity_write_reportModule:
                moduleDialog.show();
                break;

            //显示患者信息
            case R.id.activity_write_patientInfo:
                patientDialog.show();
                // Both values come from the private "patient" preferences and default to empty
                // text when they were never written.
                String patientInfo = getSharedPreferences("patient", MODE_PRIVATE).getString("patientInfo", "");
                String basicHistory = getSharedPreferences("patient", MODE_PRIVATE).getString("basicHistory", "");
                patientInfoText.setText(patientInfo);
                historyText.setText(basicHistory);
                break;

            //患者信息dialog返回
            case R.id.patient_dialog_iv_back:
                patientDialog.dismiss();
                break;

            //模板操作dialog返回按钮
            case R.id.custom_dialog_module_iv_back:
                // Dismissing also resets the dialog: the part and template adapters are emptied
                // when they exist and both text fields are cleared, so the next opening starts
                // blank.
                moduleDialog.dismiss();
                if (partAdapter != null) {
                    partAdapter.clear();
                }
                if (moduleAdapter != null) {
                    moduleAdapter.clear();
                }
                seeingEdit.setText(null);
                suggestEdit.setText(null);
                break;

            //覆盖按钮
            case R.id.custom_dialog_module_btn_caver:
                // The broadcast runs before dismiss, so it carries the text still in the fields;
                // tab 0 is the writing fragment, first in the pager's list.
                sendModuleBroadcast("caver");
                moduleDialog.dismiss();
                tabLayout.getTabAt(0).select();
                break;
            //累加按钮
            case R.id.custom_dialog_module_btn_add:
                // Same flow as cover; only the mark differs.
                sendModuleBroadcast("add");
                moduleDialog.dismiss();
                tabLayout.getTabAt(0).select();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_report);

        // Set first, so the static reference is ready before any view setup or request.
        instance = this;

        //初始化控件
        initViews();
        // Order matters: the dialogs need the views from initViews, and initCheckTypeSpinner needs
        // checkTypeSpinner.
        initPatientDialog();
        initModuleDialog();
        initCheckTypeSpinner();

        writeFragment = new WriteReportFragment();
        imgFragment = new ImgReportFragment();

        //获取传值数据
        cid = getIntent().getStringExtra("cid");
        rid = getIntent().getStringExtra("rid");
        mark = getIntent().getStringExtra("mark");
        Log.i("跳转测试", "mark ======= " + mark);
        Log.i("=========", "cid --- >" + cid);
        Log.i("==========", "rid --- >" + rid);

        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("rid", rid);
        bundle.putString("mark", mark);
        // Arguments must be set before the fragment is handed to the pager and attached;
        // writeFragment gets none.
        imgFragment.setArguments(bundle);           // 通过bundle携带数据传值

        //标签指示器
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(writeFragment);
        fragments.add(imgFragment);

        // Fragment order fixes tab order: index 0 is writeFragment, the tab that the cover and add
        // buttons select.
        WriteReportPagerAdapter pagerAdapter = new WriteReportPagerAdapter(this,
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page, two here, and keeps tab and page selection linked.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override    //屏蔽返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be left with it; all other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

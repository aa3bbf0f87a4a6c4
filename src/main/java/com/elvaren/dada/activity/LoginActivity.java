/*
 * Login screen where the user picks an institution from a full-screen dialog list, enters a user
 * name and password, and posts them to the login service. onCreate binds the views, prepares an
 * empty institution list and its dialog, then requests the institution list with a callback
 * holding this activity. login joins the chosen institution's database fields into one
 * comma-separated string, checks the three inputs in order and sends the request, and
 * LoginResultCallback handles the reply. The dialog's item and confirm listeners also receive this
 * activity.
 */
package com.elvaren.dada.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.adapter.CmsAdapter;
import com.elvaren.dada.entity.CMS;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    static String TAG = "LoginActivity";

    //数据库配置
    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();

    EditText institutionsEdit;
    private EditText numberEdit;           //登录用户名
    private EditText pwdEdit;              //登录密码
    private CheckBox rememberCheck;        //记住密码复选框
    private Button loginButton;            //登录按钮
    private TextView navText;              //免登录访问
    //dialog 控件
    Dialog institutionDialog;
    private View dialogView;
    private Window dialogWindow;
    private ListView institutionsList;
    private TextView sureText;

    //机构
    CmsAdapter institutionAdapter;
    /**
     * Starts empty in onCreate and is not null afterwards; login checks reads against its size, so
     * a list that has not arrived yet cannot cause an index error.
     */
    ArrayList<CMS> institutions;

    String selectedInstitution;
    int selectedIndex;

    //是否记住密码
    boolean rememberPassword = false;

    /**
     * 初始化控件
     */
    private void initViews() {
        //初始化控件
        institutionsEdit = (EditText) findViewById(R.id.content_login_et_institutions);
        numberEdit = (EditText) findViewById(R.id.content_login_et_number);
        pwdEdit = (EditText) findViewById(R.id.content_login_et_pwd);
        rememberCheck = (CheckBox) findViewById(R.id.content_login_cBox_remember);
        loginButton = (Button) findViewById(R.id.content_login_btnLogin);
        navText = (TextView) findViewById(R.id.content_login_txtnav);

        //设置监听
        institutionsEdit.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        navText.setOnClickListener(this);
        rememberCheck.setOnClickListener(this);
    }

    /**
     * 显示dialog
     */
    private void showInstitutionDialog() {
        // A new Dialog is built on every call over the current dialogView, so dialogView must be
        // freshly inflated first; onClick does this by calling initInstitutionList just before.
        institutionDialog = new Dialog(this, R.style.dialog);
        institutionDialog.setContentView(dialogView);
        adjustDialogWindow(institutionDialog);
        institutionDialog.show();
    }

    /**
     * 初始化dialog中的机构分院的listview
     */
    private void initInstitutionList() {

        //初始化控件
        dialogView = View.inflate(this, R.layout.custom_dialog_institutions, null);
        sureText = (TextView) dialogView.findViewById(R.id.custom_dialog_txtSure);
        institutionsList = (ListView) dialogView.findViewById(R.id.custom_dialog_list);

        //初始化adapter数据绑定
        institutionAdapter = new CmsAdapter(institutions, this);
        institutionsList.setAdapter(institutionAdapter);
        institutionsList.setDividerHeight(0);              //设置分割线的高度

        //控件监听
        institutionsList.setOnItemClickListener(new CmsItemClickListener(this));
        sureText.setOnClickListener(new CmsConfirmClickListener(this));
    }

    /**
     * 登录
     */
    private void login() {
        String username = numberEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        String mysqlInfo = "";
        //未选机构或机构列表未加载时不取机构信息
        if (!TextUtils.isEmpty(institutionsEdit.getText()) && selectedIndex < institutions.size()) {
            // Joined as host,user,pwd,dbname; for example host h, user u, password p and database
            // d give "h,u,p,d".
            mysqlInfo = institutions.get(selectedIndex).getCDB_HOST() + "," + institutions.get(selectedIndex).getCDB_USER()
                    + "," + institutions.get(selectedIndex).getCDB_PWD() + "," + institutions.get(selectedIndex).getCDB_DBNAME();
        }
        //清除错误信息提示显示
        numberEdit.setError(null);
        pwdEdit.setError(null);
        institutionsEdit.setError(null);
        numberEdit.clearFocus();
        pwdEdit.clearFocus();
        institutionsEdit.clearFocus();
        //数据合法性，不为空
        if (TextUtils.isEmpty(mysqlInfo)) {
            institutionsEdit.setError("机构不能为空");
            institutionsEdit.requestFocus();
        } else if (TextUtils.isEmpty(username)) {
            numberEdit.setError("用户名不能为空");
            numberEdit.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            pwdEdit.setError("密码不能为空");
            pwdEdit.requestFocus();

        } else {
            //Webservice 请求
            RequestParams loginParams = new RequestParams("http://203.0.113.10/ipacs2/php/interface/user/Login.php");
            loginParams.addParameter("user", username);
            loginParams.addParameter("pwd", password);
            loginParams.addParameter("mysqldb", mysqlInfo);
            x.http().post(loginParams, new LoginResultCallback(this));
        }
    }

    /**
     * dialog 布局
     */
    public void adjustDialogWindow(Dialog dialog) {
        // Clearing the decor padding together with MATCH_PARENT width and height lets the dialog
        // fill the whole screen, and alpha 0.91 makes the window slightly see-through.
        dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.alpha = 0.91f;             // 设置本身透明度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * back按钮点击事件
     */
    @Override
    public void onBackPressed() {
        // super finishes this screen first, then MainActivity is started with msg set to "1".
        super.onBackPressed();
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("msg", "1");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择机构按钮
            case R.id.content_login_et_institutions:
                initInstitutionList();
                showInstitutionDialog();
                break;
            //记住密码
            case R.id.content_login_cBox_remember:
                rememberPassword = !rememberPassword;
                break;
            //点击登录按钮事件
            case R.id.content_login_btnLogin:
                login();
                break;
            //导航页
            case R.id.content_login_txtnav:
                // Skips login: opens MainActivity and finishes, so back from there does not return
                // to this screen.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //初始化界面控件
        initViews();
        // The list must exist before initInstitutionList runs, because the adapter is built from
        // it.
        institutions = new ArrayList<>();
        initInstitutionList();

        /************************ 加载机构分院列表 ************************/
        //Webservice 请求
        RequestParams cmsParams = new RequestParams("http://203.0.113.10/ipacs2/php/interface/user/Organization.php");
        x.http().get(cmsParams, new LoginCmsCallback(this));
    }
}

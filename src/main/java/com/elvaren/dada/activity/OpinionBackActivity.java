/*
 * Feedback screen: tapping send posts the typed text together with the stored user's id and the
 * stored institution's database string, and tapping the back image leaves. All three views send
 * their clicks to one onClick switch. sendFeedback reads both records from SessionStore, and
 * OpinionBackCallback receives the server reply.
 */
package com.elvaren.dada.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvaren.dada.R;
import com.elvaren.dada.entity.CMS;
import com.elvaren.dada.util.SessionStore;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class OpinionBackActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView sendText;
    private EditText feedbackEdit;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.fragment_person_img_back);
        sendText = (TextView) findViewById(R.id.activity_opinion_tv_send);
        feedbackEdit = (EditText) findViewById(R.id.content_opinion_et_feedback);

        backButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        feedbackEdit.setOnClickListener(this);
    }

    private void sendFeedback() {
        // Both the stored institution and the stored user must exist, because their getters are
        // called without a null check.
        CMS cms = SessionStore.loadCms(this);
        // Uses the same comma-joined host,user,pwd,dbname format that the login request sends.
        String mysqlInfo = cms.getCDB_HOST() + ","
                + cms.getCDB_USER() + ","
                + cms.getCDB_PWD() + ","
                + cms.getCDB_DBNAME();
        String back = feedbackEdit.getText().toString();

        RequestParams feedbackParams = new RequestParams("http://203.0.113.10/ipacs2/php/interface/Other/feedback.php");
        feedbackParams.addParameter("uid", SessionStore.loadUser(this).getUID());
        feedbackParams.addParameter("mysqldb", mysqlInfo);
        feedbackParams.addParameter("back", back);

        //提交意见反馈信息
        x.http().post(feedbackParams, new OpinionBackCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_person_img_back:
                onBackPressed();
                break;
            case R.id.activity_opinion_tv_send:
                sendFeedback();
                // The toast appears right after the request is queued, before any reply, so it
                // does not confirm that the server accepted the feedback.
                Toast.makeText(this, "已发送", Toast.LENGTH_SHORT).show();
                break;
            case R.id.content_opinion_et_feedback:
                // Setting the text again and selecting its length moves the caret to the end; for
                // "abc" the caret lands at index 3, after the c.
                String text = feedbackEdit.getText().toString();
                feedbackEdit.setText(text);
                //设置光标的位置
                feedbackEdit.setSelection(text.length());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_back);

        initViews();
    }
}

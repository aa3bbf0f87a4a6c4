/*
 * Drives LoginActivity under Robolectric against the test server. setUp starts the server, builds
 * the activity and waits until two institutions have loaded. The helpers open the institution
 * picker, confirm a row and submit a user name and password. The tests check the field errors, the
 * failure toast, and what SessionStore holds after a successful login. Each test assumes setUp has
 * loaded the institutions before the picker is opened.
 */
package com.elvaren.dada.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaren.dada.R;
import com.elvaren.dada.TestServer;
import com.elvaren.dada.util.SessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Institutions arrive from the server after the activity is set up. The first test expects
        // exactly these two, in the order it checks their names.
        assertTrue(TestServer.idleUntil(() -> login.institutions.size() == 2));
    }

    /**
     * Clicking the institution field opens the picker. The newest dialog is taken to be the
     * picker, so no other dialog may appear between the click and this lookup.
     */
    private Dialog openPicker() {
        login.findViewById(R.id.content_login_et_institutions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Picking a row is a two-step action: select the row in the list, then press the confirm
     * button. The assertion requires the confirm press to close the dialog.
     */
    private void choose(Dialog dialog, int row) {
        ((ListView) dialog.findViewById(R.id.custom_dialog_list)).performItemClick(null, row, 0);
        dialog.findViewById(R.id.custom_dialog_txtSure).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Both fields are overwritten before each click, so text from an earlier call never leaks in.
     * Passing an empty string exercises the empty-field checks.
     */
    private void submit(String user, String pwd) {
        ((EditText) login.findViewById(R.id.content_login_et_number)).setText(user);
        ((EditText) login.findViewById(R.id.content_login_et_pwd)).setText(pwd);
        login.findViewById(R.id.content_login_btnLogin).performClick();
    }

    /**
     * Returns null when the field carries no error. This lets a test check that an error set by
     * one submit has been cleared by the next.
     */
    private String error(int id) {
        CharSequence e = ((EditText) login.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void pickerListsInstitutions_rightPasswordLogsInAndKeepsSession() throws Exception {
        Dialog dialog = openPicker();
        ListView list = dialog.findViewById(R.id.custom_dialog_list);
        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"市第一人民医院", "县中医院"};
        for (int i = 0; i < 2; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.institutions_name);
            assertEquals(names[i], row.getText().toString());
        }
        choose(dialog, 1);
        assertEquals("县中医院",
                ((EditText) login.findViewById(R.id.content_login_et_institutions)).getText().toString());
        // Ticking remember before the submit is what makes isRemembered true at the end of this
        // test.
        login.findViewById(R.id.content_login_cBox_remember).performClick();
        submit("chenjing", "888888");

        // The activity finishes only after a successful reply, so waiting for isFinishing shows
        // the login result was handled.
        assertTrue(TestServer.idleUntil(login::isFinishing));
        // Row 1 yields UID 201 and database pacs_b, while the other test picks row 0 and gets 101
        // and pacs_a. This shows the chosen institution decides which account is used.
        assertEquals("201", SessionStore.loadUser(app).getUID());
        assertEquals("pacs_b", SessionStore.loadCms(app).getCDB_DBNAME());
        assertTrue(SessionStore.isRemembered(app));
    }

    @Test
    public void emptyFieldsAndWrongPasswordRefused_untickedRememberNotKept() throws Exception {
        // Fields are validated in order: institution, then user name, then password. Each later
        // submit checks that the previous field's error is cleared and only the next field's error
        // is set.
        submit("zhangwei", "123456");
        assertEquals("机构不能为空", error(R.id.content_login_et_institutions));
        choose(openPicker(), 0);
        submit("", "123456");
        assertNull(error(R.id.content_login_et_institutions));
        assertEquals("用户名不能为空", error(R.id.content_login_et_number));
        submit("zhangwei", "");
        assertNull(error(R.id.content_login_et_number));
        assertEquals("密码不能为空", error(R.id.content_login_et_pwd));

        // A wrong password only shows a toast. The activity stays open and no user ID is stored.
        submit("zhangwei", "654321");
        assertTrue(TestServer.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull(SessionStore.loadUser(app).getUID());

        // Two clicks return the remember box to its starting state. The successful login below
        // must then leave isRemembered false.
        login.findViewById(R.id.content_login_cBox_remember).performClick();
        login.findViewById(R.id.content_login_cBox_remember).performClick();
        submit("zhangwei", "123456");
        assertTrue(TestServer.idleUntil(login::isFinishing));
        assertEquals("101", SessionStore.loadUser(app).getUID());
        assertEquals("pacs_a", SessionStore.loadCms(app).getCDB_DBNAME());
        assertFalse(SessionStore.isRemembered(app));
    }
}

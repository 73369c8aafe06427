/*
 * Checks that both password fields are filled and equal, then sends them with the stored
 * authentication token through mApi.setLoginPassword. The reply arrives asynchronously in onNext,
 * which closes the screen on code 1 and otherwise shows the server's message. The view fields must
 * be bound before init and the click handler run, since both use them directly.
 */
package com.brivotix.doctor.ui.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivotix.doctor.R;
import com.brivotix.doctor.utils.BBaseActivity;
import com.brivotix.doctor.utils.SPUtils;
import com.xw.repo.XEditText;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the login password, typed twice. Start SetLoginPasswordActivity_, which binds the views.
 */
@EActivity(R.layout.activity_set_login_password)
public class SetLoginPasswordActivity extends BBaseActivity {

    @ViewById(R.id.ed_password)
    XEditText ed_password;

    @ViewById(R.id.bt_see)
    ImageButton bt_see;

    @ViewById(R.id.ed_userpw)
    XEditText ed_userpw;

    @ViewById(R.id.bt_visible)
    ImageButton bt_visible;

    @ViewById(R.id.bt_accomplish)
    LinearLayout bt_accomplish;

    @AfterViews
    void init() {
        // Each button shows or hides the password of its own field.
        bt_see.setOnClickListener(v -> toggleVisible(ed_password, bt_see));
        bt_visible.setOnClickListener(v -> toggleVisible(ed_userpw, bt_visible));
    }

    /**
     * The button's selected state doubles as the visibility flag: selected shows plain text,
     * unselected masks it, so each tap flips between the two.
     */
    private void toggleVisible(EditText editText, ImageButton button) {
        button.setSelected(!button.isSelected());
        editText.setTransformationMethod(button.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.getText().length());
    }

    @Click(R.id.bt_accomplish)
    void bt_accomplish() {
        String password = ed_password.getText().toString();
        String rePassword = ed_userpw.getText().toString();
        // The checks run in order (first field empty, second field empty, mismatch); the first
        // that fails shows its toast and nothing is sent.
        if (password.length() == 0) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (rePassword.length() == 0) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(rePassword)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // getAuthentication returns an empty string when no token is stored, and that value is
        // sent as is.
        map.put("authentication", SPUtils.getAuthentication());
        map.put("password", password);
        map.put("rePassword", rePassword);
        // The request runs in the background; its result comes back to onNext with the method name
        // setLoginPassword.
        mApi.setLoginPassword(map);
    }

    @Override
    public void onNext(String result, String mMethod) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric code throws JSONException, which is only logged, so the
            // screen stays open.
            if (jsonObject.getInt("code") == 1) {
                // Only this screen's own call closes it; other successful replies are ignored.
                if (mMethod.equals("setLoginPassword")) {
                    finish();
                }
            } else {
                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

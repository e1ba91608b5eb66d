package mn.dreampositive.dr;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.LoginResponse;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.DialogHelper;

/**
 * Login form. It checks that phone and password are filled and posts them. On success it stores
 * the token and QR and opens HomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.phonenumber)
    protected TextInputEditText phonenumber;
    @BindView(R.id.pass)
    protected TextInputEditText pass;

    @BindView(R.id.tf_phone)
    protected TextInputLayout tfPhone;
    @BindView(R.id.tf_pass)
    protected TextInputLayout tfPass;

    private RequestParams params = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * Both checks run, so both empty fields show their errors at once.
     */
    private boolean validation() {
        String strPhone = phonenumber.getText().toString();
        String strPass = pass.getText().toString();

        boolean valid = true;
        // Errors from an earlier try are cleared; the checks below set the current ones.
        tfPhone.setError(null);
        tfPass.setError(null);

        if (strPhone.length() == 0) {
            valid = false;
            tfPhone.setError("Утасны дугаараа оруулна уу!");
        }

        if (strPass.length() == 0) {
            valid = false;
            tfPass.setError("Нууц үгээ оруулна уу!");
        }

        params.put("mobile", strPhone);
        params.put("password", strPass);

        return valid;
    }

    @OnClick(R.id.btn_login)
    public void doLogin(View v) {
        if (validation()) {
            ConnectionManager<LoginResponse> manager = new ConnectionManager<>(LoginActivity.this, params);
            final MaterialDialog loading = DialogHelper.showLoading(LoginActivity.this, getString(R.string.loading));
            manager.post("services/login.php", LoginResponse.class, new OnConnectionLoad<LoginResponse>() {
                @Override
                public void onFailure(int statusCode, Throwable exception) {
                    loading.dismiss();
                    Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Header[] headers, LoginResponse responseObject) {
                    loading.dismiss();
                    if (responseObject.statusCode == 777) {
                        showHome(responseObject);
                    } else {
                        Toast.makeText(LoginActivity.this, responseObject.errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void showHome(LoginResponse responseObject) {
        ConnectionUtils.saveToken(this, responseObject.token);
        ConnectionUtils.saveQr(this, responseObject.qr);
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        // CLEAR_TASK drops the intro and this form, so Back does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

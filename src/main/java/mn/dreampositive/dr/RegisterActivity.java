/*
 * Registration form. validation checks the four inputs, shows errors on their TextInputLayouts and
 * copies name, phone and password into the shared request params. doRegister posts those params to
 * the register service. On the success status, it stores the returned token and QR and opens
 * HomeActivity. The other buttons switch to LoginActivity or open the terms page. The params
 * object lives as long as the activity and is refilled on every validation run.
 */
package mn.dreampositive.dr;

import android.content.Intent;
import android.net.Uri;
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

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.name)
    protected TextInputEditText name;
    @BindView(R.id.phonenumber)
    protected TextInputEditText phonenumber;
    @BindView(R.id.pass)
    protected TextInputEditText pass;
    @BindView(R.id.pass1)
    protected TextInputEditText pass1;

    @BindView(R.id.tf_name)
    protected TextInputLayout tfName;
    @BindView(R.id.tf_phone)
    protected TextInputLayout tfPhone;
    @BindView(R.id.tf_pass)
    protected TextInputLayout tfPass;
    @BindView(R.id.tf_pass1)
    protected TextInputLayout tfPass1;

    private RequestParams params;

    /**
     * One RequestParams per activity instance, reused by every register attempt.
     */
    public RegisterActivity(){
        params = new RequestParams();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    private boolean validation(){
        String strName = name.getText().toString();
        String strPhone = phonenumber.getText().toString();
        String strPass = pass.getText().toString();
        String strPass1 = pass1.getText().toString();

        boolean valid = true;

        // Errors from an earlier try are cleared; the checks below set the current ones.
        tfName.setError(null);
        tfPhone.setError(null);
        tfPass.setError(null);
        tfPass1.setError(null);

        // Only empty fields fail; whitespace-only input counts as filled, because the text is not
        // trimmed.
        if(strName.length()==0){
            valid = false;
            tfName.setError("Нэрээ оруулна уу!");
        }

        if(strPhone.length()==0){
            valid = false;
            tfPhone.setError("Утасны дугаараа оруулна уу!");

        }

        if(strPass.length()==0){
            valid = false;
            tfPass.setError("Нууц үгээ оруулна уу!");
        }

        if(strPass1.length()==0){
            valid = false;
            tfPass1.setError("Нууц үгээ дахин оруулна уу!");
        }

        // Runs after the empty checks, so its message can replace one set above. For example, pass
        // "abc" with pass1 "" first sets the re-entry error on tfPass1, then this mismatch error
        // overwrites it. Two empty passwords are equal and pass this check.
        if(!strPass.equals(strPass1)){
            valid = false;
            tfPass1.setError("Нууц үг тохирохгүй байна!");
        }

        // put replaces earlier values, so a retry does not send stale entries
        params.put("name", strName);
        params.put("mobile", strPhone);
        params.put("password", strPass);

        return valid;

    }


    @OnClick(R.id.btn_regisrer)
    public void doRegister(View v){
        if(validation()){
            ConnectionManager<LoginResponse> manager = new ConnectionManager<>(RegisterActivity.this, params);
            // The loading dialog is dismissed in both callbacks, so it closes whatever the
            // outcome.
            final MaterialDialog loading = DialogHelper.showLoading(RegisterActivity.this,getString(R.string.loading));
            manager.post("services/register.php", LoginResponse.class, new OnConnectionLoad<LoginResponse>(){
                @Override
                public void onFailure(int statusCode, Throwable exception) {
                    loading.dismiss();
                    Toast.makeText(RegisterActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Header[] headers, LoginResponse responseObject) {
                    loading.dismiss();
                    // Only a statusCode of 777 counts as success; any other code shows the
                    // server's errorMsg and leaves the form open.
                    if(responseObject.statusCode==777) {
                        showHome(responseObject);
                    }
                    else{
                        Toast.makeText(RegisterActivity.this, responseObject.errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    private void showHome(LoginResponse responseObject){
        ConnectionUtils.saveToken(this,responseObject.token);
        ConnectionUtils.saveQr(this, responseObject.qr);
        Intent intent = new Intent(RegisterActivity.this,HomeActivity.class);
        // Clearing the task removes this screen and the ones before it, so pressing back does not
        // return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void doLogin(View v){
        Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
        startActivity(intent);
        // This screen is finished, so going back from login does not reopen the form.
        finish();
    }

    @OnClick(R.id.license)
    public void doLicense(View v) {
        String url = "http://www.shop-portal.example/test/services/getCondition.php";
        // ACTION_VIEW with the page address lets the system choose an app that handles it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}

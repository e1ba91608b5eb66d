/*
 * Lets the user change their password: request runs validate, which checks the three fields and
 * fills the shared params, then posts them to services/setPassword.php. The server's message is
 * always shown, and the screen closes only when the server answers with status 777.
 */
package mn.dreampositive.dr;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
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
import mn.dreampositive.response.BaseResponse;
import mn.dreampositive.utils.DialogHelper;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.old_pass) protected TextInputEditText oldPass;
    @BindView(R.id.new_pass) protected TextInputEditText newPass;
    @BindView(R.id.new_pass_re) protected TextInputEditText newPassRe;
    /**
     * Filled by validate and read by request, so validate must run first for each submission.
     */
    private RequestParams params;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Rebuilds params on every call, so failed checks leave them empty. Checks run in order and
     * stop at the first failure, each showing its own toast: old empty, new empty, repeat empty,
     * then new and repeat differing. Example: old a, new b, repeat c gives the mismatch toast and
     * false.
     */
    private boolean validate(){
        boolean valid=false;
        params=new RequestParams();
        String strOld=oldPass.getText().toString();
        String strNew=newPass.getText().toString();
        String strNewRe=newPassRe.getText().toString();
        if(strOld.length()==0) Toast.makeText(this,"Та нууц үгээ оруулна уу!",Toast.LENGTH_SHORT).show();
        else if(strNew.length()==0) Toast.makeText(this,"Та шинэ нууц үгээ оруулна уу!",Toast.LENGTH_SHORT).show();
        else if(strNewRe.length()==0) Toast.makeText(this,"Та шинэ нууц үгээ давтан оруулна уу!",Toast.LENGTH_SHORT).show();
        else if(!strNew.equals(strNewRe)) Toast.makeText(this,"Давтан оруулсан нууц үг тохирохгүй байна!",Toast.LENGTH_SHORT).show();
        else {
            // Reaching here means the new value and the repeat are equal, so either can be sent.
            params.add("old_pass",strOld);
            params.add("new_pass",strNewRe);
            valid=true;
        }
        return valid;
    }

    @OnClick(R.id.btn_regisrer) public void request(View v){
        // Nothing is sent and no dialog opens when validation fails.
        if(validate()){
            final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
            final ConnectionManager<BaseResponse> conManager =
                    new ConnectionManager<>(this,params);
            conManager.post("services/setPassword.php",
                    BaseResponse.class,
                    new OnConnectionLoad<BaseResponse>() {
                        @Override
                        public void onSuccess(Header[] headers,BaseResponse responseObject) {
                            loading.dismiss();
                            // Shown for every server answer, success or not.
                            Toast.makeText(ChangePasswordActivity.this,responseObject.errorMsg,Toast.LENGTH_LONG).show();
                            if (responseObject.statusCode==777) {
                                finish();
                            }
                        }
                        @Override
                        public void onFailure(int statusCode,Throwable e) {
                            // Network or parse failure keeps the screen open so the user can
                            // retry.
                            loading.dismiss();
                            Toast.makeText(ChangePasswordActivity.this,e.getMessage(),Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        }
    }
}

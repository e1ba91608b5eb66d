/*
 * Sends an amount to a receiver account through the doTransfer service. A button press runs
 * transfer, which calls validate; a passing check opens the password prompt, and a non-empty
 * password reaches doTransfer. doTransfer reads the two fields, shows a loading dialog and posts
 * amount, secret and receiver. The reply's status picks a success or failure alert, and closing
 * that alert ends the activity. A failed request shows an error alert that leaves the form open.
 */
package mn.dreampositive.dr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.TranferResponse;
import mn.dreampositive.ui.AmountEditText;
import mn.dreampositive.utils.DialogHelper;

public class TransferDrActivity extends BaseActivity{
    @BindView(R.id.r_account)
    protected EditText rAccount;// Хүлээн авагч данс
    @BindView(R.id.amount)
    protected AmountEditText amount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_dr);
        // Must run before any view field is used, since rAccount and amount are null until it
        // binds them.
        ButterKnife.bind(this);
        init();
    }


    /**
     * Checks the account before the amount, and toasts only the first one that is empty, using
     * string resources. Only emptiness is tested, so any non-empty text passes here.
     */
    private boolean validate(){
        String strAmount = amount.getText().toString();
        String strNumber = rAccount.getText().toString();

        if(strNumber.length() == 0){
            Toast.makeText(this, R.string.enter_phone, Toast.LENGTH_SHORT).show();
        } else if(strAmount.length() == 0){
            Toast.makeText(this, R.string.enter_amount, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }
    @OnClick(R.id.btn_transfer)
    public void transfer(View v){
        if(validate()){
            showPassword();
        }
    }
    public void showPassword( ){
        new MaterialDialog.Builder(this)
                .title(R.string.password)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText(R.string.do_transfer)
                .input(R.string.enter_pass, R.string.enter_pass1, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty entry only shows a toast, and nothing is sent. Otherwise the
                        // typed text goes to doTransfer as the password.
                        if(input.toString().length() > 0){
                            doTransfer(input.toString());
                        } else{
                            Toast.makeText(TransferDrActivity.this, "Нууц үгээ оруулна уу", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show();
    }

    public void doTransfer( String pass){
        String strAmount = amount.getText().toString();
        String strNumber = rAccount.getText().toString();
        // receiver carries the account field's text. Unlike the bank withdrawal, no bank or owner
        // is sent.
        RequestParams params = new RequestParams();
        params.add("amount",strAmount);
        params.add("secret",pass);
        params.add("receiver",strNumber);

        ConnectionManager<TranferResponse> conn = new ConnectionManager<TranferResponse>(this,params);
        // Both callbacks dismiss this dialog, so it stays visible until the request ends one way
        // or the other.
        final MaterialDialog loading = DialogHelper.showLoading(this,getString(R.string.loading));
        conn.post("services/doTransfer.php", TranferResponse.class, new OnConnectionLoad<TranferResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                // The error alert's button only closes the alert, which keeps the entered account
                // and amount for another try.
                loading.dismiss();
                new AlertDialogWrapper.Builder(TransferDrActivity.this)
                        .setTitle(R.string.bank_ru)
                        .setMessage(e.getMessage())
                        .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(Header[] headers, TranferResponse responseObject) {
                loading.dismiss();
                // Any statusCode other than 777 switches the title to unsuccess. For example, a
                // statusCode of 0 gives the unsuccess title, and errorMsg is shown either way.
                int res = R.string.success;
                if(responseObject.statusCode != 777) {
                    res = R.string.unsuccess;
                }
                new AlertDialogWrapper.Builder(TransferDrActivity.this)
                        .setTitle(res)
                        .setMessage(responseObject.errorMsg)
                        .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Closing the result alert ends the activity, whether the transfer
                                // succeeded or failed.
                                finish();
                            }
                        })
                        .show();

            }
        });
    }
}

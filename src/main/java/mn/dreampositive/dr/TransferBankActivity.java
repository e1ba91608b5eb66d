/*
 * Collects a bank, a recipient name, an account number and an amount, then sends a withdrawal to
 * the doWithdraw service. The flow runs transfer, then validate, then showPassword, then
 * doTransfer. transfer opens the password prompt only when validate passes, and the prompt calls
 * doTransfer only with a non-empty password. doTransfer reads the fields again at send time, shows
 * a loading dialog and posts them. The reply picks a success or failure alert, and closing that
 * alert finishes the activity. isBankSelected is the state shared between the bank picker and the
 * check.
 */
package mn.dreampositive.dr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class TransferBankActivity extends BaseActivity{
    @BindView(R.id.tv_bank_name)
    protected TextView bankName;
    @BindView(R.id.r_name)
    protected EditText rName;// Хүлээн авагч нэр
    @BindView(R.id.r_account)
    protected EditText rAccount;// Хүлээн авагч данс
    @BindView(R.id.amount)
    protected AmountEditText amount;
    /**
     * Starts false and becomes true once any bank is picked; nothing here sets it back. validate
     * checks this flag, not bankName's text.
     */
    boolean isBankSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_bank);
        // Fills the @BindView fields and attaches the @OnClick handlers. Until then every view
        // field is null.
        ButterKnife.bind(this);
        init();
    }


    @OnClick(R.id.select_bank)
        public void showBanks(View v){
            // Lists the entries of R.array.banks. Picking one writes its text into bankName, and
            // doTransfer later sends that exact text as the bank parameter. Closing the list
            // without a pick leaves the label and the flag unchanged.
            new MaterialDialog.Builder(this)
                    .title(R.string.select_bank)
                    .items(R.array.banks)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int i, CharSequence s) {
                            bankName.setText(s);
                            isBankSelected = true;
                        }
                    })
                    .show();
        }
    /**
     * Checks bank, name, account and amount in that order, and toasts only the first item that is
     * missing before returning false. Only empty strings fail, so text made only of spaces passes.
     * For example, with a bank picked and an empty name, it toasts about the name and never looks
     * at the account.
     */
    private boolean validate(){
        String strAmount = amount.getText().toString();
        String strNumber = rAccount.getText().toString();
        String strName = rName.getText().toString();
        if(!isBankSelected){
            Toast.makeText(this, "Банкаа сонгоно уу", Toast.LENGTH_SHORT).show();
        } else if(strName.length() == 0){
            Toast.makeText(this, "Хүлээн авах дансны нэрээ оруулна уу", Toast.LENGTH_SHORT).show();
        } else if(strNumber.length() == 0){
            Toast.makeText(this, "Хүлээн авах дансаа оруулна уу", Toast.LENGTH_SHORT).show();
        } else if(strAmount.length() == 0){
            Toast.makeText(this, "Дүнгээ оруулна уу", Toast.LENGTH_SHORT).show();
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
        // Combining the text class with the password variation masks the typed characters.
        // positiveText labels the button that confirms the entry.
        new MaterialDialog.Builder(this)
                .title(R.string.password)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText(R.string.do_transfer)
                .input(R.string.enter_pass, R.string.enter_pass1, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty entry only shows a toast, and nothing is sent.
                        if(input.toString().length() > 0){
                            doTransfer(input.toString());
                        } else{
                            Toast.makeText(TransferBankActivity.this, "Нууц үгээ оруулна уу", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show();
    }

    public void doTransfer( String pass){
        // The values are read again here rather than passed in from validate. They are sent as
        // plain strings with no further checks.
        String strAmount = amount.getText().toString();
        String strNumber = rAccount.getText().toString();
        String strName = rName.getText().toString();
        RequestParams params = new RequestParams();

        params.add("amount",strAmount);
        params.add("secret",pass);
        params.add("bank",bankName.getText().toString());
        params.add("account",strNumber);
        params.add("owner",strName);

        ConnectionManager<TranferResponse> conn = new ConnectionManager<TranferResponse>(this,params);
        // The loading dialog is shown just before posting, and whichever callback runs dismisses
        // it.
        final MaterialDialog loading = DialogHelper.showLoading(this,getString(R.string.loading));
        conn.post("services/doWithdraw.php", TranferResponse.class, new OnConnectionLoad<TranferResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                // After a failed request, the alert shows the throwable's message and its button
                // only closes the alert. The form stays filled in so the user can try again.
                loading.dismiss();
                new AlertDialogWrapper.Builder(TransferBankActivity.this)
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
                // The title defaults to success and switches to unsuccess for any statusCode other
                // than 777. For example, a statusCode of 0 gives the unsuccess title. errorMsg
                // from the reply is shown in both cases.
                int res = R.string.success;
                if(responseObject.statusCode != 777) {
                    res = R.string.unsuccess;
                }
                new AlertDialogWrapper.Builder(TransferBankActivity.this)
                        .setTitle(res)
                        .setMessage(responseObject.errorMsg)
                        .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Once a reply has arrived, closing the alert ends the activity
                                // whether the transfer succeeded or not.
                                finish();
                            }
                        })
                        .show();

            }
        });
    }
}

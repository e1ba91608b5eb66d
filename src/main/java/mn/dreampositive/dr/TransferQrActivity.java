package mn.dreampositive.dr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.QrResponse;
import mn.dreampositive.response.TranferResponse;
import mn.dreampositive.ui.AmountEditText;
import mn.dreampositive.utils.DialogHelper;
import mn.dreampositive.utils.ImageUtils;

/**
 * Shows the receiver decoded from the "item" extra and sends a transfer to that receiver's phone
 * number once an amount and a password are entered.
 */
public class TransferQrActivity extends BaseActivity {

    private QrResponse item;

    @BindView(R.id.amount)
    protected  AmountEditText amount;

    @BindView(R.id.iv_profile)
    protected ImageView avatar;

    @BindView(R.id.tv_name)
    protected TextView name;

    @BindView(R.id.c_phone)
    protected TextView phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_qr);
        // The launching intent must carry an "item" extra holding a QrResponse as JSON; build()
        // and doTransfer() both read the parsed item.
        String itemJson = getIntent().getExtras().getString("item");
        item = new Gson().fromJson(itemJson, QrResponse.class);
        // Views are bound before init() and build(), because both write into them.
        ButterKnife.bind(this);
        init();
        build();
    }

    private void build(){
        name.setText(item.name);
        phone.setText(item.tel);
        // item.avatar is appended directly to a prefix that already ends in "/", so it must be a
        // bare file name.
        ImageUtils.displayImageProfile(this, "http://app-host.example/assets/avatar/"+item.avatar, avatar);
    }

    /**
     * Only an empty amount is rejected here; any other text is sent exactly as typed.
     */
    private boolean validate(){
        boolean valid = false;
        String strAmount = amount.getText().toString();
        if(strAmount.length() == 0){
            Toast.makeText(this, R.string.enter_amount, Toast.LENGTH_SHORT).show();
        }else{
            valid = true;
        }
        return valid;
    }

    @OnClick(R.id.btn_transfer)
    public void transfer(View v){
        if(validate()){
            showPassword();
        }
    }

    /**
     * This dialog is the last step before the request. An empty password gets a toast, and nothing
     * is sent.
     */
    public void showPassword(){
        new MaterialDialog.Builder(this)
                .title(R.string.password)
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText(R.string.do_transfer)
                .input(R.string.enter_pass, R.string.enter_pass1, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if(input.toString().length() > 0)
                            doTransfer(input.toString());
                        else
                            Toast.makeText(TransferQrActivity.this, "Нууц үгээ оруулна уу", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    public void doTransfer(String pass){
        // The amount is read again here rather than carried over from validate().
        String strAmount = amount.getText().toString();

        RequestParams params = new RequestParams();
        params.add("amount", strAmount);
        params.add("secret", pass);
        // The receiver is identified to the server only by item.tel.
        params.add("receiver", item.tel);

        ConnectionManager<TranferResponse> manager = new ConnectionManager<>(this, params);
        // Every callback path must dismiss this loading dialog before showing its result.
        final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
        manager.post("services/doTransfer.php", TranferResponse.class, new OnConnectionLoad<TranferResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable e) {
                loading.dismiss();
                new AlertDialogWrapper.Builder(TransferQrActivity.this)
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
                int res;
                // Only status 777 gets the success title. The server's errorMsg is shown as the
                // message in both cases.
                if(responseObject.statusCode == 777)
                    res = R.string.success;
                else
                    res = R.string.unsuccess;
                new AlertDialogWrapper.Builder(TransferQrActivity.this)
                        .setTitle(res)
                        .setMessage(responseObject.errorMsg)
                        .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The screen closes after any server reply is acknowledged. After
                                // a network failure it stays open, so the user can try again.
                                finish();
                            }
                        })
                        .show();
            }
        });
    }
}

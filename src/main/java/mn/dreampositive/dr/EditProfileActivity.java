/*
 * Loads the user's profile and lets them edit surname, first name, position and gender, then posts
 * the changes. onCreate binds the views and requests the profile; on failure it shows the error
 * and closes, on success build fills the form. Tapping the button runs validate, which fills
 * params only when every required field is present, and request posts them to the update service.
 * A successful update returns RESULT_OK to the caller and closes the screen.
 */
package mn.dreampositive.dr;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;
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
import mn.dreampositive.response.ProfileResponse;
import mn.dreampositive.utils.DialogHelper;

public class EditProfileActivity extends BaseActivity {


    public static final int PROFILE_EDIT_REQUEST = 12;
    @BindView(R.id.lastname)
    protected TextInputEditText lastname;
    @BindView(R.id.firstname)
    protected TextInputEditText firstname;
    @BindView(R.id.position)
    protected TextInputEditText position;
    @BindView(R.id.radioGroup)
    protected RadioGroup radioGroup;


    private RequestParams params;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        init();

        ConnectionManager<ProfileResponse> manager = new ConnectionManager<>(this);
        final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
        manager.post("services/getProfile.php", ProfileResponse.class, new OnConnectionLoad<ProfileResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable error) {
                loading.dismiss();
                Toast.makeText(EditProfileActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onSuccess(Header[] headers, ProfileResponse responseObject) {
                loading.dismiss();
                build(responseObject);
            }

        });

    }

    /**
     * A gender of "m" in any case checks the male button; any other value checks fmale.
     */
    private void build(ProfileResponse response) {
        firstname.setText(response.name);
        lastname.setText(response.surname);
        position.setText(response.position);
        if (response.gender.equalsIgnoreCase("m")) {
            AppCompatRadioButton rb1 = (AppCompatRadioButton) radioGroup.findViewById(R.id.male);
            rb1.setChecked(true);
        } else {
            AppCompatRadioButton rb2 = (AppCompatRadioButton) radioGroup.findViewById(R.id.fmale);
            rb2.setChecked(true);
        }
    }

    /**
     * Checks surname, then first name, then gender, stopping at the first gap with a toast. params
     * is rebuilt at the start and may keep partial entries after a failure, but request only sends
     * it when this returns true.
     */
    public boolean validate() {
        boolean valid = false;
        // Appending an empty string turns the Editable into a String before the length checks.
        String lName = lastname.getText() + "";
        String fName = firstname.getText() + "";
        params = new RequestParams();
        if (lName.length() == 0) {
            Toast.makeText(this, "Та овгоо оруулна уу!", Toast.LENGTH_SHORT).show();

        } else {
            params.add("surname", lName);
            if (fName.length() == 0) {
                Toast.makeText(this, "Та нэрээ оруулна уу!", Toast.LENGTH_SHORT).show();

            } else {
                params.add("name", fName);

                int id = radioGroup.getCheckedRadioButtonId();

                if (id == View.NO_ID) {
                    Toast.makeText(this, "Та хүйсээ сонгоно уу!", Toast.LENGTH_SHORT).show();
                } else {
                    // A checked fmale button is sent as "0"; the male button, the only other
                    // choice, as "1".
                    params.add("gender", id == R.id.fmale ? "0" : "1");
                    // Position is optional and is sent even when empty.
                    params.add("position", position.getText() + "");
                    valid = true;
                }
            }
        }

        return valid;
    }

    @OnClick(R.id.btn_regisrer)
    public void request(View v) {
        // validate must run first, since it rebuilds the params that this request sends.
        if (validate()) {
            final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
            ConnectionManager<BaseResponse> manager = new ConnectionManager<>(this, params);
            manager.post("services/setProfile.php", BaseResponse.class, new OnConnectionLoad<BaseResponse>() {
                @Override
                public void onFailure(int statusCode, Throwable error) {
                    // The screen stays open on failure, so the user can tap again with the same
                    // input.
                    loading.dismiss();
                    Toast.makeText(EditProfileActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Header[] headers, BaseResponse responseObject) {
                    loading.dismiss();
                    // The server's errorMsg is shown even on success, before RESULT_OK is returned
                    // and the screen closes.
                    Toast.makeText(EditProfileActivity.this, responseObject.errorMsg, Toast.LENGTH_LONG).show();

                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}

/*
 * Loads the user's profile and lets them edit email, phone, street address, city and district,
 * then posts the changes. onCreate binds views, requests the current profile, parses the bundled
 * countries.json into city models and fills the city spinner. Picking a city rebuilds the district
 * spinner through selectionChange. When the profile arrives, build fills the text fields and
 * selects the matching city and district. request runs validate, which reads the selected indexes
 * coPos and disPos back into params, then posts them and closes with RESULT_OK on success.
 */
package mn.dreampositive.dr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.model.BaseAddressItem;
import mn.dreampositive.model.CountryModel;
import mn.dreampositive.response.BaseResponse;
import mn.dreampositive.response.ProfileResponse;
import mn.dreampositive.utils.DialogHelper;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.address)
    protected TextInputEditText address;
    @BindView(R.id.phone)
    protected TextInputEditText phone;
    @BindView(R.id.email)
    protected TextInputEditText email;
    @BindView(R.id.address_city)
    protected Spinner address_city;
    @BindView(R.id.address_district)
    protected Spinner address_district;
    public final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Index into countries of the selected city, set by the city listener and by build.
     */
    int coPos;
    /**
     * Index into the selected city's city_districts; the district adapter keeps that list's order,
     * so spinner positions and list indexes match.
     */
    int disPos;
    /**
     * Rebuilt on every validate call; holds the fields sent by request only after validate returns
     * true.
     */
    private RequestParams params;
    private List<CountryModel> countries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        init();

        // The profile is requested before countries is parsed, but build only runs on the
        // callback, which needs countries to be filled by then.
        ConnectionManager<ProfileResponse> manager = new ConnectionManager<>(this);
        final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
        manager.post("services/getProfile.php", ProfileResponse.class, new OnConnectionLoad<ProfileResponse>() {
            @Override
            public void onFailure(int statusCode, Throwable error) {
                loading.dismiss();
                Toast.makeText(EditAddressActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onSuccess(Header[] headers, ProfileResponse responseObject) {
                loading.dismiss();
                build(responseObject);
            }

        });
        // Reads the whole asset synchronously; the parsed list becomes the city spinner's data,
        // and its order defines the coPos values.
        String json = loadJSONFromAsset();
        Type countryListType = new TypeToken<List<CountryModel>>() {
        }.getType();
        countries = new Gson().fromJson(json, countryListType);
        List<BaseAddressItem> cities = new ArrayList<>();
        // Copied into a BaseAddressItem list because SAdapter is typed on the base class.
        cities.addAll(countries);
        SAdapter cityAdapter = new SAdapter(this, cities);
        address_city.setAdapter(cityAdapter);
        address_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the position and refreshes the district list for the newly picked city.
                coPos = position;
                selectionChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        address_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; validate reads the district name from the current
                // city's list.
                disPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the first city so the district spinner gets that city's list without waiting for
        // a tap.
        address_city.setSelection(0);
    }

    /**
     * Sizes the buffer from available() and reads it in one call, then decodes the bytes as UTF-8.
     * An IOException is printed and null is returned.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * City index whose districts the district spinner currently shows; -1 means none yet, so the
     * first call always loads. Example: choosing city 3 sets it to 3, and choosing city 3 again
     * then does nothing.
     */
    private int districtsOf = -1;

    private void selectionChange() {

        // A city with no districts, or the city already listed, keeps the district adapter, its
        // selection and visibility unchanged.
        if (countries.get(coPos).city_districts.size() == 0 || districtsOf == coPos) return;
        // Set before the adapter swap so a repeat call for the same city returns early and keeps
        // the user's district choice.
        districtsOf = coPos;
        List<BaseAddressItem> districts = new ArrayList<>();
        districts.addAll(countries.get(coPos).city_districts);
        SAdapter districtAdapter = new SAdapter(this, districts);
        address_district.setAdapter(districtAdapter);
        address_district.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the text fields, then finds the profile's city by case-insensitive name. If no city
     * matches, both spinners stay as they are; if no district matches, the district spinner keeps
     * its current position.
     */
    private void build(ProfileResponse response) {
        email.setText(response.email);
        phone.setText(response.phone);
        address.setText(response.address);
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).name.equalsIgnoreCase(response.city)) {
                coPos = i;
                address_city.setSelection(coPos);
                // Called directly so the district adapter already holds this city's list before
                // the district selection below is applied to it.
                selectionChange();
                CountryModel country = countries.get(i);
                for (int j = 0; j < country.city_districts.size(); j++) {
                    if (country.city_districts.get(j).name.equalsIgnoreCase(response.district)) {
                        disPos = j;
                        address_district.setSelection(disPos);
                        break;
                    }
                }
                break;
            }
        }
    }


    /**
     * Checks the email first, then the phone; the first failure shows a toast and returns false.
     * Only when both pass are the five fields added to params, so a false result never leaves
     * anything to send.
     */
    private boolean validate() {
        boolean valid = false;
        params = new RequestParams();
        String strEmail = email.getText().toString();
        String strPhone = phone.getText().toString();

        if (!checkEmail(strEmail)) {
            Toast.makeText(this, "Та зөв имэйл хаягаа зөв оруулна уу!", Toast.LENGTH_SHORT).show();
        } else if (strPhone.length() == 0) {
            Toast.makeText(this, "Та утасны дугаараа оруулна уу!", Toast.LENGTH_SHORT).show();
        } else {
            params.add("mobile", strPhone);
            params.add("email", strEmail);
            // Concatenating with an empty string turns the Editable text into a String.
            params.add("address", "" + address.getText());
            params.add("city", countries.get(coPos).name);
            // The district is resolved inside the currently selected city's list; a city without
            // districts sends none.
            params.add("district", countries.get(coPos).city_districts.isEmpty() ? "" : countries.get(coPos).city_districts.get(disPos).name);
            valid = true;
        }
        return valid;
    }

    public boolean checkEmail(String email) {
        Matcher m = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
        return m.find();
    }

    @OnClick(R.id.btn_regisrer)
    public void request(View v) {
        // validate must run first: it rebuilds params, which the manager below sends.
        if (validate()) {
            final MaterialDialog loading = DialogHelper.showLoading(this, getString(R.string.loading));
            ConnectionManager<BaseResponse> manager = new ConnectionManager<>(this, params);
            manager.post("services/setProfile.php", BaseResponse.class, new OnConnectionLoad<BaseResponse>() {
                @Override
                public void onFailure(int statusCode, Throwable error) {
                    // On failure the screen stays open with its input, so the user can tap again.
                    loading.dismiss();
                    Toast.makeText(EditAddressActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Header[] headers, BaseResponse responseObject) {
                    loading.dismiss();
                    // The server's errorMsg is shown even on success, then the caller gets
                    // RESULT_OK and the screen closes.
                    Toast.makeText(EditAddressActivity.this, responseObject.errorMsg, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Shows each city or district name upper-cased with US locale rules, reusing recycled rows
     * through the ViewHolder stored in the row's tag.
     */
    public class SAdapter extends ArrayAdapter<BaseAddressItem> {
        private List<BaseAddressItem> list;
        private Activity ctx;

        public SAdapter(Activity context, List<BaseAddressItem> list) {
            super(context, R.layout.address_spinitem, list);
            this.list = list;
            this.ctx = context;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            BaseAddressItem item = list.get(position);
            ViewHolder holder;
            if (rowView == null) {
                LayoutInflater inflater = ctx.getLayoutInflater();
                // Inflated with no parent, so the root layout params come from the spinner, not
                // from the row layout.
                rowView = inflater.inflate(R.layout.address_spinitem, null, true);
                holder = new ViewHolder();
                holder.title = (TextView) rowView
                        .findViewById(R.id.category_tv);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.title.setText(item.name.toUpperCase(Locale.US));
            return rowView;
        }
    }

    static class ViewHolder {
        protected TextView title;
    }
}

package mn.dreampositive.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import mn.dreampositive.adapter.ContactRecyclerAdapter;
import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.ContactModel;
import mn.dreampositive.response.ContactResponse;

/**
 * Lists the device contacts that have a phone number and marks each one with a status returned by
 * the server.
 */
public class ContactFragment extends BaseFragment {

    /**
     * Request code sent with the READ_CONTACTS prompt.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    @BindView(R.id.r_view)
    protected RecyclerView rView;

    public static ContactFragment newInstance(){
        ContactFragment frag = new ContactFragment();
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, mView);

        showContacts();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showContacts(){
        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mActivity.checkSelfPermission(Manifest.permission.READ_CONTACTS) !=
                        PackageManager.PERMISSION_GRANTED) {
            // When the prompt is shown, nothing is loaded on this pass; a grant loads the list.
            requestPermissions(
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            List<Contact> contacts = Contacts.getQuery().find();
            rView.setLayoutManager(new LinearLayoutManager(mActivity));

            List<String> numbers = new ArrayList<>();
            final List<ContactModel> contactModels = new ArrayList<>();
            for(Contact c : contacts){
                // Contacts without a number are skipped for both lists. This keeps numbers and
                // contactModels the same length and in the same order.
                if(c.getPhoneNumbers().size() != 0) {
                    // Only the first number of each contact is sent, in its normalized form.
                    numbers.add(c.getPhoneNumbers().get(0).getNormalizedNumber());
                    ContactModel model = new ContactModel();
                    model.item = c;
                    contactModels.add(model);
                }
            }
            Log.v("Contact", new Gson().toJson(numbers));
            final ContactRecyclerAdapter adapter = new ContactRecyclerAdapter(mActivity, contactModels);
            rView.setAdapter(adapter);

            RequestParams params = new RequestParams();
            // All numbers are sent as one JSON array string under "contacts", for example
            // ["n1","n2"].
            params.add("contacts", new Gson().toJson(numbers));
            ConnectionManager<ContactResponse> manager = new ConnectionManager<>(mActivity, params);
            manager.post("services/getCostumers.php", ContactResponse.class, new OnConnectionLoad<ContactResponse>() {
                @Override
                public void onFailure(int statusCode, Throwable e) {
                    Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(Header[] headers, ContactResponse responseObject) {
                    // result[i] belongs to contactModels[i]. The loop runs to result's size, so
                    // result must not be longer than contactModels.
                    for(int i = 0; i < responseObject.result.size(); i++){
                        int status = responseObject.result.get(i);
                        ContactModel item = contactModels.get(i);
                        item.status = status;
                    }
                    // The message is set before notifyDataSetChanged, so the redraw already uses
                    // it.
                    adapter.setMessage(responseObject.invite_msg);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }
}

/*
 * Shows a profile screen as a RecyclerView of mixed rows, driven by a list of ProfileModel entries
 * that each carry a view type and a data object. getItemViewType hands the entry's type to
 * onCreateViewHolder, which inflates the matching layout and holder. onBindViewHolder picks a
 * branch by holder class and casts the entry's data to ProfileResponse for info and contact rows,
 * or to ProfileObject for the other two. Taps start activities through the shared Activity, and
 * the avatar tap opens a camera-or-gallery chooser.
 */
package mn.dreampositive.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mn.dreampositive.dr.EditAddressActivity;
import mn.dreampositive.dr.EditProfileActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.model.ProfileModel;
import mn.dreampositive.model.ProfileObject;
import mn.dreampositive.response.ProfileResponse;
import mn.dreampositive.utils.ImageUtils;

public class ProfileRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity that starts the edit screens and the image chooser for a result, so those
     * results come back to this activity.
     */
    private Activity mActivity;
    /**
     * Reset on each avatar tap to the file that every camera intent is told to write into.
     */
    private Uri outputFileUri;
    /**
     * The caller's list is kept without copying, so later changes to it show once the adapter is
     * notified.
     */
    private List<ProfileModel> mDatas;

    public ProfileRecyclerAdapter(Activity activity, List<ProfileModel> list) {
        this.mActivity = activity;
        this.mDatas = list;
    }

    /**
     * Each case inflates with attachToRoot false, because RecyclerView attaches the row itself;
     * the holder's constructor then binds its fields.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // View types: 1 profile info, 2 contact, 5 more item, 6 button
        switch (viewType) {
            case ProfileModel.PROFILE_INFO:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleitem_profile_info, viewGroup, false);
                viewHolder = new ProfileInfoViewHolder(view);
                break;
            case ProfileModel.PROFILE_CONTACT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleitem_profile_contact, viewGroup, false);
                viewHolder = new ProfileContactViewHolder(view);
                break;
            // PROFILE_ARCHIVE rows use the generic more layout and MoreViewHolder, which shows a
            // ProfileObject's icon, title and click listener.
            case ProfileModel.PROFILE_ARCHIVE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleitem_more, viewGroup, false);
                viewHolder = new MoreViewHolder(view);
                break;
            case ProfileModel.PROFILE_BUTTON:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycleitem_button, viewGroup, false);
                viewHolder = new ButtonViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on holder class, not on view type, so each cast relies on the entry at position
     * having the type that created this holder; any other data type there throws
     * ClassCastException.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ProfileInfoViewHolder) {
            ProfileInfoViewHolder holder = (ProfileInfoViewHolder) viewHolder;
            final ProfileResponse res = (ProfileResponse) mDatas.get(position).data;

            holder.btnAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageIntent();
                }
            });

            holder.tvName.setText(res.name + " " + res.surname);
            ImageUtils.displayImageProfile(mActivity, res.avatar, holder.ivProfile);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity, EditProfileActivity.class);
                    mActivity.startActivityForResult(i, EditProfileActivity.PROFILE_EDIT_REQUEST);
                }
            });

            holder.tvJob.setText(res.position);
        } else if (viewHolder instanceof ProfileContactViewHolder) {
            ProfileContactViewHolder holder = (ProfileContactViewHolder) viewHolder;
            final ProfileResponse res = (ProfileResponse) mDatas.get(position).data;
            holder.tvEmail.setText(res.email);
            holder.phone.setText(res.phone);
            // Only an address of length zero gets the fixed placeholder text; an address made of
            // spaces is shown as it is.
            holder.tvAddress.setText(res.address.length() == 0 ? "Тодорхойгүй" : res.address);

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity, EditAddressActivity.class);
                    // Reuses the EditProfileActivity request code although a different screen is
                    // started, so both edit rows report results under the same code.
                    mActivity.startActivityForResult(i, EditProfileActivity.PROFILE_EDIT_REQUEST);
                }
            });

        } else if (viewHolder instanceof MoreViewHolder) {
            MoreViewHolder holder = (MoreViewHolder) viewHolder;

            ProfileObject object = (ProfileObject) mDatas.get(position).data;
            holder.icon.setImageResource(object.icon);
            holder.title.setText(object.title);
            // The ProfileObject's own listener is attached directly, so what a tap does is set by
            // whoever built the list.
            holder.more.setOnClickListener(object.click);
        } else if (viewHolder instanceof ButtonViewHolder) {
            ButtonViewHolder holder = (ButtonViewHolder) viewHolder;

            ProfileObject object = (ProfileObject) mDatas.get(position).data;
            holder.btn.setText(object.title);
            holder.btn.setOnClickListener(object.click);
        }
    }


    /**
     * Builds one chooser whose main target is a gallery pick, then adds one explicit camera intent
     * for each activity that answers ACTION_IMAGE_CAPTURE. The result returns to mActivity under
     * request code 100.
     */
    private void openImageIntent() {

        // Determine Uri of camera image to  save.
        final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "DreamReward" + File.separator);
        root.mkdirs();
        final File sdImageMainDirectory = new File(root, "profile");
        // Every capture targets the same file named profile, so a new photo overwrites the
        // previous one.
        outputFileUri = Uri.fromFile(sdImageMainDirectory);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mActivity.getPackageManager();
        // With flags 0 all matching activities are returned; if there is no camera app, the loop
        // adds nothing and only the gallery option remains.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Each copy is pinned to one camera activity so the chooser lists it as its own entry,
            // and each carries outputFileUri as EXTRA_OUTPUT.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }
        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        mActivity.startActivityForResult(chooserIntent, 100);
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder switches on this value, so it must be one of the four ProfileModel
        // constants handled there.
        return mDatas.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * View Holders
     */
    public class ProfileInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile)
        protected ImageView ivProfile;

        @BindView(R.id.cover)
        protected ImageView ivCover;

        @BindView(R.id.btn_avatar)
        protected View btnAvatar;

        @BindView(R.id.tv_name)
        protected TextView tvName;

        @BindView(R.id.tv_job)
        protected TextView tvJob;

        @BindView(R.id.more_info)
        protected View more;

        /**
         * Binding in the constructor sets every annotated field before onBindViewHolder first
         * reads them; a missing id in the row throws here.
         */
        public ProfileInfoViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public class ProfileContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.c_address)
        protected TextView tvAddress;

        @BindView(R.id.c_email)
        protected TextView tvEmail;

        @BindView(R.id.c_phone)
        protected TextView phone;

        @BindView(R.id.more_info)
        protected View more;

        public ProfileContactViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * more is bound to the whole card_view, so the ProfileObject's click listener covers the
     * entire card.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_title)
        protected TextView title;

        @BindView(R.id.more_icon)
        protected ImageView icon;

        @BindView(R.id.card_view)
        protected View more;

        public MoreViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn)
        protected Button btn;

        public ButtonViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}

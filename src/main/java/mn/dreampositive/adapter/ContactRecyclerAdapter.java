/*
 * Binds a list of ContactModel rows, each wrapping a phone contact, into a RecyclerView.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills the avatar, name, phone
 * line and invite controls according to the model's status. The invite button opens an SMS
 * composer addressed to the contact, with the body taken from the shared message field when the
 * button is clicked. The avatar is either a circle-cropped photo loaded by Glide or a two-letter
 * initials icon on a randomly chosen palette color.
 */
package mn.dreampositive.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.github.tamir7.contacts.Contact;

import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import mn.dreampositive.dr.R;
import mn.dreampositive.model.ContactModel;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<ContactRecyclerAdapter.ViewHolder> {


  /**
   * Does not notify the adapter; the invite listeners read the field at click time, so new text
   * also applies to rows already on screen.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  private static final Random RANDOM = new Random();

  /**
   * Palette loaded from R.array.colors; an empty array makes Random.nextInt(0) throw
   * IllegalArgumentException as soon as an initials avatar is drawn.
   */
  private int[] mMaterialColors;

  private List<ContactModel> mValues;
  private Context context;
  /**
   * Starts empty, so an invite sent before setMessage opens the composer with an empty body.
   */
  private String message = "" ;

  public ContactRecyclerAdapter(Context context, List<ContactModel> items) {
    mMaterialColors = context.getResources().getIntArray(R.array.colors);
    this.context = context;
    mValues = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_contacts, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final ContactModel model = mValues.get(position);
    final Contact item = mValues.get(position).item;

    if (item.getBestPhotoUri() != null) {
      Uri photoUri = Uri.parse(item.getBestPhotoUri());
      if (photoUri != null)
        Glide.with(context).load(photoUri).bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(holder.mIcon);
      else {
        holder.mIcon.setInitials(true);
        holder.mIcon.setInitialsNumber(2);
        holder.mIcon.setLetterSize(18);
        holder.mIcon.setShapeColor(mMaterialColors[RANDOM.nextInt(mMaterialColors.length)]);
        holder.mIcon.setLetter(item.getBestDisplayName());
      }
    } else {
      // A recycled row may still hold or load the previous contact's photo.
      Glide.clear(holder.mIcon);
      holder.mIcon.setInitials(true);
      holder.mIcon.setInitialsNumber(2);
      holder.mIcon.setLetterSize(18);
      // A fresh random color is drawn on every bind, so a contact scrolled away and back may get a
      // different avatar color.
      holder.mIcon.setShapeColor(mMaterialColors[RANDOM.nextInt(mMaterialColors.length)]);
      holder.mIcon.setLetter(item.getBestDisplayName());
    }
    // Status 3 and status 0 both show the phone number, or an empty line when the contact has
    // none, and both hide the marker image; only status 0 shows the invite button. Any other
    // status hides the button, shows the marker image and replaces the phone line with fixed text.
    if (model.status == 3) {
      holder.btnInvate.setVisibility(View.GONE);
      holder.invate.setVisibility(View.GONE);
      if (item.getBestPhoneNumber() == null) {
        holder.cPhone.setText("");
      } else {
        holder.cPhone.setText(item.getBestPhoneNumber().getNormalizedNumber());
      }
    } else if (model.status == 0) {
      holder.btnInvate.setVisibility(View.VISIBLE);
      holder.invate.setVisibility(View.GONE);
      if (item.getBestPhoneNumber() == null) {
        holder.cPhone.setText("");
      } else {
        holder.cPhone.setText(item.getBestPhoneNumber().getNormalizedNumber());
      }
    } else {
      holder.btnInvate.setVisibility(View.GONE);
      holder.invate.setVisibility(View.VISIBLE);
      holder.cPhone.setText("DR ашиглаж байна.");
    }
    // A new listener is set on every bind, so a recycled row never keeps the previous contact's
    // listener; it does nothing when the contact has no phone number, and a normalized number N
    // becomes the URI sms:N.
    holder.btnInvate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (item.getBestPhoneNumber() == null) {
          return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + item.getBestPhoneNumber().getNormalizedNumber()));
        sendIntent.putExtra("sms_body", message);
        context.startActivity(sendIntent);
      }
    });
    holder.mBoundString = item.getBestDisplayName();

    holder.cName.setText(item.getBestDisplayName());
  }

  @Override
  public int getItemCount() {
    // Throws NullPointerException if the list passed to the constructor was null.
    return mValues.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public View mView;
    public TextView cName;
    public TextView cPhone;
    public MaterialLetterIcon mIcon;
    public ImageView invate;
    public Button btnInvate;
    public String mBoundString;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      mIcon = (MaterialLetterIcon) view.findViewById(R.id.icon);
      cName = (TextView) view.findViewById(R.id.c_name);
      cPhone = (TextView) view.findViewById(R.id.c_phone);
      invate = (ImageView) view.findViewById(R.id.invate);
      btnInvate = (Button) view.findViewById(R.id.btn_invate);
    }

  }
}

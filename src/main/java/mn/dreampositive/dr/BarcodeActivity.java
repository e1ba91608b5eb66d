/*
 * Scans QR codes with the camera and acts on the result in one of two modes set by the launching
 * intent. With no extras, or with the lockscreen flag set, discountId stays 0 and each scan is
 * posted to the server, which can lead on to TransferQrActivity. With extras but no lockscreen
 * flag, the scan is stored locally under the given discount id and the screen closes. The scanner
 * view is created only once camera permission is known to be granted, so every camera call checks
 * it for null first.
 */
package mn.dreampositive.dr;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.response.QrResponse;
import mn.dreampositive.utils.DialogHelper;

public class BarcodeActivity extends AppCompatActivity
		implements ZXingScannerView.ResultHandler {
	/**
	 * Request code sent with the camera permission request and matched in
	 * onRequestPermissionsResult.
	 */
	private static int PERMISSIONS_REQUEST_CAMERA = 120;
	@BindView(R.id.toolbar) Toolbar mToolbar;
	/**
	 * Zero means server lookup; any other value means the scan is stored for this discount.
	 */
	public int discountId;
	private ZXingScannerView mScannerView;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_barcode);
		ButterKnife.bind(this);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent().getExtras()==null) {
			setTitle(R.string.barcode);
		} else {
			final boolean fromLockscreen = getIntent().getBooleanExtra(
					"lockscreen",false);
			if (!fromLockscreen) {
				// getInt returns 0 if "id" is absent, which switches back to server lookup mode.
				discountId = getIntent().getExtras().getInt("id");
				setTitle(getIntent().getExtras().getString("title"));

				// Swaps the button for the info view in discount mode, so myQR is only reachable
				// in the other modes.
				findViewById(R.id.my_qr).setVisibility(View.GONE);
				findViewById(R.id.info).setVisibility(View.VISIBLE);
			}
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(checkSelfPermission(Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// The scanner view is added later in onRequestPermissionsResult if the user grants
				// access.
				requestPermissions(new String[]{ Manifest.permission.CAMERA }, PERMISSIONS_REQUEST_CAMERA);
			} else {
				mScannerView = new ZXingScannerView(this);
				ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
				contentFrame.addView(mScannerView);
			}
		} else {
			mScannerView = new ZXingScannerView(this);
			ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
			contentFrame.addView(mScannerView);
		}
	}

	/**
	 * Opened from the lock screen, the button just closes this screen; otherwise it opens
	 * MyQrActivity.
	 */
	@OnClick(R.id.my_qr) public void myQR(View v) {
		if (getIntent().getExtras()!=null) {
			final boolean fromLockscreen = getIntent().getBooleanExtra(
					"lockscreen",false);
			if (fromLockscreen) {
				finish();

				return;
			}
		}
		final Intent intent = new Intent(this,MyQrActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Null until camera permission is granted, so the camera stays off while permission is
		// pending or denied.
		if(mScannerView != null) {
			mScannerView.setResultHandler(this);
			mScannerView.startCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if(mScannerView != null) {
			mScannerView.stopCamera();
		}
	}

	@Override
	public void handleResult(Result rawResult) {
		// Example: launched with id 3, a scan of X is saved as discount_3 = X in the discount
		// preferences.
		if (discountId==0) {
			requestQR(rawResult.getText());
		} else {
			SharedPreferences.Editor editor = getSharedPreferences("discount",MODE_PRIVATE).edit();
			editor.putString("discount_" + discountId,rawResult.getText());
			// commit writes synchronously, so the value is stored before the screen finishes.
			editor.commit();

			Toast.makeText(this,R.string.success,Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == PERMISSIONS_REQUEST_CAMERA) {
			// An empty result array counts as a refusal, so the toast is shown.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mScannerView = new ZXingScannerView(this);
				ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
				contentFrame.addView(mScannerView);
			} else {
				Toast.makeText(this, "Until you grant the permission, we cannot camera", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts the scanned text as "qr" to services/qr2tel.php. Only status 777 opens
	 * TransferQrActivity, passing the whole response as JSON under "item". Any other status shows
	 * errorMsg and keeps this screen open, scanning again.
	 */
	public void requestQR(String qrContent) {
		RequestParams params = new RequestParams();
		params.add("qr",qrContent);
		final ConnectionManager<QrResponse> conManager =
				new ConnectionManager<>(this,params);
		// Dismissed in both callbacks below, so it never outlives the request.
		final MaterialDialog loading = DialogHelper.showLoading(this,
				getString(R.string.loading));
		conManager.post("services/qr2tel.php",QrResponse.class,
				new OnConnectionLoad<QrResponse>() {
					@Override
					public void onSuccess(Header[] headers,QrResponse responseObject) {
						loading.dismiss();
						if (responseObject.statusCode==777) {
							Intent intent = new Intent(BarcodeActivity.this,
									TransferQrActivity.class);
							intent.putExtra("item",new Gson().toJson(responseObject));
							startActivity(intent);
							// Finished after starting the next screen so Back does not return to
							// the scanner.
							finish();
						} else {
							Toast.makeText(BarcodeActivity.this,responseObject.errorMsg,
									Toast.LENGTH_LONG).show();
							// Scanning does not continue after a result until the preview is
							// resumed here.
							mScannerView.resumeCameraPreview(BarcodeActivity.this);
						}
					}

					@Override
					public void onFailure(int statusCode,Throwable e) {
						loading.dismiss();
						Toast.makeText(BarcodeActivity.this,e.getMessage(),Toast.LENGTH_LONG)
								.show();
						mScannerView.resumeCameraPreview(BarcodeActivity.this);
					}
				});
	}
}

package mn.dreampositive.dr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import mn.dreampositive.utils.ConnectionUtils;

/**
 * Shows the user's stored QR code as an image and as text, for another user to scan.
 */
public class MyQrActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        ButterKnife.bind(this);
        init();

        String qr = ConnectionUtils.readQr(this);
        ((TextView) findViewById(R.id.qr_text)).setText(qr);
        // An empty code has no QR image.
        if (qr.length() > 0) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 512, 512);
                ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(toBitmap(matrix));
            } catch (WriterException e) {
            }
        }
    }

    /**
     * Opened from the lock screen, no scanner lies below this screen, so it offers one; the
     * scanner's my_qr button then returns here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("lockscreen", false)) {
            getMenuInflater().inflate(R.menu.menu_home, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scan) {
            startActivity(new Intent(this, BarcodeActivity.class).putExtra("lockscreen", true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Black for set modules, white for the rest.
     */
    static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

package mn.dreampositive.dr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

/**
 * Shows a store's discount card, the code BarcodeActivity stored under "discount_<id>", as a
 * barcode and as text. Without a stored code it opens the scanner for that store instead.
 */
public class DiscountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("title");
        String code = getSharedPreferences("discount", MODE_PRIVATE).getString("discount_" + id, null);
        if (code == null) {
            Intent intent = new Intent(this, BarcodeActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        init();
        setTitle(title);

        ((TextView) findViewById(R.id.barcode_text)).setText(code);
        try {
            ((ImageView) findViewById(R.id.barcode_image)).setImageBitmap(MyQrActivity.toBitmap(
                    new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 200)));
        } catch (WriterException | IllegalArgumentException e) {
            // CODE_128 takes ASCII only; such a card shows only its text.
        }
    }
}

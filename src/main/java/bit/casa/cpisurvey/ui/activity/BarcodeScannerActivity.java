/*
 * Runs the camera only between onResume and onPause. The first code decoded ends the screen with
 * RESULT_OK.
 */
package bit.casa.cpisurvey.ui.activity;

import android.content.Intent;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.ui.base.BaseActivity;

import butterknife.BindView;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode with the camera and returns it under the extra "barcorde". Back leaves without
 * a result.
 */
public class BarcodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    @BindView(R.id.scanner_view)
    ZXingScannerView scannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode_scanner;
    }

    /**
     * Nothing to build, because BaseActivity has already bound scannerView before calling this.
     */
    @Override
    protected void createView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again before each start, so every resume delivers to this screen.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause releases the camera whenever the screen is hidden.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("barcorde", result.getText());
        setResult(RESULT_OK, data);
        // Finishing at once means only one scan result is ever returned.
        finish();
    }
}

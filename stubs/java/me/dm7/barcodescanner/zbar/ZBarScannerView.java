package me.dm7.barcodescanner.zbar;

/*
 * Stand-in for ZBar scanner's ZBarScannerView (me.dm7.barcodescanner:zbar), the camera view of
 * com/google/zxing/client/android/SimpleScannerActivity.java.
 * Why: the real view decodes with ZBar's native library, which exists only for Android's ABIs (creating the view
 * fails with UnsatisfiedLinkError here), and there is no camera under Robolectric. This stand-in is a plain View
 * (no preview drawn); a code read by the camera is given to it instead:
 *   scannerView.scan("http://qr.example/qr/...");
 * While the camera is on (startCamera .. stopCamera) and a result handler is set, scan hands the handler a
 * QRCODE Result with that text and returns true; as in the real view, the handler then is cleared until it is set
 * again (setResultHandler, which SimpleScannerActivity does in onResume). A test gets the view from the activity:
 *   (ZBarScannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
 */

import android.content.Context;
import android.view.View;

public class ZBarScannerView extends View {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraOn;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    /** A code with this text read by the camera; false if the camera is off or no handler waits for a result. */
    public boolean scan(String contents) {
        if (!cameraOn || resultHandler == null) {
            return false;
        }
        ResultHandler handler = resultHandler;
        resultHandler = null;
        handler.handleResult(new Result(contents, BarcodeFormat.QRCODE));
        return true;
    }
}

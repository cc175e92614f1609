package me.dm7.barcodescanner.zbar;

/*
 * Stand-in for ZBar scanner's Result (me.dm7.barcodescanner:zbar): the text read from a code and the code's kind.
 * See ZBarScannerView.java for why.
 */
public class Result {

    private final String contents;
    private final BarcodeFormat barcodeFormat;

    Result(String contents, BarcodeFormat barcodeFormat) {
        this.contents = contents;
        this.barcodeFormat = barcodeFormat;
    }

    public String getContents() {
        return contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}

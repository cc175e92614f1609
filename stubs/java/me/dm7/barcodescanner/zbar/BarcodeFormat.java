package me.dm7.barcodescanner.zbar;

/*
 * Stand-in for ZBar scanner's BarcodeFormat (me.dm7.barcodescanner:zbar): the kind of code a Result was read
 * from. See ZBarScannerView.java for why.
 */
public class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat("QRCODE");

    private final String name;

    private BarcodeFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Scans barcodes through a full-screen ZBar camera view and routes each decoded string to a
 * screen. The camera runs only between onResume and onPause, and this activity is registered as
 * the result handler on each resume before the camera starts. Strings with the first two prefixes
 * are split on slashes and passed to goActivity, strings with the third prefix open in Launcher2,
 * and anything else is offered to other apps.
 */
package com.google.zxing.client.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.Launcher2;
import com.seldafen.surf.R;
import com.seldafen.surf.util.CustomLog;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class SimpleScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

	private ZBarScannerView mScannerView;

	private final int INDEX_DATA_NAME = 4;
	private final int INDEX_DATA_NO = 5;
	private final int INDEX_URL_NO = 6;
	private final int INDEX_LANGUAGE = 7;
	private final int INDEX_SM_NO = 7;
	
	private final int DATA_NAME_WAVE = 15;
	
	private final String QR_CODE_URL = "http://www.mapsite.example/qr/";
	private final String QR_CODE_URL_2  = "http://qr.example/qr";
	private final String QR_CODE_URL_3  = "http://www.shop.example/qrcheck.php";
	private final int INDEX_VIEW = 8;

	private int data_name = 0;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		mScannerView = new ZBarScannerView(this);
		setContentView(mScannerView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is set on each resume before starting the camera, so decoded results reach
		// handleResult.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(me.dm7.barcodescanner.zbar.Result rawResult) {
		CustomLog.v("comm", rawResult.getContents());
		CustomLog.v("comm", rawResult.getBarcodeFormat().getName());

		String result = rawResult.getContents();
		CustomLog.d("comm", "result:" + result);

		// Prefixes are checked in order, so a string matching none of them falls through to the
		// generic ACTION_VIEW branch.
		if (result.startsWith(QR_CODE_URL) || result.startsWith(QR_CODE_URL_2)) {
			goActivity(result);
		} else if (result.startsWith(QR_CODE_URL_3)) {
			CustomLog.d("comm", "Intent.ACTION_VIEW Launcher2");
			StringBuffer sb = new StringBuffer(result);
			// The flag is appended after an ampersand, as an extra query parameter on the scanned
			// address.
			sb.append("&app_yn=Y");
			Intent intent = new Intent(SimpleScannerActivity.this, Launcher2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("URL", sb.toString());
			startActivity(intent);
			overridePendingTransition(R.anim.hold, R.anim.hold);
		} else {
			CustomLog.d("comm", "Intent.ACTION_VIEW");
			Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(result));
			// If no installed app handles the parsed URI, the exception is only logged and the
			// scanner stays on screen.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CustomLog.d("comm", "no activity for result");
			}
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null or non-numeric text, so both cases
	 * return def.
	 */
	private int parseIntOrDefault(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private void goActivity(String result) {
		String[] temp = result.split("\\/");

		CustomLog.d("comm", "result = " + result);

		// At least seven segments are needed for index 6 to exist; shorter strings are ignored.
		if (temp.length <= INDEX_URL_NO) {
			return;
		}

		// A non-numeric name segment becomes -1, which matches no case below.
		data_name = parseIntOrDefault(temp[INDEX_DATA_NAME], -1);
		String data_no = temp[INDEX_DATA_NO];
		String url_no = temp[INDEX_URL_NO];

		int data_lan = -1;
		int data_smno = -1;

		// Eight segments make the last one the language; nine add the extra segment; seven, or
		// more than nine, leave both at -1.
		if (temp.length - 1 == INDEX_LANGUAGE) { // language segment present
			data_lan = parseIntOrDefault(temp[INDEX_LANGUAGE], -1);
		} else if (temp.length - 1 == INDEX_VIEW) { // language and extra segment present
			data_lan = parseIntOrDefault(temp[INDEX_LANGUAGE], -1);
			data_smno = parseIntOrDefault(temp[INDEX_VIEW], -1);
		}


		// Only URL number "831" with DATA_NAME_WAVE opens Launcher2, using the shop view address
		// with data_no as its query value; every other combination does nothing.
		if (url_no.equals("831")) { // tour shop view
			switch (data_name) {
				case DATA_NAME_WAVE:
					StringBuffer sb = new StringBuffer("http://tour.shop.example/app/shopview.php");
					sb.append("?no="+data_no);
					Intent intent = new Intent(SimpleScannerActivity.this, Launcher2.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("URL", sb.toString());
					startActivity(intent);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					break;
			}
		}
		
		
	}
}

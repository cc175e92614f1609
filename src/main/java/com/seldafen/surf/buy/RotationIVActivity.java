/*
 * Shows the image file named by the FILE_PATH extra, rotates it in 90-degree steps on each tap,
 * and on confirm saves a resized JPEG and returns the path to the caller. Each rotation re-decodes
 * the file and applies the running total angle, so saveBitmap comes from the file on disk rather
 * than from the previous result.
 */
package com.seldafen.surf.buy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.util.BitmapUtil;

public class RotationIVActivity extends BaseActivity implements View.OnClickListener{

	private String filePath = "";
	private Button btn_Rotation, btn_Save;
	private ImageView iv_Rotation;
	/**
	 * Running total of the rotation, grown by 90 per call and never wrapped; for example, after
	 * three calls it is 270.
	 */
	private int mDegree = 0;
	private Bitmap saveBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rotation_iv);

		Bundle bundle = getIntent().getExtras();
		
		if(bundle !=null){		
			filePath = bundle.getString("FILE_PATH"); //경로값
		}
		
		initView();
		
	}
	
	private void initView(){
		
		setToolbar("이미지 회전");
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		final ImageButton mIb_Confirm = (ImageButton) findViewById(R.id.ib_custom_toolbar_confirm);
		final ImageButton mIb_Close = (ImageButton) findViewById(R.id.ib_custom_toolbar_close);
		
		mIb_Confirm.setVisibility(View.VISIBLE);
		mIb_Close.setVisibility(View.GONE);
		
		mIb_Confirm.setOnClickListener(this);
		
		iv_Rotation = (ImageView)findViewById(R.id.iv_rotation);
		btn_Rotation = (Button)findViewById(R.id.btn_rotation);
		btn_Save = (Button)findViewById(R.id.btn_save);
		
		// The first call already adds 90, so the image opens rotated by 90 degrees.
		setSaveImage();
		
		btn_Rotation.setOnClickListener(this);
		btn_Save.setOnClickListener(this);
	}
	
	private void setSaveImage(){
		
		mDegree = mDegree + 90; 
		Bitmap imgBitmap = BitmapFactory.decodeFile(filePath);
		saveBitmap = rotationImage(imgBitmap, mDegree);
		
		iv_Rotation.setImageBitmap(saveBitmap);
	}
	
    public Bitmap rotationImage(Bitmap src, float degrees) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output is sized to the rotated bounds, so width and height swap at 90 and 270
        // degrees.
        Bitmap bmp = Bitmap.createBitmap(src, 0,0, src.getWidth(), src.getHeight(), matrix, true);

		return bmp;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){	
			case R.id.btn_rotation:
					setSaveImage();
					break;
			case R.id.ib_custom_toolbar_confirm:
				//imageResize 리사이즈
				Bitmap newSaveBitmap = BitmapUtil.resizeBitmapImage(saveBitmap, 600);
				
				// split takes a regex. The save runs only when the marker splits the path into
				// exactly two parts; otherwise nothing is saved and the screen stays open.
				String[] temp = filePath.split(iConfig.LOCAL_DCIM);
				
				if(temp.length==2){
					BitmapUtil.saveBitmapToJpeg(newSaveBitmap,temp[1]);
					
					Intent bundle = new Intent();
					// The caller gets back the same path it sent.
					bundle.putExtra("FILE_PATH",filePath);
					setResult(RESULT_OK,bundle);
					finish();
				}
				
				break;
		}
	}
}

/*
 * Lets the user pick pictures by first listing albums, then the pictures of the chosen album, or
 * take a new photo, and returns the choice to the calling activity as a result. The hosted
 * fragments report user actions through the onFragmentClick overloads, where a numeric mode
 * selects the action. 300 launches the camera, 310 opens an album, and 320 returns the selected
 * pictures. Camera results come back through onActivityResult. The path of a new photo is kept in
 * mOutputFile across activity recreation.
 */
package com.seldafen.surf.Main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.fragment.AlbumListFragment;
import com.seldafen.surf.fragment.GalleryListFragment;
import com.seldafen.surf.util.helper.MediaStoreHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GalleryList extends BaseActivity implements OnFragmentClickListener{
	
	/**
	 * Values passed to changeFragment: 0 builds the album list and 1 builds the gallery list.
	 */
	private final int TAG_ALBUM_LIST = 0;
	private final int TAG_GALLERY_LIST = 1;
	private String strSelectDate = "";
	private String strAlbumName = "";
	private int nMode = 1;
	/**
	 * Target file for the camera on API 24 and later. It is saved under "OUTPUT_FILE" and restored
	 * in onCreate, so request 11 can still read it if the activity was recreated while the camera
	 * app was in front.
	 */
	private File mOutputFile;
	
    /**
     * Compared by identity in onKeyDown to decide whether back returns to the album list or leaves
     * the activity.
     */
    private Fragment mCurFragment;
    private ArrayList<CustomPictureItem> mArrPicture;
    
    private GalleryListFragment mGalleryListFragment;
    private AlbumListFragment mAlbumListFragment;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("OUTPUT_FILE") != null) {
            mOutputFile = new File(savedInstanceState.getString("OUTPUT_FILE"));
        }

        setContentView(R.layout.activity_gallery);

        initToolbar4(0);
        setToolbarTitle(R.string.s6720);
        
        initView();
    }

    private void initView() {
    	changeFragment(TAG_ALBUM_LIST);
	}
    
    /**
     * Every call builds a fresh fragment instance instead of reusing the stored one. Any value
     * other than 0 or 1 changes nothing.
     */
    private void changeFragment(int nPos) {
        switch (nPos) {
            case 0:
                mAlbumListFragment = new AlbumListFragment();
                switchFragment(mAlbumListFragment);
                mCurFragment = mAlbumListFragment;
                break;
            case 1:
            	strAlbumName = "";
                mGalleryListFragment = new GalleryListFragment();
                switchFragment(mGalleryListFragment);
                mCurFragment = mGalleryListFragment;
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // Back from a picture list rebuilds the album list rather than closing the
                // activity.
                if (mCurFragment == mGalleryListFragment) {
                    changeFragment(TAG_ALBUM_LIST);
                } else {
                    super.onBackPressed();
                }

            }
        }

        return super.onKeyUp(keyCode, event);
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mOutputFile != null) outState.putString("OUTPUT_FILE", mOutputFile.getAbsolutePath());
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed capture returns here, so the user stays in the gallery.
		if(resultCode != Activity.RESULT_OK) return;

		Intent intentResult = new Intent();
		switch (requestCode) {
		// Request 10 is the pre-API 24 capture, where the camera reports its image as a content
		// URI that is resolved to a file path.
		case 10:
			// Without a URI only a toast is shown, and the activity stays open with no result set.
			if(intent.getData() == null){
				Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
			} else {
				intentResult.putExtra("CAMERA_CROP", MediaStoreHelper.getRealPathFromURI(this, intent.getData()));
				intentResult.putExtra("SELECT", 0);
				setResult(Activity.RESULT_OK, intentResult);	
				finish();
			}
			break;
		case 11:
			// Request 11 passed mOutputFile as EXTRA_OUTPUT, so the path comes from the field
			// rather than from the returned intent.
			intentResult.putExtra("CAMERA_CROP", mOutputFile.getAbsolutePath());
			intentResult.putExtra("SELECT", 0);
			setResult(Activity.RESULT_OK, intentResult);	
			finish();
			break;
		}
	}
    
	@Override
	public void onFragmentClick(int nMode) {
		// 300: open the camera
		if(nMode == 300) {
			// On API 24 and later the photo goes to DCIM plus "/Camera/", named by the current
			// time in yyyyMMdd_HHmmss format plus ".jpg". If external storage is not mounted,
			// nothing is launched.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();	 
					String CurTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(Calendar.getInstance().getTime());
					String sFilename = "/Camera/"+ CurTime + ".jpg";
					File dr = new File(sPath);
					mOutputFile = new File(dr, sFilename);
					try{
						// A failure to create the file is only logged, and the camera is still
						// started.
						if(!mOutputFile.exists()){
							mOutputFile.createNewFile();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					Uri photoUri = getPhotoUri(mOutputFile);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(intent, 11);		
				}
			} else{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 10);
			}
		}
	}

	/**
	 * This overload and the empty ones below take no action; only the int and the String-with-list
	 * overloads respond.
	 */
	@Override
	public void onFragmentClick(int nMode, int nPos) {
	}

	@Override
	public void onFragmentClick(String nMode, ArrayList<CustomPictureItem> mArrPicture) {
		// nMode must be a numeric string, since Integer.valueOf throws NumberFormatException
		// otherwise.
		switch(Integer.valueOf(nMode)){
		// 310: open the selected album
		case 310:
			this.mArrPicture = mArrPicture;
			Bundle args = new Bundle();
			// The new gallery fragment receives the album's pictures under the "PICTURE" key.
			args.putParcelableArrayList("PICTURE", this.mArrPicture);
			mGalleryListFragment = GalleryListFragment.newInstance(args);
			switchFragment(mGalleryListFragment);
			mCurFragment = mGalleryListFragment;
	    	break;
		// 320: return the selected pictures
		case 320:
			this.mArrPicture = mArrPicture;
			Intent intent = new Intent();
			// The caller reads the chosen pictures from "SELECT_PICTURE" after this activity
			// finishes.
			intent.putExtra("SELECT_PICTURE", this.mArrPicture);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onFragmentClick(int nMode, int nPos, Object object) {
	}

	@Override
	public void onFragmentClick(String strTag, String intent) {
	}

	@Override
	public void onFragmentClick(int nMode, String... params) {
	}

	@Override
	public void onFragmentClick(int nMode, Object object) {
	}
}

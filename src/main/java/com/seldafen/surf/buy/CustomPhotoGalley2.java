/*
 * Shows a three-column grid whose first cell opens the camera and whose other cells show every
 * device image from the MediaStore that has a display name, newest first by date taken. The picked
 * or captured picture is handed back to the calling activity through setResult and the activity
 * then finishes. getThumbInfo fills two parallel lists before initList builds the adapter, and the
 * adapter maps grid position p (p ≥ 1) to index p-1 in both. The camera and crop requests store
 * their target files in fields, and onActivityResult reads those fields back when it sees the
 * matching request code (4 crop, 10 camera without output, 11 camera with output file).
 */
package com.seldafen.surf.buy;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.buy.adapter.item.PhotoGalleryItem;
import com.seldafen.surf.buy.adapter.item.PictureItem;
import com.seldafen.surf.util.NewImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CustomPhotoGalley2 extends BaseActivity {

	private CustomPhotoGalleyAdapter mAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Shared by getThumbInfo and getImageInfo; each query replaces the previous cursor in this
	 * field.
	 */
	private Cursor imageCursor;
	private File mImageFile;
	private Uri mImageCaptureUri;
	private File mOutputFile;
	private ArrayList<PictureItem> arrImageFile;
	private TextView mEmptyText;
	/**
	 * IDs and file paths of the same images in the same order, so index i in one list matches
	 * index i in the other.
	 */
	private ArrayList<String> thumbsIDList;
	private ArrayList<PhotoGalleryItem> thumbsDataList;
	/**
	 * Set from the ACT_TYPE extra, defaulting to an empty string when that extra is absent; the
	 * value "buy" makes a gallery tap return the file without cropping.
	 */
	private String strActType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_customphotogalley);		
		setToolbar("사진촬영 및 이미지");
		initView();
		
		// Reading extras after initView still works, because strActType is only read when a grid
		// cell is tapped.
		final Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			strActType = bundle.getString("ACT_TYPE","");
		}
	}
	
	private void initView(){
		
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		final ImageButton mIb_Close = (ImageButton) findViewById(R.id.ib_custom_toolbar_close);
		
		mIb_Close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		mRecyclerView = (RecyclerView)findViewById(R.id.recycleView_customphotogalley);
		mEmptyText = (TextView)findViewById(android.R.id.empty);
		
		// Three columns, with the same count passed to the spacing decoration so the gaps match
		// the grid.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
		mRecyclerView.setLayoutManager(gridLayoutManager);
		
	    thumbsDataList = new ArrayList<PhotoGalleryItem>();
	    thumbsIDList = new ArrayList<String>();
	    
	    //갤러리파일로드
	    getThumbInfo();
	}
	
	private void initList(){
	    mAdapter = new CustomPhotoGalleyAdapter(this);
	    mRecyclerView.setAdapter(mAdapter);
	}
	
	/**
	 * Returns the crop target most recently prepared by getTempFile, or null if none was prepared.
	 */
	public File getImageFile(){
		
	    return mImageFile;
	}
	
	/**
	 * Stores the file URI in mImageCaptureUri as a side effect; returns null when getTempFile
	 * could not prepare a file.
	 */
	protected Uri getTempUri() {
	    File tempFile = getTempFile();
	    if(tempFile == null){
	        return null;
	    }
	    mImageCaptureUri =  Uri.fromFile(tempFile);
	    
	    return mImageCaptureUri;
	}
	
	protected boolean isSDCARDMounted(){
		
	    String status = Environment.getExternalStorageState();
	    
	    if(status.equals(Environment.MEDIA_MOUNTED)){
	        return true;
	    }
	    
	    return false;
	}
	 
	/**
	 * Always reuses the same tempPt.dat in the external storage root; createNewFile leaves an
	 * existing file in place and the method still returns it, while an unmounted card or an
	 * exception gives null.
	 */
	protected File getTempFile() {
	    
		File f = null;
		
	    if(isSDCARDMounted()){
	        
	        f = new File(Environment.getExternalStorageDirectory(), "tempPt.dat");
	        
	        try {
	            f.createNewFile();		//새파일을 만들고 그파일에 쓸수있도록 준비한다.
	            mImageFile = f;
	            return f;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	 
	    return null;
	}

	/**
	 * Asks a crop activity for a square 600×600 JPEG written to the temp file; because return-data
	 * is false, the result arrives in that file rather than in the result intent, and request code
	 * 4 routes it in onActivityResult.
	 */
	private void cropImage(File croppedImageFile){
		// 비트맵 이미지 크기
		final int BITMAP_SIZE = 600; 
		
		Uri outputUri = getTempUri();
		// Without a writable target there is nowhere for the crop output, so the crop is not
		// started.
		if(outputUri == null){
			Toast.makeText(CustomPhotoGalley2.this,"error",Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri photoUri = Uri.fromFile(croppedImageFile); 
		intent.setDataAndType(photoUri, "image/*"); 
		
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", BITMAP_SIZE); 
		intent.putExtra("aspectY", BITMAP_SIZE);
		intent.putExtra("outputX", BITMAP_SIZE); 
		intent.putExtra("outputY", BITMAP_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		
		startActivityForResult(intent, 4);
	}
	
	/**
	 * Queries images with no sort order and turns the DATA path of the cursor's last row into a
	 * Uri; it returns null on an empty result or any exception.
	 */
	private Uri getLastCaptureImageUri(){
		Uri uri = null;
		
		String[] IMAGE_PROJECTION = {		//이미지 경로와 ID 컬럼
	    		MediaStore.Images.ImageColumns.DATA,
	    		MediaStore.Images.ImageColumns._ID, 
	    };
		
	    try {
	        final Cursor cursor = getContentResolver().query(
	        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	        		IMAGE_PROJECTION, null, null, null);
	        
	        if (cursor != null && cursor.moveToLast()) {
	            uri = Uri.parse(cursor.getString(0));
	            cursor.getInt(1);
	            cursor.close();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return uri;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed requests leave this activity open so the user can choose again.
		if(resultCode!=RESULT_OK){
			return;
		}else{
			
			Intent mIntent = new Intent();
			
			switch(requestCode){
				// Crop finished: returns the temp file that cropImage wrote, with SELECT 1.
				case 4:
					
					File f = getImageFile();
					mIntent.putExtra("PIC_CROP", f);
					//사진촬영 하고 이미지에 대한 사진을 선택했다라고 알려줌.
					mIntent.putExtra("SELECT",1);
					
					setResult(RESULT_OK,mIntent);
					finish();
					break;
				// Camera launched without EXTRA_OUTPUT (API 23 and below); the image Uri comes
				// back in data, and both its file path and the Uri are returned with SELECT 0.
				case 10:
					
					if(data==null || data.getData()==null){
						Toast.makeText(CustomPhotoGalley2.this,"error",Toast.LENGTH_SHORT).show();
						break;
					}
					
					mIntent.putExtra("CAMERA_CROP", getRealPathFromURI(data.getData()));
					mIntent.putExtra("CAMERA_CROP2", data.getData());
					mIntent.putExtra("SELECT",0);
					
					setResult(RESULT_OK,mIntent);
					finish();
					break;
				// Camera launched with EXTRA_OUTPUT (API 24 and above); the picture is in
				// mOutputFile, which the camera click set before starting the request.
				case 11:
					
					mIntent.putExtra("CAMERA_CROP", mOutputFile.getAbsolutePath());
					mIntent.putExtra("CAMERA_CROP2", Uri.fromFile(mOutputFile));
					mIntent.putExtra("SELECT",0);
					
					setResult(RESULT_OK,mIntent);
					finish();
					break;
				default:
					
					break;
			}
		}
		
	}
	
	/**
	 * Looks up the DATA column of the first row for the given content Uri, giving the image's
	 * file-system path.
	 */
	public String getRealPathFromURI(Uri contentUri) 
    { 
		String[] proj = {MediaStore.Images.Media.DATA}; 
		Cursor cursor = managedQuery(contentUri, proj, null, null, null); 
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
		cursor.moveToFirst(); 
		
		return cursor.getString(column_index); 
    }
	
	/**
	 * Builds the lists from all external images sorted by DATE_TAKEN descending.
	 */
	private void getThumbInfo(){

	    String[] project = 		{ 	MediaStore.Images.ImageColumns._ID, 
	    							MediaStore.Images.ImageColumns.DATA,
	    							MediaStore.Images.ImageColumns.DISPLAY_NAME,
	    							MediaStore.Images.ImageColumns.SIZE,
	    							MediaStore.Images.ImageColumns.DATE_TAKEN
	    						};
		            
        String orderBy = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
        
	    imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, project,null, null, orderBy);
	    
	    // With no images, only a blank path is added to thumbsDataList and thumbsIDList stays
	    // empty, so getItemCount gives 1 and the grid shows just the camera cell.
	    if(imageCursor != null && imageCursor.getCount()!=0)
	    {
	    	int thumbsIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
            int thumbsDataCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int thumbsImageIDCol = imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
	    	
		    imageCursor.moveToFirst();
            while (true) 
            {
	            String thumbsID = imageCursor.getString(thumbsIDCol);
	            String thumbsImage = imageCursor.getString(thumbsDataCol);
	            String thumbsImageID = imageCursor.getString(thumbsImageIDCol);
	            
	            // A row without a display name is skipped in both lists, so the indexes stay
	            // aligned.
	            if(thumbsImageID!=null){
	            	thumbsIDList.add(thumbsID);
	            	PhotoGalleryItem photoItem = new PhotoGalleryItem(thumbsImage, "");
	            	thumbsDataList.add(photoItem);
	            }
	            
	            // Walks from the first row and stops after the last, so each row is read exactly
	            // once.
	            if(imageCursor.isLast()==true){
	            	break;
	            }else{
	            	imageCursor.moveToNext();
	            }
            }
            
            imageCursor.close();
	    }else{
	    	PhotoGalleryItem photoItem = new PhotoGalleryItem("", "");
	    	thumbsDataList.add(photoItem);
	    }
	    
	    initList();
	}
	
	
	
	/**
	 * Looks up the file path for one image ID with a _ID=? selection; returns null when no row
	 * matches.
	 */
	private String getImageInfo(String thumbID){
		String strImgPath = null;
		
	    String[] proj = 	{ 	MediaStore.Images.Media._ID, 
	    						MediaStore.Images.Media.DATA, 
	    						MediaStore.Images.Media.DISPLAY_NAME,
	    						MediaStore.Images.Media.SIZE
	    					};
	    
	    imageCursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_ID=?", new String[]{thumbID}, null);
	    
	    if(imageCursor != null ){
	    	
	    	if(imageCursor.moveToFirst() && imageCursor.getCount() > 0){ 
		    	
	    		int imgData = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
	            
		    	String strImgTemp = imageCursor.getString(imgData);
		    	
		    	strImgPath = strImgTemp;
		    }
	    }
	    
	    imageCursor.close();
	    
	    return strImgPath;
	}
	
	/**
	 * Adapter whose position 0 is the camera cell; every later position shows the thumbnail at
	 * position-1 in thumbsDataList.
	 */
	public class CustomPhotoGalleyAdapter extends RecyclerView.Adapter<CustomPhotoGalleyAdapter.GalleyViewHolder>{
		private Context mContext;
		private LruCache<String, Bitmap> mCache;
		private HashMap<Integer, WeakReference<Bitmap>> mImageCache;
		private String imgData;
		private String geoData;
		
		/**
		 * The LruCache is created with a maximum of 30, which counts entries because sizeOf is not
		 * overridden.
		 */
		public CustomPhotoGalleyAdapter(Context context){
			mContext = context;
            mCache = new LruCache<String,Bitmap>(30);
            mImageCache = new HashMap<Integer,WeakReference<Bitmap>>(); 
		}
		
		/**
		 * Both the camera layout and the image view live in every row and share one click handler;
		 * onBindViewHolder picks which one is visible.
		 */
		public class GalleyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
			public LinearLayout ll_Camera;
			public ImageView iv_Galley;
			
			public GalleyViewHolder(View itemView){
				super(itemView);
				
				ll_Camera = (LinearLayout)itemView.findViewById(R.id.ll_customphotogalley_camera);
				iv_Galley = (ImageView)itemView.findViewById(R.id.iv_customphotogalley_galley);

				ll_Camera.setOnClickListener(this);
				iv_Galley.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.ll_customphotogalley_camera){
					
					// API 24 and above take the branch that writes to an explicit file and uses
					// request 11; older versions use request 10 and read the result Uri instead.
					if(Build.VERSION.SDK_INT > 23){
						
						Uri OutPutMediaFileUri = null;
						String sdPath = null;
						
					    String ext = android.os.Environment.getExternalStorageState();
					    
					    if(ext.equals(android.os.Environment.MEDIA_MOUNTED)) {
					        sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
					        
					        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					        String imgName = sdf.format(Calendar.getInstance().getTime()); 
	
					        // The name comes from the current time in yyyyMMdd_HHmmss form, so the
					        // file lands under DCIM/Camera with a .jpg suffix.
					        imgName = "/Camera/"+imgName+".jpg";
					        
							mOutputFile=new File(sdPath, imgName);
							
							try {
								// An existing file of the same name is kept and overwritten by the
								// camera.
								if(!mOutputFile.exists()){
						            mOutputFile.createNewFile(); //파일 생성
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							OutPutMediaFileUri = Uri.fromFile(mOutputFile);

							Intent it=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							it.putExtra(MediaStore.EXTRA_OUTPUT, OutPutMediaFileUri);
							startActivityForResult(it, 11);     
					    }
					}else{
						// 카메라
						Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				        startActivityForResult(intent, 10);
					}
					
				}else if(v.getId() == R.id.iv_customphotogalley_galley){
					//갤러리
					String strImg = getImageInfo(thumbsIDList.get(getPosition()-1));
					
					if(strImg!=null && strImg.length() >0){
						
						// For "buy" the original file is returned directly with SELECT 1; any
						// other type goes through cropImage and returns later through request code
						// 4.
						if(strActType.equals("buy")){
							File f = new File(strImg);
							Intent mIntent = new Intent();
							mIntent.putExtra("PIC_CROP", f);
							//사진촬영 하고 이미지에 대한 사진을 선택했다라고 알려줌.
							mIntent.putExtra("SELECT",1);
							
							setResult(RESULT_OK,mIntent);
							finish();
						}else{
							cropImage(new File(strImg));
						}
						
					}
				}
			}
		}
		
		@Override
		public CustomPhotoGalleyAdapter.GalleyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
		    View itemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.row_customphotogallery, parent, false);
		   
		    GalleyViewHolder mGalleyViewHolder = new GalleyViewHolder(itemLayoutView);
		    return mGalleyViewHolder;
		}

		@Override
		public void onBindViewHolder(CustomPhotoGalleyAdapter.GalleyViewHolder holder, int position) {
			
			int iPosition = position;
			
			// Position 0 always shows the camera cell.
			if(iPosition==0){
				
				holder.ll_Camera.setVisibility(View.VISIBLE);
				holder.iv_Galley.setVisibility(View.GONE);
				
			}else{
				
				holder.ll_Camera.setVisibility(View.GONE);
				holder.iv_Galley.setVisibility(View.VISIBLE);
				
				// Same shift as in the click handler, from grid position to list index.
				String strThumbImgPath = thumbsDataList.get(iPosition-1).getFilePath();
				
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
				DisplayImageOptions options = NewImageLoader.setImageLoaderOption2(mContext, R.drawable.img_default_thumbnail, R.drawable.img_default_thumbnail, R.drawable.img_default_thumbnail, 0);
				
				// The blank placeholder path added when there are no images is not loaded, so that
				// cell keeps its default look.
				if(strThumbImgPath!=null && strThumbImgPath.length() >0){

					ImageLoader.getInstance().displayImage("file://"+strThumbImgPath, holder.iv_Galley, options, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String s, View view){
							
						}
						
						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							// Sets the decoded bitmap on the holder's view once loading completes.
							holder.iv_Galley.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
							
						}
					});
				}
				
			}
		}

		@Override
		public int getItemCount() {
			// The extra item is the camera cell, so even with no images the count is 1.
			return thumbsIDList.size() + 1;
		}
		
		@Override
		public long getItemId(int position) {
			// Item IDs are just positions, so they follow the position rather than a particular
			// image.
			return position;
		}
	}
}

/*
 * Lets the user name a shopping spot and choose its position by panning a map, then hands the
 * name, latitude and longitude back to the calling screen as string extras. onCreate reads any
 * NAME, LAT and LNG passed in and requests the map asynchronously. onMapReady then centres the
 * camera on the passed position or on a stored default. dLat and dLng are shared state: onMapReady
 * seeds them, and the drag-release handler and the camera callback overwrite them with the camera
 * target. Completing returns those values, while cancelling or going back returns empty strings.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.CustomEditText;
import com.seldafen.surf.fragment.CustomMapFragment;
import com.seldafen.surf.map.MapWrapperLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class ShoppingSpotDirectInput extends BaseActivity implements GoogleMap.OnCameraChangeListener, View.OnClickListener, OnMapReadyCallback{
	
	private final int TAG_SHOP				= 0; 

	private GoogleMap mGoogleMap;
	private CameraUpdate mCameraUpdate				= null;

	private LatLngBounds bounds;
	private LatLngBounds.Builder builder;
    
	private CustomEditText mCet_SpotName; 			//장소명
	
	private String strName							= "";
	private String strLat							= "";
	private String strLng							= "";
	
	private LatLng last_Location;
	private LatLng map_Location;
    
    /**
     * Zoom used when centring on the starting point; onCameraChange replaces it with the rounded
     * camera zoom.
     */
    private float zoomLv                            = 16;
    private double dDistance						= 0;
	/**
	 * Coordinates returned on completion; they stay 0 until onMapReady seeds them, so completing
	 * before the map loads returns "0.0" for both.
	 */
	private double dLat 							= 0;
	private double dLng 							= 0;
	private Location my_Location;
	private boolean isMyLocation 					= false;
    private boolean isZoomClick 					= false; 
	private boolean inDrag				 		= false;
	
	private Button mBtn_Satellite;
	private BaseActivity mActivity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(Build.VERSION.SDK_INT >= 21){
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
		}

		setContentView(R.layout.activity_shopping_spot_direct_input);
		initToolbar8();
		setToolbarTitle(R.string.s7056);
		initView();

		Bundle getBundle = getIntent().getExtras();
		if(getBundle != null){
			strName = getBundle.getString("NAME", "");
			strLat = getBundle.getString("LAT", "");
			strLng = getBundle.getString("LNG", "");
			mCet_SpotName.setText(strName);
			
			// Both coordinates must be present, and each must parse as a decimal number, or
			// parseDouble throws NumberFormatException.
			if(!strLat.equals("") && !strLng.equals("")){
				last_Location = new LatLng(Double.parseDouble(strLat),Double.parseDouble(strLng));
				// The map is delivered asynchronously; onMapReady moves the camera otherwise
				if(mGoogleMap != null){
					mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last_Location, zoomLv));
				}
			}
		}
	}
	
	private void initView(){
		
		CustomMapFragment f = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.custom_map);

		// The map arrives later through onMapReady, so mGoogleMap is null until that callback
		// runs.
		f.getMapAsync(this);
		f.setOnDragListener(new MapWrapperLayout.OnDragListener() {
            @Override
            public void onDrag(MotionEvent motionEvent) {
                int motion = motionEvent.getAction();

                switch (motion) {

                    case MotionEvent.ACTION_DOWN:
                        break;

                    // On finger release the map centre becomes the chosen position; a target with
                    // either coordinate exactly 0 is ignored and the previous values are kept.
                    case MotionEvent.ACTION_UP:
                       LatLng cp = mGoogleMap.getCameraPosition().target;
                        if(cp.latitude != 0 && cp.longitude != 0){
                         	 dLat 	= cp.latitude;
                   			 dLng 	= cp.longitude;
                        }
                        
                        break;
                }
            }
        });
		
		
	
		mCet_SpotName = (CustomEditText)findViewById(R.id.cet_shopping_spot_direct_input_name);
	}
	
	@Override
	protected void onCompleteClick() {
		super.onCompleteClick();
		
		// A name is required; an empty field shows a toast and keeps the activity open.
		if (TextUtils.isEmpty(mCet_SpotName.getText())) {

			Toast.makeText(ShoppingSpotDirectInput.this, getString(R.string.s7090), 0).show();
			return;
		}

		Intent intent = new Intent();
		// The name goes out as the field's text and the coordinates as decimal strings, so a
		// latitude of 37.5665 becomes "37.5665".
		intent.putExtra("NAME", mCet_SpotName.getText());
		intent.putExtra("LAT", String.valueOf(dLat));
		intent.putExtra("LNG", String.valueOf(dLng));
		setResult(RESULT_OK, intent);
		finish();
	
	}
	
	@Override
	protected void onCancelClick() {
		super.onCancelClick();

		// Cancelling still reports RESULT_OK, so the caller receives empty strings in all three
		// extras rather than a cancelled result.
		Intent intent = new Intent();
		intent.putExtra("NAME", "");
		intent.putExtra("LAT", "");
		intent.putExtra("LNG", "");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back mirrors cancel; the result is set before super.onBackPressed finishes the activity,
		// so it is delivered.
		Intent intent = new Intent();
		intent.putExtra("NAME", "");
		intent.putExtra("LAT", "");
		intent.putExtra("LNG", "");
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_google_map_satellite :			 
				// Toggles between the satellite and normal map types and swaps the button label to
				// match the new state.
				if(mGoogleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE){
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					mBtn_Satellite.setText(getString(R.string.s3584));
				}else{
					mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					mBtn_Satellite.setText(getString(R.string.s1574));
				}
			break;

			default : break;
		}
	}

	
    @Override 
    public void onLowMemory() { 
        super.onLowMemory(); 
        System.gc(); 
    } 

	@Override
	public void onCameraChange(CameraPosition p) {
        String strList          = "";
        
         // The visible region is used to refit the camera with 170 px padding, first instantly and
         // then with a 100 ms animation.
         bounds 						=  mGoogleMap.getProjection().getVisibleRegion().latLngBounds;
        
        strList                 = bounds.southwest.latitude + "," 
                                + bounds.southwest.longitude + "," 
                                + p.target.latitude + "," 
                                +  p.target.longitude + "," 
                                +  bounds.northeast.latitude + "," 
                                +  bounds.northeast.longitude;
                                 
        map_Location            = new LatLng(p.target.latitude,p.target.longitude); 
        // Math.round on a float yields an int, so a zoom of 15.6 is stored as 16.
        zoomLv                 	= Math.round(p.zoom);
    
        isZoomClick 			= false;
        
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 170 ));
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 170), 100, null);

        // Clearing the listener means later camera moves no longer reach this method; after this,
        // only a drag release updates the position.
        mGoogleMap.setOnCameraChangeListener(null);
         
        // The same zero rule as the drag handler applies: a target with either coordinate exactly
        // 0 leaves dLat and dLng unchanged.
        if(p.target.latitude != 0 && p.target.longitude != 0){
        	 dLat 	= p.target.latitude;
			 dLng 	= p.target.longitude;
        }
    
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
		mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
		mGoogleMap.setMyLocationEnabled(true);
		// Keep the position passed in the intent, if any
		if(last_Location == null){
			// With no position from the intent, the start comes from the latitude and longitude
			// strings stored in config, which must also parse as numbers.
			last_Location = new LatLng(Double.parseDouble(config.getLat(this)),Double.parseDouble(config.getLng(this)));
		}
		mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last_Location, zoomLv));
		// Seeding the result here means that completing without dragging returns the starting
		// centre.
		dLat 	= last_Location.latitude;
		dLng 	= last_Location.longitude;
	}
}

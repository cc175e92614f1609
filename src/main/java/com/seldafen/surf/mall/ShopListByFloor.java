/*
 * Shows the shops of one floor as a single-column list and lets the user open that floor's map or
 * toggle a shop's tour-favourite flag. The data comes from the launching Intent. onCreate tints
 * the status bar, binds views through initView, reads the NO, NAME, FLOOR_NO, FLOOR_NAME and
 * SHOP_LIST extras, and passes the list to initList, which installs a ShopListByFloorAdapter or
 * shows the empty label. A favourite click in onClickHandler stores the row index in nValue before
 * calling setWishShop. The later CodeItem reply in onCustomResponse2 flips that same row's flag,
 * so nValue must still point at it when the reply arrives.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.imagemap.CustomMakeImageMap;
import com.seldafen.surf.mall.adapter.ShopListByFloorAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ShopListByFloor extends BaseActivity implements View.OnClickListener
{
    /**
     * These default to empty strings, so the length and isEmpty checks below see an empty value
     * rather than null when no extras arrive.
     */
    private String strNo = "", strName = "", strFloorNo = "", strFloorDisplay = "", strPoiNo = "";

    private RecyclerView mRecyclerView;

    private RequestManager mRequestManager;

    private TextView mTv_FloorDisplay, mTv_Empty;
    private Button mBtn_FloorMap;

    /**
     * This list instance is also handed to the adapter in initList, and onCustomResponse2 edits
     * its items before notifying that adapter.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    private ShopListByFloorAdapter mAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Setting the status-bar colour needs API 21. The translucent flag and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are set first so the window paints the bar itself.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            Window window = getWindow();
            window.setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor( getResources().getColor( R.color.color_ff7200 ) );
        }

        setContentView( R.layout.activity_shop_list_by_floor );

        initToolbar4( 0 );
        // This has to run before the extras are read, because the floor label, map button and list
        // are filled from them.
        initView();

        Bundle extras = getIntent().getExtras();
        if( extras != null )
        {
            strNo = extras.getString( "NO", "" );
            strName = extras.getString( "NAME", "" );
            strFloorNo = extras.getString( "FLOOR_NO", "" );
            strFloorDisplay = extras.getString( "FLOOR_NAME", "" );
            mArrShopList = extras.getParcelableArrayList( "SHOP_LIST" );

            //toolbar 제목 변경
            setToolbarTitle( strName );
            // The label shows the floor name followed by the shop count, e.g. FLOOR_NAME "B1" with
            // 12 shops gives "B1 (12)".
            mTv_FloorDisplay.setText( strFloorDisplay.concat( " (" + mArrShopList.size() + ")" ) );

            // With no floor number there is no map to open. INVISIBLE hides the button but keeps
            // its space in the layout, and onClick repeats the same check.
            if( strFloorNo.length() == 0 )
                mBtn_FloorMap.setVisibility( View.INVISIBLE );

            initList( mArrShopList );
        }
    }

    private void initView()
    {
        // One Glide request manager, tied to this activity, is shared by every row the adapter
        // binds.
        mRequestManager = Glide.with( this );

        mRecyclerView = (RecyclerView)findViewById( R.id.recyclerview_shop_list_by_floor );

        mTv_FloorDisplay = (TextView)findViewById( R.id.tv_shop_list_by_floor_display );
        mTv_Empty = (TextView)findViewById( R.id.tv_shop_list_by_floor_empty );
        mBtn_FloorMap = (Button)findViewById( R.id.btn_shop_list_by_floor_map );

        // A grid with a span count of 1 lays the rows out as a plain vertical list.
        mRecyclerView.setLayoutManager( new GridLayoutManager( this, 1 ) );

        mBtn_FloorMap.setOnClickListener( this );
    }

    private void initList( ArrayList<CommShopListItem> arrShopList )
    {
        // An empty list hides the RecyclerView and shows the empty message instead, and no adapter
        // is created in that case.
        if( arrShopList.size() > 0 )
        {
            mRecyclerView.setVisibility( View.VISIBLE );
            mTv_Empty.setVisibility( View.GONE );

            mAdapter = new ShopListByFloorAdapter( this, R.layout.row_shop_list_by_floor, arrShopList, strNo, mRequestManager );
            mRecyclerView.setAdapter( mAdapter );
        }
        else
        {
            mRecyclerView.setVisibility( View.GONE );
            mTv_Empty.setVisibility( View.VISIBLE );
        }
    }

    /**
     * This is the position of the row whose favourite was last clicked. It is set in
     * onClickHandler and read again in onCustomResponse2.
     */
    private int nValue = 0;

    public void onClickHandler( View v )
    {
        switch( v.getId() )
        {
            case R.id.ll_shop_list_by_floor_tour_favor:
            {
                // The clicked view's tag is expected to hold the row's position as an Integer.
                nValue = (Integer)v.getTag();
                if( !TypeHelper.isNullOrEmpty( mArrShopList ) )
                    setWishShop( mArrShopList.get( nValue ) );
                break;
            }
        }
    }

    @Override
    public void onClick( View v )
    {
        int nId = v.getId();

        if( nId == R.id.btn_shop_list_by_floor_map )
        {
            // This guard matches the button being hidden when strFloorNo is empty, so an empty
            // floor number never opens the map.
            if( !TextUtils.isEmpty( strFloorNo ) )
            {
                // The map screen receives the same NO, FLOOR_NO and FLOOR_NAME keys that this
                // screen was given.
                Intent intent = new Intent( this, CustomMakeImageMap.class );
                intent.putExtra( "NO", strNo );
                intent.putExtra( "FLOOR_NO", strFloorNo );
                intent.putExtra( "FLOOR_NAME", strFloorDisplay );
                startActivity( intent );
            }
        }
    }

    @Override
    public void onCustomResponse2( Call<CodeItem> call, Response<CodeItem> response, String requestFlag )
    {
        super.onCustomResponse( call, response );

        if( response.isSuccessful() )
        {
            CodeItem codeItem = response.body();
            // Only a successful HTTP response whose body code is "200" changes the list. Any other
            // outcome leaves the flags untouched.
            if( codeItem != null && codeItem.getCode().equals( "200" ) )
            {
                if( !TypeHelper.isNullOrEmpty( mArrShopList ) )
                {
                    // A requestFlag of "1" sets the row's is_tour_shop to "0", and any other flag
                    // sets it to "1". For example, flag "1" with nValue 3 clears item 3.
                    if( requestFlag.equals( "1" ) )
                        mArrShopList.get( nValue ).setIs_tour_shop( "0" );
                    else
                        mArrShopList.get( nValue ).setIs_tour_shop( "1" );

                    // The whole list is redrawn, so the favourite icon bound from is_tour_shop
                    // picks up the new value.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2( Call<CodeItem> call, Throwable t )
    {
        // A failed call only logs the error, and no item's flag changes.
        super.onCustomFailure( call, t );
        t.printStackTrace();
    }
}

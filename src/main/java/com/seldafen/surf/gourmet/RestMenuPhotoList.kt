/*
 * Shows a vertical list of menu photos for one place, fetched from the server. onCreate sets up
 * the close button, Glide and the list layout, then reads the title and two identifiers from the
 * extras and starts the request. The activity itself is the Retrofit callback. A successful
 * response with a body replaces the stored photo list and attaches the adapter, while failures are
 * only logged.
 */
package com.seldafen.surf.gourmet

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.gourmet.adapter.RestMenuPhotoListAdapter
import com.seldafen.surf.gourmet.adapter.item.PoiMenupanImgResponse
import com.seldafen.surf.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestMenuPhotoList : BaseActivity2(), Callback<PoiMenupanImgResponse> {
    /**
     * Created in initView before any response can arrive, because initList hands it to the
     * adapter.
     */
    private lateinit var mRequestManager: RequestManager
    private var mArrPhotoList: ArrayList<FileListItem> = ArrayList()
    private var strTitle: String = ""
    /**
     * Place number sent as the second request argument; it defaults to empty when the extra is
     * absent.
     */
    private var mStrNo: String = ""
    private var mStrMenuNo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery_grid2)

        initToolbar()
        initView()

        val intent = intent
        val bundle = intent.extras
        if(bundle != null) {
            strTitle = bundle.getString("NAME", "")
            mStrNo = bundle.getString("NO", "")
            mStrMenuNo = bundle.getString("MENU_NO", "")	// 메뉴판 카테고리

            if(bundle.getParcelableArrayList<FileListItem>("FILE_LIST") != null)
                // This list is replaced by the server's image list once a successful response
                // arrives.
                mArrPhotoList = bundle.getParcelableArrayList<FileListItem>("FILE_LIST") as ArrayList<FileListItem>

            // loadData runs only when extras exist, so without them nothing is requested and the
            // list stays empty.
            loadData()

            findViewById<TextView>(R.id.tv_top_header_9_title).text = strTitle

        }
    }

    private fun initToolbar() {
        val ll_cancel = findViewById<LinearLayout>(R.id.ll_top_header_9_cancel)
        ll_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                finish()
            }
        })
    }

    private fun initView() {
        // Glide
        mRequestManager = Glide.with(this as FragmentActivity)

        val context = this
        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun loadData() {
        // When offline, the request is skipped and a text dialog is shown instead; nothing retries
        // later.
        if (NetworkUtils.isConnected(this)) {
            val poiMenupanImg = getApiService().getPoiMenuPanImg("poi", mStrNo, mStrMenuNo)
            // Runs asynchronously; on Android, Retrofit delivers onResponse or onFailure on the
            // main thread, so views can be updated there.
            poiMenupanImg.enqueue(this)

        } else {
            //  network connection error
            CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s2944), getString(R.string.s5143)).show(getSupportFragmentManager(), "TEXT2")
        }
    }

    private fun initList(itemList: ArrayList<FileListItem>) {
        // An empty image list leaves the RecyclerView without an adapter, so nothing is drawn.
        if (itemList.size > 0) {
            // set adapter
            val adapter = RestMenuPhotoListAdapter(this, itemList, mRequestManager)
            findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).adapter = adapter
        }
    }

    override fun onResponse(call: Call<PoiMenupanImgResponse>, response: Response<PoiMenupanImgResponse>) {
        // HTTP error codes and a null body both fall through silently, leaving the screen without
        // photos.
        if (response.isSuccessful) {
            val response = response.body()
            if (response != null) {
                mArrPhotoList = response.image
                initList(mArrPhotoList)
            }
        }
    }

    override fun onFailure(call: Call<PoiMenupanImgResponse>, t: Throwable) {
        // Network or parsing failures are only printed, and the user sees no message.
        t.printStackTrace()
    }
}

/*
 * Shows a paged two-column photo grid for the item whose "NO" extra is passed in, requesting 8
 * photos per page over Retrofit and appending each page as the user scrolls to the bottom. The
 * activity is its own Retrofit callback: loadData enqueues with this, onResponse adds each page to
 * mArrPhotoList and computes the page count, and initPhotoList builds the adapter once and only
 * notifies it afterwards. mnPageNo and isLoading are shared by the scroll listener and both
 * callbacks, which advance the page, then roll it back if the request fails. Tapping a cell opens
 * RestGalleryInfo with the list and paging state gathered so far.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.app.widget.SpacesItemDecoration
import com.seldafen.surf.gourmet.adapter.CustomPhotoGalleryListAdapter
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetPhotoListResponse
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RestGalleryList : BaseActivity2(), Callback<RecommendGourmetPhotoListResponse> {
    private var mnTotalCnt: Int = 0
    private var mAdapter: CustomPhotoGalleryListAdapter? = null
    private var mRequestManager: RequestManager? = null
    private var mnTotalPage: Int = 0
    private var mnStartRow: Int = 0
    private val isShowFooter = false
    private var mArrPhotoList: ArrayList<FileListItem> = ArrayList()
    private var mStrNo: String = ""
    private var mStrName: String = ""
    /**
     * Page number sent with each request; the scroll listener raises it before a request and the
     * failure paths lower it again, never below 1.
     */
    private var mnPageNo = 1
    /**
     * Starts true so the scroll listener cannot ask for a page before initPhotoList has handled
     * the first response.
     */
    private var isLoading = true

    /**
     * Clears Glide's disk cache in doInBackground, off the main thread, then clears the memory
     * cache in onPostExecute, which runs on the main thread.
     */
    inner class CacheClearAsyncTask: AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg type: Void?): Void? {
            val glide = Glide.get(this@RestGalleryList)
            glide.clearDiskCache()
            return null
        }

        override fun onPostExecute(result: Void?) {
            val glide = Glide.get(this@RestGalleryList)
            glide.clearMemory()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery_grid2)

        initToolbar()
        initView()

        val intent = intent
        val bundle = intent.extras
        if(bundle != null) {
            // Missing keys fall back to empty strings, and no request is made at all when the
            // intent carries no extras.
            mStrNo = bundle.getString("NO", "")
            mStrName = bundle.getString("NAME", "")

                // Passing true shows the progress bar for the first page only.
                loadData(true)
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

        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).addItemDecoration(SpacesItemDecoration(3))

        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).addOnItemTouchListener(RecyclerViewOnItemClickListener(this, findViewById(R.id.recyclerview_photo_gallery_grid), object : RecyclerViewOnItemClickListener.OnItemClickListener{
            override fun onItemClick(v: View, position: Int) {

                // Hands over the tapped position, the total count, the last requested page and
                // every photo loaded so far, so the detail screen starts from the same paging
                // state.
                val intent = Intent(this@RestGalleryList, RestGalleryInfo::class.java)
                intent.putExtra("TITLE", "")
                intent.putExtra("NO", mStrNo)
                intent.putExtra("INDEX", position)
                intent.putExtra("TOTAL_COUNT", mnTotalCnt)
                intent.putExtra("PAGE_NO", mnPageNo)
                intent.putExtra("FILE_LIST", mArrPhotoList)

                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onItemLongClick(v: View, position: Int) {

            }
        }))

    }

    private fun loadData(isRefresh: Boolean) {
        // Later pages pass false, so paging never shows the full progress bar.
        findViewById<View>(R.id.view_progressbar).setVisibility(if (isRefresh) View.VISIBLE else View.GONE)

        if (NetworkUtils.isConnected(this)) {
            // The page size of 8 must match the divisor used for the page count in onResponse.
            val gourmetPhotoList = getApiService().getRecommendGourmetPhotoList(mStrNo, mnPageNo, 8)
            gourmetPhotoList.enqueue(this)
        } else {
            //  network connection error
            ToastHelper.showToast(this, getString(R.string.s5143))
            findViewById<View>(R.id.view_progressbar).setVisibility(View.GONE)
        }
    }

    private fun initPhotoList(itemList: ArrayList<FileListItem>) {
        // An empty page leaves the adapter as it is, but isLoading is still cleared below.
        if (itemList.size > 0) {
            // init adapter
            if (mAdapter != null) {
                if (mAdapter != null)
                    mAdapter!!.notifyDataSetChanged()

            } else {
                // set adapter
                mAdapter = mRequestManager?.let {
                    // The adapter is built only if initView set the request manager, and only on
                    // the first non-empty response, so the scroll listener below is attached just
                    // once.
                    CustomPhotoGalleryListAdapter(this, itemList, mStrNo, mnTotalCnt, mnPageNo, isShowFooter, it)
                }

                findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).adapter = mAdapter

                setOnRecyclerViewScroll()
            }

            // if last page -> hide footer
            if (mnPageNo == mnTotalPage) {
                if (mAdapter != null) {
                    mAdapter!!.hideFooter()
                }
            } else {
                if(mAdapter != null)
                    mAdapter!!.showFooter()
            }
        }

        isLoading = false;
    }

    private fun setOnRecyclerViewScroll() {
        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).scrollToPosition(mnStartRow)
        findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // True only when the list can scroll up but not down, so a grid short enough to
                // fit on screen never triggers the next page.
                if (findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).canScrollVertically(-1) && !findViewById<RecyclerView>(R.id.recyclerview_photo_gallery_grid).canScrollVertically(1)) {
                    // last scroll
                    if (mnPageNo < mnTotalPage && !isLoading) {
                        // isLoading blocks a second request while this page is in flight.
                        mnPageNo++
                        isLoading = true
                        loadData(false)

                    } else if (mnPageNo == mnTotalPage) {
                        // last page
                        if (mAdapter != null) {
                            mAdapter!!.hideFooter()
                        }
                    }
                }
            }
        })
    }

    override fun onResponse(call: Call<RecommendGourmetPhotoListResponse>, response: Response<RecommendGourmetPhotoListResponse>) {
        if (response.isSuccessful) {
            findViewById<View>(R.id.view_progressbar).setVisibility(View.GONE)

            val response = response.body()
            if (response != null) {
                // total count
                mnTotalCnt = Integer.parseInt(response.photo_total)

                // total page
                val remain = mnTotalCnt % 8
                val div = mnTotalCnt / 8
                mnTotalPage = if (remain != 0) div + 1 else div

                // list
                mArrPhotoList.addAll(response.photo_list)

                findViewById<TextView>(R.id.tv_top_header_9_title).text = getString(R.string.s241) + " " + mnTotalCnt

                // photo list
                initPhotoList(mArrPhotoList)
            }
        } else {
            findViewById<View>(R.id.view_progressbar).setVisibility(View.GONE)
            // Undoes the increment from the scroll listener so the next bottom scroll asks for the
            // same page again.
            if (mnPageNo > 1) mnPageNo--
            isLoading = false
        }
    }

    override fun onFailure(call: Call<RecommendGourmetPhotoListResponse>, t: Throwable) {
        // Only logged; unlike the offline case in loadData, no toast is shown.
        t.printStackTrace()
        findViewById<View>(R.id.view_progressbar).setVisibility(View.GONE)
        // Same rollback as in onResponse, so the failed page is retried on the next bottom scroll.
        if (mnPageNo > 1) mnPageNo--
        isLoading = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

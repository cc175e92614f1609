/*
 * A full-screen photo pager for a restaurant. It starts from the list and position passed in the
 * extras and pulls in more photos as the user reaches the end. onPageSelected updates the index
 * label and, on the last loaded photo, requests the next page of 8. onResponse appends that page
 * to the same list the adapter holds and notifies it. isLoading blocks a second request while one
 * is pending, and nPageNo advances only when a body arrives.
 */
package com.seldafen.surf.gourmet

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.gourmet.adapter.RestMenuPhotoInfoAdapter
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetPhotoListResponse
import com.seldafen.surf.util.NetworkUtils
import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 음식점 사진 상세 (RestGalleryList 의 사진을 넘겨 보며, 마지막 사진에서 다음 페이지를 불러온다)
 */
class RestGalleryInfo : BaseActivity2(), ViewPager.OnPageChangeListener, Callback<RecommendGourmetPhotoListResponse> {
    /**
     * The adapter holds this same list object, so after onCreate it must be appended to, never
     * replaced.
     */
    private var mArrPhotoList = ArrayList<FileListItem>()
    private var mAdapter: RestMenuPhotoInfoAdapter? = null
    private var mStrNo = ""
    /**
     * Server total; no further pages are requested once the list reaches this size.
     */
    private var nTotalCnt = 0
    private var nPageNo = 1
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery2)

        findViewById<View>(R.id.ll_top_header_10_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.ll_top_header_10_grid).setOnClickListener { finish() }

        intent.extras?.run {
            mStrNo = getString("NO", "")
            nTotalCnt = getInt("TOTAL_COUNT")
            // Last page the caller already loaded, so the next request asks for the page after it;
            // defaults to 1.
            nPageNo = getInt("PAGE_NO", 1)
            mArrPhotoList = getParcelableArrayList<FileListItem>("FILE_LIST") ?: ArrayList()
            val nPos = getInt("INDEX")

            findViewById<TextView>(R.id.tv_top_header_10_curr_index).text = (nPos + 1).toString()
            // Shows the larger of the total and the loaded count, so a list longer than the
            // reported total still shows a count at least as big as its size.
            findViewById<TextView>(R.id.tv_top_header_10_total_cnt).text = maxOf(nTotalCnt, mArrPhotoList.size).toString()

            val adapter = RestMenuPhotoInfoAdapter(this@RestGalleryInfo, mArrPhotoList, Glide.with(this@RestGalleryInfo))
            mAdapter = adapter
            val pager = findViewById<ViewPager>(R.id.viewpager_photo_gallery)
            pager.adapter = adapter
            pager.addOnPageChangeListener(this@RestGalleryInfo)
            pager.currentItem = nPos
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        findViewById<TextView>(R.id.tv_top_header_10_curr_index).text = (position + 1).toString()
        // 마지막 사진이면 다음 페이지
        if (position == mArrPhotoList.size - 1 && mArrPhotoList.size < nTotalCnt && !isLoading && NetworkUtils.isConnected(this)) {
            // Example: with 8 photos loaded, a total of 20 and page 1, selecting position 7
            // requests page 2. A request is only made when connected and none is pending.
            isLoading = true
            apiService.getRecommendGourmetPhotoList(mStrNo, nPageNo + 1, 8).enqueue(this)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onResponse(call: Call<RecommendGourmetPhotoListResponse>, response: Response<RecommendGourmetPhotoListResponse>) {
        // Cleared before the null check so that a null body does not block every later request.
        isLoading = false
        val body = response.body() ?: return
        // The page number advances before appending, so the next request asks for the page after
        // this one.
        nPageNo++
        mArrPhotoList.addAll(body.photo_list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onFailure(call: Call<RecommendGourmetPhotoListResponse>, t: Throwable) {
        isLoading = false
        t.printStackTrace()
    }
}

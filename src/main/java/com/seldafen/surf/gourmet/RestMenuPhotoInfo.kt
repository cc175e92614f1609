/*
 * Shows a swipeable full-screen pager of photos handed in by the launching intent. It opens at a
 * chosen index, and a header counter shows the current position over the total. onCreate sets up
 * the toolbar and creates the Glide request manager, then reads INDEX and FILE_LIST and builds the
 * pager adapter from them. The page-change callbacks keep the counter in step as the user swipes.
 * A header button flips the screen between portrait and landscape.
 */
package com.seldafen.surf.gourmet

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.gourmet.adapter.RestMenuPhotoInfoAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import java.util.ArrayList

class RestMenuPhotoInfo : BaseActivity2(), ViewPager.OnPageChangeListener {
    /**
     * Zero-based page to open first, read from INDEX; the header shows it plus one.
     */
    private var nPos: Int = 0
    /**
     * Set in initView, which onCreate runs before initList hands this manager to the adapter.
     */
    private lateinit var mRequestManager: RequestManager
    private var mArrPhotoList: ArrayList<FileListItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery2)

        initToolbar()
        initView()

        val intent = intent
        val bundle = intent.extras
        if(bundle != null) {
            nPos = bundle.getInt("INDEX")
            // Whenever extras exist, FILE_LIST is expected too; the non-null assertion gives no
            // fallback to an empty list.
            mArrPhotoList = bundle.getParcelableArrayList<FileListItem>("FILE_LIST")!!

            // For INDEX 2 and a list of 5 items, the header reads 3 and 5.
            findViewById<TextView>(R.id.tv_top_header_10_curr_index).text = (nPos + 1).toString()
            findViewById<TextView>(R.id.tv_top_header_10_total_cnt).text = mArrPhotoList.size.toString()
            // init list
            initList(mArrPhotoList)
        }
    }

    private fun initToolbar() {
        val ll_cancel = findViewById<LinearLayout>(R.id.ll_top_header_10_cancel)
        ll_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        })

        val ll_grid = findViewById<LinearLayout>(R.id.ll_top_header_10_grid)
        ll_grid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        })

        findViewById<LinearLayout>(R.id.ll_top_header_10_rotation).visibility = View.VISIBLE

        findViewById<LinearLayout>(R.id.ll_top_header_10_rotation).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                val resources = resources
                val config = resources.configuration

                // Only landscape and portrait are switched; any other reported orientation leaves
                // the requested orientation unchanged.
                if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            }

        })

    }

    private fun initView() {    // Glide
        mRequestManager = Glide.with(this as FragmentActivity)
    }

    private fun initList(arrPhotoList: ArrayList<FileListItem>) {
        // With an empty list, no adapter or listener is attached, so the pager stays blank while
        // the header still shows nPos plus one over 0.
        if (arrPhotoList.size > 0) {
            val adapter = RestMenuPhotoInfoAdapter(this, arrPhotoList, mRequestManager)
            findViewById<ViewPager>(R.id.viewpager_photo_gallery).adapter = adapter
            findViewById<ViewPager>(R.id.viewpager_photo_gallery).addOnPageChangeListener(this)
            // ViewPager clamps this index to the adapter's range, so an INDEX past the end lands
            // on the last page.
            findViewById<ViewPager>(R.id.viewpager_photo_gallery).currentItem = nPos
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Converts the zero-based position to the one-based counter, so position 0 shows 1.
        findViewById<TextView>(R.id.tv_top_header_10_curr_index).text = (position + 1).toString()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}

/*
 * Lets the user pick a count from a one-column list built from intent extras. onCreate sets the
 * layout, then initView sets up the grid and a close control that finishes the activity, and
 * initData reads the extras. TYPE decides whether the remaining room is RSV_MEMBER_MAX minus
 * RSV_ADULT or RSV_MEMBER_MAX minus RSV_CHILD. It also picks the title, the notice text and the
 * first value in the list. initList attaches SelectMemberAdapter only when the list has rows.
 */
package com.seldafen.surf.gourmet

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.newsurf.widget.LocaleManager
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.gourmet.adapter.SelectMemberAdapter

class SelectMemberDialog : FragmentActivity() {
    private var nType: Int = 0
    private var nPos: Int = 0
    private var nSize: Int = 0

    private var mStrMemberMax: String = ""
    private var mStrMemberMin: String = ""
    private var mStrAdultCnt: String = ""
    private var mStrChildCnt: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val windowManagerParams = WindowManager.LayoutParams()
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        windowManagerParams.dimAmount = 0.8f
        window.attributes
        setContentView(R.layout.activity_select_member_dialog)

        initView()
        initData()

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.RecyclerView_select_member_list).layoutManager =
            GridLayoutManager(this, 1)
        findViewById<LinearLayout>(R.id.ll_select_member_close).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        intent.extras?.let {

            // A missing extra becomes an empty string, but the branches below call toInt on these
            // strings, which throws NumberFormatException unless each one holds an integer.
            mStrMemberMax = it.getString("RSV_MEMBER_MAX", "")
            mStrMemberMin = it.getString("RSV_MEMBER_MIN", "")

            mStrAdultCnt = it.getString("RSV_ADULT", "")
            mStrChildCnt = it.getString("RSV_CHILD", "")

            // A missing TYPE reads as 0, which selects the second branch; values other than 0 and
            // 1 match no branch, so nPos and nSize stay 0 and the list holds only the value 0.
            nType = it.getInt("TYPE")
        }

        when (nType) {
            1 -> {
                findViewById<TextView>(R.id.tv_select_member_title).text =
                    getString(R.string.s7429)
                // Example: a maximum of 8 and an adult count of 3 give nSize 5, so the list runs
                // from 0 to 5.
                nSize = mStrMemberMax.toInt() - mStrAdultCnt.toInt()
                findViewById<TextView>(R.id.tv_select_member_notice).text =
                    getString(R.string.s7426).replace("#", nSize.toString())
                nPos = 0
            }
            0 -> {
                findViewById<TextView>(R.id.tv_select_member_title).text =
                    getString(R.string.s7430)
                nSize = mStrMemberMax.toInt() - mStrChildCnt.toInt()
                findViewById<TextView>(R.id.tv_select_member_notice).text =
                    getString(R.string.s7427).replace("#", nSize.toString())
                // Example: a maximum of 8 and a child count of 2 give nSize 6, and starting at 1
                // the list runs from 1 to 6.
                nPos = 1
            }
        }


        val commItemList = ArrayList<CommItem>()
        // The range includes both ends, so it yields nSize - nPos + 1 rows. It yields none when
        // nSize is below nPos, such as when the subtracted count exceeds the maximum.
        for (i in nPos..nSize) {
            commItemList.add(
                CommItem(
                    "",
                    getString(R.string.s2084).replace("#", "$i")
                )
            )
        }

        initList(commItemList)
    }

    private fun initList(arr: ArrayList<CommItem>) {
        // With no rows, no adapter is set and the list stays blank.
        if (arr.size > 0) {
            findViewById<RecyclerView>(R.id.RecyclerView_select_member_list).adapter =
                SelectMemberAdapter(this, arr, nType)
        }
    }
}

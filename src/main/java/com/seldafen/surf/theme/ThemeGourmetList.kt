/*
 * Hosts ThemeShopListFragment for one theme and passes the theme number and name to it as
 * arguments. It asks for GPS first so the list can sort by distance. Dialog clicks, popup clicks,
 * view clicks and fragment callbacks are forwarded to that single fragment instance. The exception
 * is the single-object click, which opens a restaurant detail screen. Several listener overloads
 * do nothing.
 */
package com.seldafen.surf.theme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.Main.activity.OnFragmentClickListener
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.adapter.item.CustomPictureItem
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.fragment.ThemeShopListFragment
import com.seldafen.surf.gourmet.GpsUpdateListener
import com.seldafen.surf.gourmet.RecommendGourmetInfo
import com.seldafen.surf.gourmet.SearchGourmetInfo
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.helper.MyFusedLocationHelper

/**
 * 테마별 음식점 리스트 (ThemeShopListFragment 를 담는다)
 */
class ThemeGourmetList : BaseActivity2(), OnFragmentClickListener, OnPopupWindowClickListener, CDialog.CDialogListener {
    /**
     * Created once with the activity, so every forwarding call reaches the same fragment that
     * switchFragment attached.
     */
    private val mThemeShopListFragment = ThemeShopListFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_gourmet_list)
        findViewById<View>(R.id.ll_theme_gourmet_list_back).setOnClickListener { finish() }

        // 거리순 정렬을 위한 위치
        turnGpsOn()

        // Without extras, no fragment is attached. The fragment always starts at page 1.
        intent.extras?.run {
            val strThemeName = getString("THEME_NAME", "")
            findViewById<TextView>(R.id.tv_theme_gourmet_list_title).text = setTextHtml(strThemeName)

            val bundle = Bundle()
            bundle.putString("NO", getString("THEME_NO", ""))
            bundle.putString("NAME", strThemeName)
            bundle.putInt("PAGE_NO", 1)
            mThemeShopListFragment.arguments = bundle
            switchFragment(mThemeShopListFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When result 292 comes back as RESULT_OK, location permission is checked again. The
        // listener is empty, so nothing runs when the update arrives.
        if (requestCode == 292 && resultCode == Activity.RESULT_OK) {
            // GPS 설정 콜백
            MyFusedLocationHelper().checkLocationPermission(this, object : GpsUpdateListener {
                override fun onGpsUpdated() {
                }
            })
        }
    }

    /**
     * Passes view clicks from the layout straight to the fragment.
     */
    fun onClickHandler(view: View) {
        mThemeShopListFragment.onClickHandler(view)
    }

    override fun onDialogClick(dialog: DialogFragment?) {
        mThemeShopListFragment.onDialogClick(dialog)
    }

    override fun onPopupWindowClick(item: CommItem?, position: Int) {
        mThemeShopListFragment.onPopupWindowClick(item, position)
    }

    override fun onPopupWindowClick(item: CommItem?, position: Int, position2: Int) {}

    override fun onPopupWindowClick(item: MenuPanItem?, position: Int, position2: Int) {}

    // 음식점 선택 (RecommendGourmetListAdapter)
    override fun onFragmentClick(id: Int, obj: Any?) {
        val item = obj as CommShopListItem
        // Items that have a sort value open RecommendGourmetInfo; the rest open SearchGourmetInfo.
        // Both receive only the shop number.
        val intent = Intent(this, if (item.sort != null) RecommendGourmetInfo::class.java else SearchGourmetInfo::class.java)
        intent.putExtra("NO", item.poi_no)
        startActivity(intent)
    }

    override fun onFragmentClick(id: Int, pos: Int, obj: Any?) {
        mThemeShopListFragment.onFragmentClick(id, pos, obj)
    }

    override fun onFragmentClick(id: Int) {}

    override fun onFragmentClick(id: Int, vararg objects: String) {}

    override fun onFragmentClick(id: Int, pos: Int) {}

    override fun onFragmentClick(name: String?, value: String?) {}

    override fun onFragmentClick(tag: String?, arr: ArrayList<CustomPictureItem>?) {}
}

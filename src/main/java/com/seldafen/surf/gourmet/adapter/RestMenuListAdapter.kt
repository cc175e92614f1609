/*
 * Binds a menu list for a RecyclerView. Each row shows a localized menu name, the description, an
 * optional nested course list, a nested per-price order list, the amount already in the current
 * order, and a thumbnail that opens either one photo or a photo list. All rows share the adapter's
 * necessaryMenuInfo, whose strOrderNo decides which order counts, and the adapter's bankName,
 * which is also passed on to each price list. Every optional section is set both visible and gone
 * on each bind, so recycled rows keep no stale state.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.MenuPhotoPopup
import com.seldafen.surf.gourmet.RestMenuPhotoList
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.NecessaryMenuInfo
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.RequestManager

/**
 * 메뉴판의 메뉴 리스트 (메뉴명, 사진, 설명, 가격별 주문)
 * bankName 이 pmenucourse 이면 코스 구성(RestCourseMenuListAdapter)을 함께 보여준다
 */
class RestMenuListAdapter(val mContext: Context,
                          val mList: ArrayList<MenuPanItem>,
                          val necessaryMenuInfo: NecessaryMenuInfo,
                          val mRequestManager: RequestManager,
                          val bankName: String) : RecyclerView.Adapter<RestMenuListAdapter.RestMenuListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestMenuListViewHolder {
        // Inflated without a parent, so the row is given explicit layout params: full width, with
        // height wrapped to the content.
        val view = View.inflate(mContext, R.layout.row_rest_menu_list, null)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        return RestMenuListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RestMenuListViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    private fun getMenuName(item: MenuPanItem): String {
        // Picks the name for the app language: kr, cn, cn2 and jp map to their own fields and any
        // other code uses the English field. A null or empty localized name falls back to
        // menuname; e.g. language jp with an empty menuname_jp shows menuname.
        val str = when (AppController().getLangCode(mContext)) {
            "kr" -> item.menuname_kr
            "cn" -> item.menuname_cn
            "cn2" -> item.menuname_cn2
            "jp" -> item.menuname_jp
            else -> item.menuname_en
        }
        return if (str.isNullOrEmpty()) item.menuname else str
    }

    inner class RestMenuListViewHolder(itemView: View) : CustomViewHolder(itemView) {
        private val mLlThumbnail: LinearLayout = itemView.findViewById(R.id.ll_rest_menu_list_thumbnail)
        private val mIvThumbnail: ImageView = itemView.findViewById(R.id.iv_rest_menu_list_thumbnail)
        private val mTvName: TextView = itemView.findViewById(R.id.tv_rest_menu_list_name_1)
        private val mTvNameLocal: TextView = itemView.findViewById(R.id.tv_rest_menu_list_name_2)
        private val mTvDesc: TextView = itemView.findViewById(R.id.tv_rest_menu_list_desc)
        private val mTvAmount: TextView = itemView.findViewById(R.id.tv_rest_menu_list_amount)
        private val mRvCourse: RecyclerView = itemView.findViewById(R.id.RecyclerView_rest_menu_course_list)
        private val mRvPrice: RecyclerView = itemView.findViewById(R.id.RecyclerView_rest_menu_price_list)

        override fun bind(item: MenuPanItem) {
            val name = getMenuName(item)
            mTvName.text = name
            mTvNameLocal.text = item.menuname
            // The second line shows the base name only when it differs from the shown name, so the
            // fallback case shows a single line.
            mTvNameLocal.visibility = if (item.menuname == name) View.GONE else View.VISIBLE

            // text is used when non-empty, otherwise bank_text; when both are empty the
            // description is hidden.
            mTvDesc.text = if (!item.text.isNullOrEmpty()) item.text else item.bank_text
            mTvDesc.visibility = if (mTvDesc.text.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 코스 메뉴 구성
            if (bankName == "pmenucourse" || item.bank_name == "pmenucourse") {
                // Either the adapter's bankName or the item's own bank_name can mark a course; the
                // nested list gets a one-element list holding just this item.
                mRvCourse.visibility = View.VISIBLE
                // Nested scrolling is off so the inner list moves with the outer list instead of
                // scrolling on its own.
                mRvCourse.isNestedScrollingEnabled = false
                mRvCourse.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                mRvCourse.adapter = RestCourseMenuListAdapter(mContext, arrayListOf(item))
            } else mRvCourse.visibility = View.GONE

            // 가격별 주문
            if (!item.price.isNullOrEmpty()) {
                mRvPrice.visibility = View.VISIBLE
                mRvPrice.isNestedScrollingEnabled = false
                mRvPrice.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // The price adapter gets the menu number so its order button can add this menu;
                // the final 0 is its type argument.
                mRvPrice.adapter = RestMenuPriceListAdapter(mContext, item.price, item.no, bankName, 0)
            } else mRvPrice.visibility = View.GONE

            // 현재 주문서에 담긴 수량
            if (item.order_yn == "Y" && item.order_no == necessaryMenuInfo.strOrderNo) {
                // Shown only when the item is marked ordered and belongs to the order in
                // necessaryMenuInfo; the # in the string is replaced by the amount text, e.g. an
                // amount of 2 puts 2 in its place.
                mTvAmount.visibility = View.VISIBLE
                mTvAmount.text = mContext.getString(R.string.gourmet_menu_in_order).replace("#", item.amount)
            } else mTvAmount.visibility = View.GONE

            // Only the first image is loaded, as a center-cropped thumbnail; a null or empty image
            // list hides the thumbnail area.
            if (!item.image.isNullOrEmpty()) {
                mLlThumbnail.visibility = View.VISIBLE
                mRequestManager.load(item.image[0].img).centerCrop().into(mIvThumbnail)
                // The listener is set again on every bind, so it always refers to the item at the
                // current position.
                mLlThumbnail.setOnClickListener {
                    // 사진 1장은 팝업, 여러 장은 메뉴 사진 리스트
                    if (item.image.size == 1) {
                        // A single photo opens MenuPhotoPopup with its URL; with two or more
                        // photos, RestMenuPhotoList gets the whole list plus the owner and menu
                        // numbers.
                        val intent = Intent(mContext, MenuPhotoPopup::class.java)
                        intent.putExtra("NAME", name)
                        intent.putExtra("FILE_URL", item.image[0].img)
                        mContext.startActivity(intent)
                    } else {
                        val intent = Intent(mContext, RestMenuPhotoList::class.java)
                        intent.putExtra("NAME", name)
                        intent.putExtra("NO", item.owner_no)
                        intent.putExtra("MENU_NO", item.no)
                        intent.putParcelableArrayListExtra("FILE_LIST", item.image)
                        mContext.startActivity(intent)
                    }
                }
            } else {
                mLlThumbnail.visibility = View.GONE
            }
        }

        /**
         * This CustomViewHolder overload does nothing here; menu rows bind only MenuPanItem.
         */
        override fun bind(item: CommShopListItem) {}
    }
}

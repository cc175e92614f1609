/*
 * Shows a RecyclerView list of food brands from a caller-owned list of CommShopListItem; each row
 * shows the name, local name, shop count, tip count, a logo and a wish marker. onCreateViewHolder
 * inflates a row, and BrandListHolder looks up its views once. onBindViewHolder fills those views
 * from the item at the given position and sets a click handler that opens BrandFoodShopList for
 * that item. Logos load only through the optional Glide RequestManager, so with none given no
 * image is loaded.
 */
package com.seldafen.surf.brand.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.brand.BrandFoodShopList
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.RequestManager

import java.util.ArrayList

/**
 * mList is held as passed in, so the rows reflect later edits to it only after the caller notifies
 * the adapter.
 */
class BrandFoodListAdapter(
    val context: Context,
    val mList: ArrayList<CommShopListItem>,
    val mRequestManager: RequestManager? = null) : RecyclerView.Adapter<BrandFoodListAdapter.BrandListHolder>() {

    override fun getItemCount(): Int {
        return mList.size
    }

    class BrandListHolder : RecyclerView.ViewHolder {
        var mLlTourFavor: LinearLayout
        var mTvName: TextView
        var mTvNameLocal: TextView
        var mTvShopCnt: TextView
        var mTvShoppingTipNowCnt: TextView
        var mIvLogo: ImageView
        var mIvTourFavor: ImageView

        constructor(view: View) : super(view) {
            mLlTourFavor = view.findViewById(R.id.ll_brand_list_tour_favor) as LinearLayout
            mTvName = view.findViewById(R.id.tv_brand_list_name) as TextView
            mTvNameLocal = view.findViewById(R.id.tv_brand_list_name_local) as TextView
            mTvShopCnt = view.findViewById(R.id.tv_brand_list_shop_cnt) as TextView
            mTvShoppingTipNowCnt = view.findViewById(R.id.tv_brand_list_shopping_tip_now_cnt) as TextView
            mIvLogo = view.findViewById(R.id.iv_brand_list_logo) as ImageView
            mIvTourFavor = view.findViewById(R.id.iv_brand_list_tour_favor) as ImageView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_brand_list, parent, false)
        return BrandListHolder(view)
    }

    override fun onBindViewHolder(holder: BrandListHolder, position: Int) {
        // listener tag
        val item = mList[position]
        // Holders are reused, so the tag is set again on every bind to keep it matching this row's
        // index.
        holder.mLlTourFavor.tag = position
        // bind views.
        if (0 < item.poi_name.length) {
            holder.mTvName.setText(item.poi_name)
        } else {
            holder.mTvName.setText("")
        }
        if (0 < item.poi_name_local.length) {
            holder.mTvNameLocal.setText(item.poi_name_local)
        } else {
            holder.mTvNameLocal.setText("")
        }
        // shop_cnt is inserted as is between the two strings, with no fallback for an empty value.
        holder.mTvShopCnt.setText(context.getString(R.string.s3914) + " " + item.shop_cnt + context.getString(R.string.s6915))
        // An empty tip_cnt is shown as "0".
        val tip_cnt = if(0 < item.tip_cnt.length) item.tip_cnt else "0"
        holder.mTvShoppingTipNowCnt.setText(context.getString(R.string.s6913) + " " + tip_cnt + context.getString(R.string.s6743))
        // mIvLogo
        if(0 < item.file_url.length) {
            mRequestManager?.load(item.file_url)?.into(holder.mIvLogo)
        } else {
            // Clearing cancels any pending load into this recycled view, so a previous row's logo
            // cannot arrive after the image is blanked.
            mRequestManager?.clear(holder.mIvLogo)
            holder.mIvLogo.setImageDrawable(null)
        }
        // mIvTourFavor
        holder.mLlTourFavor.visibility = View.VISIBLE
        // Only an exact "1" marks the item as wished; any other value, including empty, leaves it
        // unselected.
        holder.mIvTourFavor.isSelected = if (item.is_wish.equals("1")) true else false
        // set onClick listener.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(context, BrandFoodShopList::class.java)
                intent.putExtra("NO", mList[position].owner_no)
                intent.putExtra("NAME", mList[position].poi_name)
                // The cast throws unless CommShopListItem implements Parcelable.
                intent.putExtra("BRAND_ITEM", mList[position] as Parcelable)
                context.startActivity(intent)
            }
        })
    }

}

/*
 * Binds a list of CommShopListItem brands into row_brand_list rows. Each row shows two names, a
 * shop-count line, a shopping-tip count line, a Glide-loaded logo and a favourite icon selected
 * from is_wish. Tapping a row opens BrandShopList with the item's owner_no and the item itself.
 * The RequestManager is optional, so a logo loads only when one was supplied. An empty file_url
 * still sets the logo drawable to null.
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
import com.seldafen.surf.brand.BrandShopList
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.RequestManager

class BrandListAdapter2(
    val context: Context,
    val mList : ArrayList<CommShopListItem>,
    val mRequestManager: RequestManager? = null
) : RecyclerView.Adapter<BrandListAdapter2.BrandListHolder>() {

    class BrandListHolder(view: View) : RecyclerView.ViewHolder(view){
        /**
         * Every lookup is asserted non-null, so row_brand_list must contain each of these ids or
         * creating the holder throws.
         */
        var mLlTourFavor = view.findViewById<LinearLayout>(R.id.ll_brand_list_tour_favor)!!

        var mTvName = view.findViewById<TextView>(R.id.tv_brand_list_name)!!
        var mTvNameLocal = view.findViewById<TextView>(R.id.tv_brand_list_name_local)!!
        var mTvShopCnt = view.findViewById<TextView>(R.id.tv_brand_list_shop_cnt)!!
        var mTvShoppingTipNowCnt = view.findViewById<TextView>(R.id.tv_brand_list_shopping_tip_now_cnt)!!

        var mIvLogo = view.findViewById<ImageView>(R.id.iv_brand_list_logo)!!
        var mIvTourFavor = view.findViewById<ImageView>(R.id.iv_brand_list_tour_favor)!!
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandListHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.row_brand_list, parent,false)
        var holder = BrandListHolder(view)

        return holder
    }

    override fun onBindViewHolder(holder: BrandListHolder, position: Int) {
        var data = mList.get(position)
        // The tag keeps the position from this bind and changes only when the row is bound again.
        holder.mLlTourFavor.tag = position


        //상점명
        if (data.poi_name.length > 0){
            holder.mTvName.text = data.poi_name
        } else {
            holder.mTvName.text = ""
        }

        //상점명 2
        if (data.poi_name_local.length > 0){
            holder.mTvNameLocal.text = data.poi_name_local
        } else {
            holder.mTvNameLocal.text = ""
        }

        //입점컨텐츠 수
        var strShopCnt = context.getString(R.string.s3914) + " " + data.shop_cnt + context.getString(R.string.s6915)
        holder.mTvShopCnt.text = strShopCnt

        //쇼핑 팁
        var strShoppingTipCntAll : String = ""
        // An empty tip_cnt is shown as "0", so the line always has a number between the s6913 and
        // s6743 texts.
        if (data.tip_cnt.length > 0){
            strShoppingTipCntAll = data.tip_cnt
        }else{
            strShoppingTipCntAll = "0"
        }
        var strShoppingTip = context.getString(R.string.s6913) + " " + strShoppingTipCntAll + context.getString(R.string.s6743)

        holder.mTvShoppingTipNowCnt.text = strShoppingTip

        //이미지
        if (data.file_url.length > 0){
            // A load starts only when a RequestManager was passed to the constructor.
            mRequestManager?.let { requestManager ->
                requestManager.load(data.file_url).into(holder.mIvLogo)
            }
        } else {
            // Clearing the Glide request on this recycled view first stops an earlier load from
            // filling it after the drawable is set to null.
            mRequestManager?.clear(holder.mIvLogo)
            holder.mIvLogo.setImageDrawable(null)
        }




        //즐겨찾기 버튼 여부
        holder.mLlTourFavor.visibility = View.VISIBLE


        //즐겨찾기 데이터 여부
        holder.mIvTourFavor.isSelected = data.is_wish == "1"



        //클릭이벤트
        holder.itemView.setOnClickListener {
            // The click uses the position captured at bind time, not the holder's current
            // position.
            var intent =  Intent(context, BrandShopList::class.java)
            intent.putExtra("NO", mList[position].owner_no)

            // The cast selects the Parcelable overload of putExtra. It throws if the item is not
            // Parcelable.
            intent.putExtra("BRAND_ITEM", mList[position] as Parcelable)
            context.startActivity(intent)
        }
    }


}

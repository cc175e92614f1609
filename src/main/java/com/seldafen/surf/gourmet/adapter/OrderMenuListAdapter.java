/*
 * Binds MenuPanItem orders into RecyclerView rows that show up to six menu-name lines, a
 * description held to five lines, price and option text, and a thumbnail. The adapter keeps the
 * list, a status string and the isJerk flag from construction, and onBindViewHolder reads them to
 * choose which controls appear and which name field is split. Each bind writes the row position
 * into the clickable views' tags. Listeners built once in OrderMenuViewHolder read those tags
 * back, then either forward an order tap to the hosting OnFragmentClickListener or open
 * RestMenuPhotoList for the tapped menu.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.gourmet.RestMenuPhotoList;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanPriceItem;
import com.seldafen.surf.util.helper.MarginHelper;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderMenuListAdapter extends RecyclerView.Adapter<OrderMenuListAdapter.OrderMenuViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, and the positions stored in view tags index into it again at
     * click time.
     */
    private ArrayList<MenuPanItem> mList;
    private OnFragmentClickListener mListener;
    /**
     * When true, row 0 takes its names from getMenuname and every other row from getMenuname2;
     * when false, all rows use getMenuname2.
     */
    private boolean isJerk;
    /**
     * Compared with equals on every bind, so it must not be null: "2" hides the order controls and
     * price, "1" shows them with a border.
     */
    private String mStrStatus;

    // 생성자
    public OrderMenuListAdapter(Context context, ArrayList<MenuPanItem> list, String strStatus, boolean isJerk) {
        mContext = context;
        mList = list;
        // The context must implement OnFragmentClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        mListener = (OnFragmentClickListener) mContext;
        mStrStatus = strStatus;
        this.isJerk = isJerk;
    }

    @NonNull
    @Override
    public OrderMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // row 를 화면에 xml 파일로 보여줌
        View v = View.inflate(mContext, R.layout.row_rest_order_menu_list, null);

        return new OrderMenuViewHolder(v);
    }

    /**
     * Splits str on ';' and fills at most six of the given views, so tvMenu needs at least min(6,
     * parts) entries. For "A;B;C", j is 3: A, B and C are shown, C turns gray, and textView gets a
     * 5dp top margin.
     */
    private void setMenuName(TextView[] tvMenu, TextView textView, String str) {
        String[] arrName = str.split(";");
        if (arrName.length > 0) {
            // 메뉴명은 6개 까지만 출력
            int j = 6;
            if (arrName.length <= 6)
                j = arrName.length;
            for (int i = 0; i < j; i++) {
                tvMenu[i].setVisibility(View.VISIBLE);
                tvMenu[i].setText(arrName[i]);
                if (i == (j - 1)) {
                    MarginHelper.setTopMargin(mContext, textView, (int) mContext.getResources().getDimension(R.dimen.space_5dp));
                    tvMenu[i].setTextColor(mContext.getResources().getColor(R.color.color_999999));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderMenuViewHolder holder, int position) {
        final MenuPanItem tagItem = mList.get(position);
        if(tagItem != null) {
            // focus 는 false
            holder.mLl_Minus.setFocusable(false);
            holder.mLl_Plus.setFocusable(false);

            // The position goes into the tags because the click listeners are created once per
            // holder and must learn which row the holder currently shows.
            holder.mLl_Order.setTag(position);
            holder.mLl_Minus.setTag(position);
            holder.mLl_Plus.setTag(position);
            holder.mLl_Thumbnail.setTag(position);

            holder.mLl_OrderMenu.setVisibility(View.VISIBLE);
            holder.mIv_Chat.setVisibility(View.GONE);

            // Any status other than "1" or "2" leaves these views as they were.
            if (mStrStatus.equals("2")) {
                holder.mLl_Amount.setVisibility(View.VISIBLE);
                holder.mLl_Order.setVisibility(View.GONE);
                holder.mLl_Minus.setVisibility(View.GONE);
                holder.mLl_Minus.setVisibility(View.GONE);
                holder.mLl_Plus.setVisibility(View.GONE);
                holder.mTv_Price.setVisibility(View.GONE);
                // Removes the border that status "1" sets, since a recycled holder may still carry
                // it.
                holder.mLl_Amount.setBackgroundResource(0);
            } else if (mStrStatus.equals("1")) {
                holder.mLl_Amount.setBackgroundResource(R.drawable.border);
                if (isJerk) {
                    if (position == 0) {
                        holder.mLl_Order.setVisibility(View.VISIBLE);
                        holder.mTv_Price.setVisibility(View.VISIBLE);
                        holder.mLl_Amount.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLl_Order.setVisibility(View.VISIBLE);
                        holder.mTv_Price.setVisibility(View.VISIBLE);
                        holder.mLl_Amount.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mLl_Order.setVisibility(View.VISIBLE);
                    holder.mTv_Price.setVisibility(View.VISIBLE);
                    holder.mLl_Amount.setVisibility(View.VISIBLE);
                }
            }

            // The amount is shown as text here and later parsed as an integer for the total price.
            holder.mTv_Amount.setText(tagItem.getAmount());

            String[] arrMenuName = null;
            if (isJerk) {
                // 첫 번째 항목은 menuname, 나머지는 menuname2
                if (position == 0) {
                    arrMenuName = tagItem.getMenuname().split(";");
                } else {
                    arrMenuName = tagItem.getMenuname2().split(";");
                }
            } else {
                arrMenuName = tagItem.getMenuname2().split(";");
            }

            // Holders are reused, so every name view is hidden first and its color is reset from
            // the colors saved in the holder. This clears the gray set on a last line in an
            // earlier bind.
            for (int i = 0; i < holder.mTv_MenuName.length; i++) {
                holder.mTv_MenuName[i].setVisibility(View.GONE);
                holder.mTv_MenuName[i].setTextColor(holder.mMenuNameColors[i]);
            }

            if (arrMenuName != null) {
                if (arrMenuName.length > 0) {
                    // 주문 으로 인한 메뉴명은 6개까지만.
                    int j = 6;
                    if (arrMenuName.length <= 6)
                        j = arrMenuName.length;
                    for (int i = 0; i < j; i++) {
                        holder.mTv_MenuName[i].setVisibility(View.VISIBLE);
                        holder.mTv_MenuName[i].setText(arrMenuName[i]);
                        // A single name keeps its normal color and adds no margin; only when two
                        // or more names show is the last one grayed.
                        if (j > 1)
                            if (i == (j - 1)) {
                                MarginHelper.setTopMargin(mContext, holder.mTv_Desc, (int) mContext.getResources().getDimension(R.dimen.space_5dp));
                                holder.mTv_MenuName[i].setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            }
                    }
                }
            }

            // Undoes the line limit and ellipsis a previous posted callback may have applied, so
            // the line count measured below reflects the full text.
            holder.mTv_Desc.setMinLines(0);
            holder.mTv_Desc.setMaxLines(Integer.MAX_VALUE);
            holder.mTv_Desc.setEllipsize(null);

            // Free text takes priority over bank text, and the description is hidden when both are
            // empty.
            if (!TextUtils.isEmpty(tagItem.getText())) {
                holder.mTv_Desc.setVisibility(View.VISIBLE);
                holder.mTv_Desc.setText(tagItem.getText());
            } else if (!TextUtils.isEmpty(tagItem.getBank_text())) {
                holder.mTv_Desc.setVisibility(View.VISIBLE);
                holder.mTv_Desc.setText(tagItem.getBank_text());
            } else {
                holder.mTv_Desc.setVisibility(View.GONE);
            }

            // 최대 5줄 설정
            holder.mTv_Desc.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = holder.mTv_Desc.getLineCount();

                    if (lineCount > 5) {
                        holder.mTv_Desc.setLines(5);
                        holder.mTv_Desc.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        holder.mTv_Desc.setMaxLines(lineCount);
                        holder.mTv_Desc.setEllipsize(null);
                    }
                }
            });

            if (!TypeHelper.isNullOrEmpty(tagItem.getPrice())) {
                holder.mTv_OrderPrice.setVisibility(View.VISIBLE);
                holder.mTv_DvVol.setVisibility(View.VISIBLE);

                // Only the first price entry is used for the row.
                MenuPanPriceItem priceItem = tagItem.getPrice().get(0);
                if (priceItem != null) {
                    // 금액
                    int i_Price = Integer.valueOf(priceItem.getPrice()) * Integer.valueOf(tagItem.getAmount());
                    String str_OrderPrice = priceItem.getUnit() + " " + MoneyHelper.getKor(i_Price);
                    holder.mTv_OrderPrice.setText(str_OrderPrice);

                    // The single-unit price feeds mTv_Price, which status "2" hides.
                    String str_Price = priceItem.getUnit() + " " + MoneyHelper.getKor(priceItem.getPrice());
                    holder.mTv_Price.setText(str_Price);

                    // 옴션
                    String str_DvVol = priceItem.getGubun() + " " + priceItem.getVol();
                    holder.mTv_DvVol.setText(str_DvVol);
                }
            } else {
                holder.mTv_OrderPrice.setVisibility(View.GONE);
                holder.mTv_DvVol.setVisibility(View.GONE);
            }

            // 썸네일등 표시
            if (!TypeHelper.isNullOrEmpty(tagItem.getImage())) {
                holder.mLl_Thumbnail.setVisibility(View.VISIBLE);
                MarginHelper.setLeftMargin(holder.mLl_MenuName, (int) mContext.getResources().getDimension(R.dimen.space_10dp));
                MarginHelper.setLeftMargin(mContext, holder.mTv_Desc, (int) mContext.getResources().getDimension(R.dimen.space_16_1dp));

                // The count is capped at three. Each image is center-cropped and given rounded
                // corners of radius 8 with no margin.
                int j = 3;
                if (j > tagItem.getImage().size())
                    j = tagItem.getImage().size();
                for (int i = 0; i < j; i++) {
                    Glide.with(mContext)
                            .asBitmap().load(((FileListItem) tagItem.getImage().get(i)).getImg())
                            .transform(new CenterCrop(),
                                    new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(holder.mIv_Thumbnail);
                }
            } else {
                holder.mLl_Thumbnail.setVisibility(View.GONE);
                MarginHelper.setLeftMargin(holder.mLl_MenuName, 0);
                MarginHelper.setLeftMargin(mContext, holder.mTv_Desc, 0);
            }

            // Order 버튼은 무조건 활성화
            holder.mLl_Order.setSelected(true);
            holder.mTv_Order.setSelected(true);
            holder.mIv_Order.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly; a null list throws here.
        return mList.size();
    }

    /**
     * Looks up the row's views once and attaches listeners that resolve their row through view
     * tags at click time.
     */
    class OrderMenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_Thumbnail, mLl_MenuName, mLl_OrderMenu, mLl_Order, mLl_Amount, mLl_Minus, mLl_Plus;
        TextView mTv_Price, mTv_OrderPrice, mTv_Desc, mTv_Amount, mTv_DvVol, mTv_Order;
        TextView[] mTv_MenuName = new TextView[6];
        /**
         * Holds each name view's original colors from the inflated layout, so a bind can restore
         * them after graying a line.
         */
        ColorStateList[] mMenuNameColors = new ColorStateList[6];
        ImageView mIv_Order, mIv_Chat, mIv_Thumbnail;

        /**
         * Six ids, matching the six-element name and color arrays filled in the constructor loop.
         */
        int[] id_Tv = {R.id.tv_rest_menu_list_order_menu_name_1, R.id.tv_rest_menu_list_order_menu_name_2, R.id.tv_rest_menu_list_order_menu_name_3, R.id.tv_rest_menu_list_order_menu_name_4
                , R.id.tv_rest_menu_list_order_menu_name_5, R.id.tv_rest_menu_list_order_menu_name_6};

        OrderMenuViewHolder(View itemView) {
            super(itemView);
            mLl_Thumbnail = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_thumbnail);
            mLl_MenuName = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_menu_name);
            mLl_OrderMenu = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_order_menu);
            mLl_Order = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_order);
            mLl_Amount = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_amount);
            mLl_Minus = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_minus);
            mLl_Plus = (LinearLayout) itemView.findViewById(R.id.ll_rest_menu_list_plus);

            mTv_Price = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_price);
            mTv_OrderPrice = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_order_price);
            mTv_Desc = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_desc);
            mTv_Amount = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_amount);
            mTv_DvVol = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_division_volume);
            mTv_Order = (TextView) itemView.findViewById(R.id.tv_rest_menu_list_order);

            mIv_Order = (ImageView) itemView.findViewById(R.id.iv_rest_menu_list_order);
            mIv_Chat = (ImageView) itemView.findViewById(R.id.iv_rest_menu_list_chat);

            for (int i = 0; i < id_Tv.length; i++) {
                mTv_MenuName[i] = (TextView) itemView.findViewById(id_Tv[i]);
                mMenuNameColors[i] = mTv_MenuName[i].getTextColors();
            }
            mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_rest_menu_list_thumbnail);

            // The order label is set in code to the fixed text "Order", not taken from a string
            // resource.
            mTv_Order.setText("Order");


            // 주문 row 선택
            mLl_Order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder is unboxed to the row index; the view id is
                    // passed along so the listener can tell which control was tapped.
                    int pos = (int) v.getTag();
                    mListener.onFragmentClick(R.id.ll_rest_menu_list_order, pos);
                }
            });

            // 썸네일
            mLl_Thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();

                    String str_MenuName = "";
                    // Picks the menu name for the app language code: "kr", "cn", "cn2" and "jp"
                    // map to their fields, and any other code falls back to English.
                    switch (new AppController().getLangCode(mContext)) {
                        case "kr":
                            str_MenuName = mList.get(pos).getMenuname_kr();
                            break;

                        case "cn":
                            str_MenuName = mList.get(pos).getMenuname_cn();
                            break;

                        case "cn2":
                            str_MenuName = mList.get(pos).getMenuname_cn2();
                            break;

                        case "jp":
                            str_MenuName = mList.get(pos).getMenuname_jp();
                            break;

                        default:
                            str_MenuName = mList.get(pos).getMenuname_en();
                            break;
                    }

                    // Opens the photo list for the tapped row, passing its name, owner number,
                    // menu number and image list as extras.
                    Intent intent = new Intent(mContext, RestMenuPhotoList.class);
                    intent.putExtra("NAME", str_MenuName);
                    intent.putExtra("NO", mList.get(pos).getOwner_no());
                    intent.putExtra("MENU_NO", mList.get(pos).getNo());
                    intent.putExtra("FILE_LIST", mList.get(pos).getImage());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}

/*
 * Fills shop detail screens from shop data that is already loaded. Each helper takes model items
 * plus the views to fill, then sets text, visibility, selection state and images, or inflates rows
 * for coupons, reviews, rail routes and similar lists. The id arrays declared here fix the index
 * order that the icon, business-hour and statistics helpers use. Images load through a Glide
 * RequestManager supplied by the caller. The only stored state is the description's line count,
 * which a posted callback in makeContent writes and getLineCnt reads.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.widget.GoogleStaticMapView;
import com.seldafen.surf.coupon.CouponView;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem;
import com.seldafen.surf.mall.adapter.item.TravellerServiceItem;
import com.seldafen.surf.shop.PhotoGalleryGrid;
import com.seldafen.surf.shop.adapter.BestItemAdapter;
import com.seldafen.surf.shop.adapter.item.BrandInfoItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.RailListItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.ResolutionHelper;
import com.bumptech.glide.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.gujun.android.taggroup.TagGroup;

/**
 * Apart from nLineCnt, every helper works only on its arguments. Any layout that supplies matching
 * views in the expected order can be filled by the same code.
 */
public class BaseInfoActivity extends BaseActivity {
	/**
	 * Holds the full line count of the description as measured after layout. It stays 0 until the
	 * runnable posted in makeContent has run.
	 */
	private int nLineCnt;

	/**
	 * Holds seven statistics bar views. Index i pairs with nId_StaticTv[i], and makeStatisticsBar
	 * uses this array's length as its loop bound.
	 */
	public int[] nId_StatisticsView = new int[] { R.id.view_statistics_view1,
			R.id.view_statistics_view2, R.id.view_statistics_view3,
			R.id.view_statistics_view4, R.id.view_statistics_view5,
			R.id.view_statistics_view6, R.id.view_statistics_view7 };
	/**
	 * The four business-hour arrays each hold seven day-row ids in the same order, so one index
	 * addresses the date, weekday, open and close cells of a single row.
	 */
	protected int[] id_Date = new int[] { R.id.tv_shop_info_business_hour_sun_date,
			R.id.tv_shop_info_business_hour_mon_date,
			R.id.tv_shop_info_business_hour_tue_date,
			R.id.tv_shop_info_business_hour_wed_date,
			R.id.tv_shop_info_business_hour_thu_date,
			R.id.tv_shop_info_business_hour_fri_date,
			R.id.tv_shop_info_business_hour_sat_date };
	protected int[] id_DayOfWeek = new int[] { R.id.tv_shop_info_business_hour_sun_week,
			R.id.tv_shop_info_business_hour_mon_week,
			R.id.tv_shop_info_business_hour_tue_week,
			R.id.tv_shop_info_business_hour_wed_week,
			R.id.tv_shop_info_business_hour_thu_week,
			R.id.tv_shop_info_business_hour_fri_week,
			R.id.tv_shop_info_business_hour_sat_week };
	protected int[] id_StartTime = new int[] { R.id.tv_shop_info_business_hour_sun_open_time,
			R.id.tv_shop_info_business_hour_mon_open_time,
			R.id.tv_shop_info_business_hour_tue_open_time,
			R.id.tv_shop_info_business_hour_wed_open_time,
			R.id.tv_shop_info_business_hour_thu_open_time,
			R.id.tv_shop_info_business_hour_fri_open_time,
			R.id.tv_shop_info_business_hour_sat_open_time };
	protected int[] id_EndTime = new int[] { R.id.tv_shop_info_business_hour_sun_close_time,
			R.id.tv_shop_info_business_hour_mon_close_time,
			R.id.tv_shop_info_business_hour_tue_close_time,
			R.id.tv_shop_info_business_hour_wed_close_time,
			R.id.tv_shop_info_business_hour_thu_close_time,
			R.id.tv_shop_info_business_hour_fri_close_time,
			R.id.tv_shop_info_business_hour_sat_close_time };

	/**
	 * Holds the text views that pair index by index with nId_StatisticsView.
	 */
	public int[] nId_StaticTv = new int[] { R.id.tv_statistics_view1,
			R.id.tv_statistics_view2, R.id.tv_statistics_view3,
			R.id.tv_statistics_view4, R.id.tv_statistics_view5,
			R.id.tv_statistics_view6, R.id.tv_statistics_view7 };
	/**
	 * Holds the nine menu button ids of the mall info screen.
	 */
	protected int[] id_MenuBtn = new int[] { R.id.btn_recommend_mall_info_menu_shop_info,
			R.id.btn_recommend_mall_info_menu_rest_info,
			R.id.btn_recommend_mall_info_menu_how_to_get_there,
			R.id.btn_recommend_mall_info_menu_topic,
			R.id.btn_recommend_mall_info_menu_promotion,
			R.id.btn_recommend_mall_info_menu_evaluation_info,
			R.id.btn_recommend_mall_info_menu_shop_photo_gallery,
			R.id.btn_recommend_mall_info_menu_shopping_tip_now,
			R.id.btn_recommend_mall_info_menu_nearby_recomment_places };
	/**
	 * Icons in this order match the indices makeShopService selects: 0 tax free, 1 wifi, 2
	 * foreigner, 3 exchange, 4 baggage, 5 ATM.
	 */
	protected int[] id_Service = new int[] { R.id.iv_shop_service_tax_free,
			R.id.iv_shop_service_wifi,
			R.id.iv_shop_service_foreigner_step,
			R.id.iv_shop_service_exchange,
			R.id.iv_shop_service_baggage,
			R.id.iv_shop_service_atm };
	/**
	 * Icons in this order match makePaymentService, which reads index 0 for card through index 6
	 * for suica.
	 */
	protected int[] id_PaymentService = new int[] { R.id.iv_payment_info_card,
			R.id.iv_payment_info_alipay,
			R.id.iv_payment_info_wechatpay,
			R.id.iv_payment_info_pasmo,
			R.id.iv_payment_info_bitcoin,
			R.id.iv_payment_info_unionpay,
			R.id.iv_payment_info_suica };

	/**
	 * Binds one shop's header, description and cover image. The description views are adjusted
	 * later by a posted callback, so their final state is not known when this method returns.
	 */
	protected void makeContent(final CommShopListItem item, final LinearLayout ll_DescMore, ImageView likeStatus, TextView tv_titleName, TextView tv_shopName, TextView tv_storeFrontPosition, TextView tv_businessItemDetails, final TextView tv_Desc, ImageView arrow, ImageView img, ImageView noImagePlaceholder, ImageView wrapImage, RequestManager requestMgr) {
			// The heart is selected only when is_tour_shop is exactly "1". Any other value,
			// including an empty string, leaves it unselected.
			likeStatus.setSelected(item.getIs_tour_shop().equals("1"));

			// Both the title and the shop name come from poi_name and are parsed as HTML, so
			// markup in the name is rendered rather than shown literally.
			tv_titleName.setText(Html.fromHtml(item.getPoi_name()));
			tv_shopName.setText(Html.fromHtml(item.getPoi_name()));
			tv_storeFrontPosition.setText(Html.fromHtml(item.getCity_poi_name()));
			tv_businessItemDetails.setText(item.getCategory_name());

			// An empty description hides the text view. The posted check below still runs, sees 0
			// lines and hides the "more" row.
			if(!TextUtils.isEmpty(item.getP_desc())){
				tv_Desc.setVisibility(View.VISIBLE);
				tv_Desc.setText(item.getP_desc());
			} else {
				tv_Desc.setVisibility(View.GONE);
			}

			// getLineCount only reflects wrapped lines once the text has been laid out. The count
			// is therefore read in a runnable queued on the view instead of directly here.
			tv_Desc.post(new Runnable() {

				@Override
				public void run() {
					int lineCnt = tv_Desc.getLineCount();
					// The full count is stored before any clipping, so getLineCnt can later tell
					// whether there is hidden text to expand to.
					nLineCnt = lineCnt;
					// For example, a 5-line description stores 5, shows 3 lines ending in an
					// ellipsis, and shows the "more" row as selected. A 2-line description hides
					// the row and caps the view at 2 lines.
					if(lineCnt > 3){
						ll_DescMore.setVisibility(View.VISIBLE);
						ll_DescMore.setSelected(true);
						tv_Desc.setLines(3);
						tv_Desc.setEllipsize(TextUtils.TruncateAt.END);
					} else {
						ll_DescMore.setVisibility(View.GONE);
						ll_DescMore.setSelected(false);
						tv_Desc.setMaxLines(lineCnt);
						tv_Desc.setEllipsize(null);
					}
				}
			});

			// Without an image URL, the heart, arrow and text switch to grey variants, and the
			// image view gets the fixed skin_photo_height, presumably because no photo sits behind
			// them.
			if(TextUtils.isEmpty(item.getFile_url())) {
				likeStatus.setBackgroundResource(R.drawable.heart_off);
				arrow.setBackgroundResource(R.drawable.icon_arrow_grey);
				tv_shopName.setTextColor(getResources().getColor(R.color.color_666666));
				tv_storeFrontPosition.setTextColor(getResources().getColor(R.color.color_bbbbbb));
				int noImageHeight = (int) getResources().getDimension(R.dimen.skin_photo_height);
				img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, noImageHeight));
			} else {
				int imageHeight = (ResolutionHelper.getWidth(BaseInfoActivity.this) * 540)/720;
				wrapImage.setVisibility(View.VISIBLE);
				noImagePlaceholder.setVisibility(View.GONE);
				// The image is center-cropped into img. Its wrapper is shown and the no-image
				// placeholder hidden only on this branch; the no-image branch never changes their
				// visibility.
				requestMgr.load(item.getFile_url()).centerCrop().into(img);
			}
	}

	/**
	 * Returns the line count recorded by makeContent's posted runnable. It returns 0 if called
	 * before that runnable has run.
	 */
	protected int getLineCnt() {
		return nLineCnt;
	}

	/**
	 * Copies each code name into a String array in list order and hands it to the TagGroup. An
	 * empty list leaves the group's current tags untouched.
	 */
	protected void initKeywordList(ArrayList<CodeItem> codeItems, TagGroup tagGroup){
		if(codeItems.size() > 0) {
			String[] strings = new String[codeItems.size()];

			for(int i = 0; i < codeItems.size(); i++) {
				strings[i] = codeItems.get(i).getCode_name();
			}

			tagGroup.setTags(strings);
		}
	}

	/**
	 * A non-empty list shows the dot indicator and sets a new BestItemAdapter. An empty list only
	 * hides the dots and leaves any previous adapter in place.
	 */
	protected void initBestGoodsList(ArrayList<GoodsItem> goodsItems, ViewPager viewPager, final LinearLayout ll_dotView, RequestManager requestMgr){
		if(goodsItems.size() > 0) {
			ll_dotView.setVisibility(View.VISIBLE);

			// Only a list of exactly three items gets a fixed pager height, a top margin and a
			// left padding of space_15dp. Any other size keeps the layout params the pager already
			// has.
			if(goodsItems.size() == 3) {
				int pagerHeight = (int) getResources().getDimension(R.dimen.best_goods_height);
				int margin = (int) getResources().getDimension(R.dimen.space_15dp);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pagerHeight);
				params.setMargins(0,margin,0,0);
				viewPager.setLayoutParams(params);
				viewPager.setPadding(margin,0,0,0);
			}

			viewPager.setAdapter(new BestItemAdapter(this, R.layout.row_best_item, goodsItems, requestMgr));
		} else {
			ll_dotView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one page dot for every six goods and marks the first dot as selected. Nothing happens
	 * when cnt is 0 or negative.
	 */
	protected void initBestGoodsDotList(ArrayList<ImageView> imageViews, LinearLayout linearLayout, int cnt){
		if(cnt > 0) {
			linearLayout.removeAllViews();

			// This is a ceiling division. For cnt 13, count is 1 and totalCount is 2, so the
			// remainder bumps it to 3 dots; for cnt 12 the result stays 2.
			int count = cnt % 6;
			int totalCount = cnt / 6;

			if (count > 0) {
				totalCount++;
			}

			// Creating Dots
			for (int i = 0; i < totalCount; i++) {
				// Create dot
				View v = View.inflate(this, R.layout.row_dot, null);

				// New dot views are appended to the caller's list, which this method never clears,
				// so later paging code can reach each dot by index.
				imageViews.add((ImageView) v.findViewById(R.id.iv_dot));


				// Add dot to LinearLayout
				linearLayout.addView(v);
			}

			// Set Image Dot
			imageViews.get(0).setBackgroundResource(R.drawable.dot_select);
		}
	}

	/**
	 * Shows at most the first two coupons as inflated rows, replacing any rows from a previous
	 * call. An empty list hides the coupon section instead.
	 */
	protected void initCouponList(final ArrayList<CouponListItem> arr, LinearLayout ll_couponCntView, LinearLayout linearLayout, RequestManager requestMgr){
		if(arr.size() > 0) {
			ll_couponCntView.setVisibility(View.VISIBLE);
			linearLayout.removeAllViews();
			// For example, five coupons give count 2, and one coupon gives count 1.
			int count = arr.size() > 2 ? 2 : arr.size();

			for (int i = 0; i < count; i++) {
				View v = View.inflate(this, R.layout.row_coupon_list3, null);

				linearLayout.addView(v);

				TextView tv_sale = (TextView) v.findViewById(R.id.tv_coupon_list_sale);

				TextView tv_name = (TextView) v.findViewById(R.id.tv_coupon_list_name);
				TextView tv_date = (TextView) v.findViewById(R.id.tv_coupon_list_date);
				TextView tv_shopCnt = (TextView) v.findViewById(R.id.tv_coupon_list_shop_cnt);

				ImageView iv_thumbNail = (ImageView) v.findViewById(R.id.iv_coupon_list_thumbnail);

				CouponListItem item = arr.get(i);
				tv_sale.setText(item.getBenefit());
				tv_name.setText(item.getTitle_name());

				// An empty shop count is shown as "0" rather than leaving the cell blank.
				if(TextUtils.isEmpty(item.getShop_cnt())) {
					tv_shopCnt.setText("0");
				} else {
					tv_shopCnt.setText(item.getShop_cnt());
				}

				// The expiry line is the s6915 label, then " /", then the raw expiration_date
				// string.
				tv_date.setText(getString(R.string.s6915) + " /" + item.getExpiration_date());

				// Images
				if(!TextUtils.isEmpty(item.getFile_url()))
					requestMgr.load(item.getFile_url()).into(iv_thumbNail);

				// The row's list index is stored as its tag. The single click handler reads it
				// back, so each row opens its own coupon without a per-row captured variable.
				v.setTag(i);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final int pos = Integer.parseInt(v.getTag().toString());
						// recomm_yn equal to "1" opens RecommendCouponView; any other value opens
						// CouponView. Both receive the coupon number under the "NO" extra.
						if(arr.get(pos).getRecomm_yn().equals("1")) {
							Intent intent = new Intent(BaseInfoActivity.this, RecommendCouponView.class);
							intent.putExtra("NO", arr.get(pos).getCoupon_no());
							startActivity(intent);
						} else {
							Intent intent = new Intent(BaseInfoActivity.this, CouponView.class);
							intent.putExtra("NO", arr.get(pos).getCoupon_no());
							startActivity(intent);
						}
					}
				});
			}
		} else {
			ll_couponCntView.setVisibility(View.GONE);
		}
	}

	/**
	 * Icons are passed in id_Service order. This method only ever sets service icons to selected,
	 * so icons already selected from an earlier call stay selected.
	 */
	protected void makeShopService(ArrayList<TravellerServiceItem> travellerServiceItem, CommShopListItem commShopListItem, ImageView... serviceIcon){
		// Index 0 comes from the shop's use_tax flag rather than from the service list, so at
		// least one icon must always be passed.
		serviceIcon[0].setSelected(commShopListItem.getUse_tax().equals("1"));

		if(travellerServiceItem.size() > 0) {
			for (int i = 0; i < travellerServiceItem.size(); i++) {
				// Each matching service number selects one icon. Numbers not listed here are
				// ignored, and any match requires at least six icons to be passed.
				switch (travellerServiceItem.get(i).getService_no()) {
					case "001"://外国语
						serviceIcon[2].setSelected(true);
						break;
					case "56157"://无线
						serviceIcon[1].setSelected(true);
						break;
					case "56152"://ATM
						serviceIcon[5].setSelected(true);
						break;
					case "54197":
						serviceIcon[4].setSelected(true);
						break;
					case "54193"://换汇
						serviceIcon[3].setSelected(true);
						break;
				}
			}
		}
	}

	/**
	 * Each of the seven icons is selected when its matching use_* flag equals "1". The array must
	 * hold seven entries in id_PaymentService order.
	 */
	protected void makePaymentService(CommShopListItem commShopListItem, ImageView[] paymentServiceIcon){
		paymentServiceIcon[0].setSelected(commShopListItem.getUse_card().equals("1"));
		paymentServiceIcon[1].setSelected(commShopListItem.getUse_alipay().equals("1"));
		paymentServiceIcon[2].setSelected(commShopListItem.getUse_wechatpay().equals("1"));
		paymentServiceIcon[3].setSelected(commShopListItem.getUse_pasmo().equals("1"));
		paymentServiceIcon[4].setSelected(commShopListItem.getUse_bitcoin().equals("1"));
		paymentServiceIcon[5].setSelected(commShopListItem.getUse_unionpay().equals("1"));
		paymentServiceIcon[6].setSelected(commShopListItem.getUse_suica().equals("1"));
	}

	/**
	 * Shows up to two reviews, each with an avatar, score, rating, comment and counts, plus a
	 * strip of photo thumbnails when the review has any.
	 */
	public void initEvalList(final ArrayList<EvalListItem> evalItems, LinearLayout linearLayout, LinearLayout evalLayout, RequestManager requestMgr){
		if(evalItems.size() > 0) {
			evalLayout.setVisibility(View.VISIBLE);
			linearLayout.removeAllViews();
			int count = evalItems.size() > 2 ? 2 : evalItems.size();

			for (int i = 0; i < count; i++) {
				View rowView = View.inflate(this, R.layout.row_shop_evaluate, null);
				linearLayout.addView(rowView);

				LinearLayout ll_photoAdd = (LinearLayout) rowView.findViewById(R.id.ll_shop_evaluate_photo_add);

				TextView tv_userName = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_user_name);
				TextView tv_score = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_score);
				TextView tv_comment = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_comment);
				TextView tv_hourFormat = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_hour_format);
				TextView tv_likeCnt = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_like_cnt);
				TextView tv_commentCnt = (TextView) rowView.findViewById(R.id.tv_shop_evaluate_comment_cnt);

				RatingBar rb_ratingBar = (RatingBar) rowView.findViewById(R.id.rb_shop_evaluate_ratingBar);
				ImageView iv_userImage = (ImageView) rowView.findViewById(R.id.iv_shop_evaluate_user_image);

				final EvalListItem item = evalItems.get(i);

				// A null review still keeps its inflated row, which is left showing the layout's
				// default content.
				if(item != null) {
					// The reviewer's image is loaded with a circular crop.
					requestMgr.load(item.getUser_file()).transform(new CropCircleTransformation()).into(iv_userImage);

					tv_userName.setText(item.getUser_name());
					tv_score.setText(item.getScore());
					// The score text is parsed as a float to fill the rating bar. For example,
					// "4.5" gives 4.5 stars; a non-numeric score throws NumberFormatException.
					rb_ratingBar.setRating(Float.valueOf(item.getScore()).floatValue());
					tv_comment.setText(item.getComment());
					tv_hourFormat.setText(item.getHour_format());
					tv_likeCnt.setText(item.getLike_cnt());
					tv_commentCnt.setText(item.getComment_cnt());

					// Comments longer than three lines are cut to three lines with a trailing
					// ellipsis.
					tv_comment.setMaxLines(3);
					tv_comment.setEllipsize(TextUtils.TruncateAt.END);

					if(item.getFile_url().size() > 0) {
						ll_photoAdd.removeAllViews();

						// Adds one thumbnail per file entry. A null entry still adds an empty
						// thumbnail slot, so slot positions keep matching list indices.
						for (int j = 0; j < item.getFile_url().size(); j++) {
							View childRowView = View.inflate(this, R.layout.row_shop_evaluate_photo_list, null);
							ll_photoAdd.addView(childRowView);
							ImageView iv_photoView = (ImageView) childRowView.findViewById(R.id.iv_shop_evaluate_photo_list_thumbnail);

							FileListItem fileListItem = item.getFile_url().get(j);
							if (fileListItem != null) {
								requestMgr.load(fileListItem.getFile_url()).into(iv_photoView);
							}

						}

						// Tapping anywhere on the photo strip opens PhotoGalleryGrid, passing the
						// reviewer's name as TITLE and the review's full file list as PHOTO_LIST.
						ll_photoAdd.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(BaseInfoActivity.this, PhotoGalleryGrid.class);
								intent.putExtra("TITLE", item.getUser_name());
								intent.putExtra("PHOTO_LIST", item.getFile_url());
								startActivity(intent);
							}
						});
					}
				}
			}
		} else {
			evalLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the directions block with the address lines, a distance line prefixed by s3633, a
	 * static map when coordinates exist, and the nearby rail stations.
	 */
	protected void makeGoTo(ArrayList<RailListItem> railListInfo, final CommShopListItem commShopListInfo, LinearLayout ll_railLayout, TextView shopStreet, TextView shopAddress, TextView distance, GoogleStaticMapView goolgeStaticMap){
		shopStreet.setText(commShopListInfo.getAddress());
		shopAddress.setText(commShopListInfo.getAddress_local());
		distance.setText(getString(R.string.s3633) +" "+ commShopListInfo.getDistance_txt());

		//google静态地图
		if((commShopListInfo.getLat().equals("0.0") && commShopListInfo.getLng().equals("0.0") || (commShopListInfo.getLat().equals("") && commShopListInfo.getLng().equals("")))) { // 맵 정보 없을 시 hide
			goolgeStaticMap.setVisibility(View.GONE);
		} else {
			goolgeStaticMap.setVisibility(View.VISIBLE);
			// A missing zoom falls back to 15. A non-numeric zoom string throws
			// NumberFormatException from Integer.valueOf.
			if(!TextUtils.isEmpty(commShopListInfo.getZoom())) {
				goolgeStaticMap.setZoom(Integer.valueOf(commShopListInfo.getZoom()));
			} else {
				goolgeStaticMap.setZoom(15);
			}

			goolgeStaticMap.setMarker("size:mid|color:red");
			// The coordinates are parsed as floats here. If only one of them is empty, the hide
			// test above does not match and Float.valueOf("") throws.
			goolgeStaticMap.setMap(Float.valueOf(commShopListInfo.getLat()), Float.valueOf(commShopListInfo.getLng()), false);
		}

		initRailList(railListInfo, ll_railLayout);
	}

	/**
	 * Adds one row per station, replacing earlier rows, or hides the block when the list is empty.
	 * A null item still adds a blank row.
	 */
	private void initRailList(ArrayList<RailListItem> railItems, LinearLayout linearLayout) {
		if(railItems.size() > 0) {
			linearLayout.setVisibility(View.VISIBLE);
			linearLayout.removeAllViews();

			for (int i = 0; i < railItems.size(); i++) {
				View rowView = View.inflate(this, R.layout.row_rail_list, null);
				LinearLayout ll_rail = (LinearLayout) rowView.findViewById(R.id.ll_rail_list);
				TextView stationName = (TextView) rowView.findViewById(R.id.tv_rail_list_station_name);
				TextView orderName = (TextView) rowView.findViewById(R.id.tv_rail_list_order);

				final RailListItem rItem = railItems.get(i);

				if (rItem != null) {
					stationName.setText(rItem.getStation_name());
					// The route text joins exit, distance and moving time with "/", for example
					// "Exit 2/300m/5min".
					orderName.setText(rItem.getExit_name() + "/" + rItem.getDistance() + "/" + rItem.getMovingtime());

					// A comma-separated line name becomes one label per line, so "A,B" gives
					// labels "A" and "B". Spaces after the comma are kept in the label text.
					if (rItem.getLine_name().contains(",")) {
						initLineList(ll_rail, rItem.getLine_name().split(","));
					} else {
						initLineList(ll_rail, new String[]{rItem.getLine_name()});
					}
				}

				linearLayout.addView(rowView);
			}
		} else {
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the container and then adds one row_line_name view per entry in lineArr, in array
	 * order.
	 */
	private void initLineList(LinearLayout linearLayout, String[] lineArr) {
		linearLayout.removeAllViews();

		for (String arr: lineArr) {
			View v = View.inflate(this, R.layout.row_line_name, null);
			TextView tv_lineName = (TextView) v.findViewById(R.id.tv_line_name);

			tv_lineName.setText(arr);

			linearLayout.addView(v);
		}
	}

	/**
	 * Applies one color to all four cells of the business-hour row at index i. Each array must
	 * have at least i + 1 entries.
	 */
	private void setBusinessHourTextColor(TextView[] arrDate,
																				TextView[] arrWeek,
																				TextView[] arrStartTime,
																				TextView[] arrEndTime,
																				int i, int color) {
		arrDate[i].setTextColor(color);
		arrWeek[i].setTextColor(color);
		arrStartTime[i].setTextColor(color);
		arrEndTime[i].setTextColor(color);
	}

	/**
	 * Colors the row by the item's week value, then writes its date and weekday text. Open and
	 * close times are left for the caller to fill.
	 */
	private void setBusinessHourDate(BusinessHourWeekItem item,
																	 TextView[] arrDate,
																	 TextView[] arrWeek,
																	 TextView[] arrStartTime,
																	 TextView[] arrEndTime,
																	 int i) {

		int color;

		// Week "0" is colored color_ff7200 and week "6" color_109de6. Every other value, including
		// unexpected ones, falls to color_666666.
		switch (item.getWeek()) {
			case "0":
				color = this.getResources().getColor(R.color.color_ff7200);
				break;
			case "6":
				color = this.getResources().getColor(R.color.color_109de6);
				break;
			default:
				color = this.getResources().getColor(R.color.color_666666);
				break;
		}

		setBusinessHourTextColor(arrDate, arrWeek, arrStartTime, arrEndTime, i, color);
		arrDate[i].setText(item.getDate_display());
		arrWeek[i].setText(item.getWeek_d());
	}

	/**
	 * Fills the phone, homepage, summary hours and per-day hours table, then the holiday note.
	 * Each part is hidden or skipped independently when its data is empty.
	 */
	protected void addInfoBusinessHour(ArrayList<BusinessHourWeekItem> weekItems, CommShopListItem commShopListInfo, TableLayout tableLayout, LinearLayout ll_phone, LinearLayout ll_systemLink, LinearLayout ll_shopToWorktime,
																	 TextView shopPhone, TextView shopSystemLink, TextView shopWorktime,
																	 TextView[] arrDate, TextView[] arrWeek, TextView[] arrStartTime, TextView[] arrEndTime, TextView shopToWorktimeText, String business_time, String shop_to_holiday) {

		//电话 HP
		if (!(TextUtils.isEmpty(commShopListInfo.getPhone()))) {
			ll_phone.setVisibility(View.VISIBLE);
			shopPhone.setText(commShopListInfo.getPhone());
		} else {
			ll_phone.setVisibility(View.GONE);
		}

		//HP
		if (!(TextUtils.isEmpty(commShopListInfo.getHomepage()))) {
			ll_systemLink.setVisibility(View.VISIBLE);
			shopSystemLink.setText(commShopListInfo.getHomepage());
		} else {
			ll_systemLink.setVisibility(View.GONE);
		}

		//营业时间
		if (!(TextUtils.isEmpty(business_time))) {
			if ((!(TextUtils.isEmpty(commShopListInfo.getCategory_lg_no())))) {
				if (commShopListInfo.getCategory_lg_no().equals("4836")) {
					// last order is shown 30 minutes before closing time
					String[] arr = business_time.split(" ~ ");
					if (arr.length == 2) {
						String[] arrChild = arr[1].split(":");

						// When the closing part does not split into exactly hour and minute, no
						// text is set here, so shopWorktime keeps whatever it already showed.
						if (arrChild.length == 2) {
							Calendar calendar = Calendar.getInstance();
							// HOUR is combined with AM_PM, which is forced to AM, so an hour of 22
							// resolves to hour of day 22. A closing time of "24:00" rolls to the
							// next day's midnight and yields "23:30".
							calendar.set(Calendar.HOUR, Integer.parseInt(arrChild[0]));
							calendar.set(Calendar.MINUTE, Integer.parseInt(arrChild[1]));
							calendar.set(Calendar.AM_PM, Calendar.AM);
							calendar.get(Calendar.HOUR);

							Calendar nCalendar = Calendar.getInstance();
							nCalendar.setTime(calendar.getTime());
							nCalendar.add(Calendar.MINUTE, -30);
							// "HH:mm" prints a 24-hour time with a fixed locale, so the result
							// does not depend on the device's 12-hour setting.
							SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.KOREA);
							String lastOrder = dateFormat.format(nCalendar.getTime());

							shopWorktime.setText(business_time + "(" + getString(R.string.s7366) + " " + lastOrder + ")");
						}
					} else {
						shopWorktime.setText(business_time);
					}
				} else {
					shopWorktime.setText(business_time);
				}
			} else {
				shopWorktime.setText(business_time);
			}
		} else {
			// An empty business_time hides the summary row. A non-empty value never sets it to
			// VISIBLE here, so it relies on the layout's initial visibility.
			ll_shopToWorktime.setVisibility(View.GONE);
		}

		if (weekItems.size() > 0) {
			tableLayout.setVisibility(View.VISIBLE);
			// The loop starts at 1, so the first week item is never drawn and item i fills row i −
			// 1. For example, eight items fill rows 0 to 6.
			for (int i = 1; i < weekItems.size(); i++) {
				BusinessHourWeekItem businessHourWeekItem = weekItems.get(i);
				int n = i - 1;

				if (TextUtils.isEmpty(businessHourWeekItem.getBhour())) {
					setBusinessHourDate(businessHourWeekItem, arrDate, arrWeek, arrStartTime, arrEndTime, n);
					arrWeek[n].setText(businessHourWeekItem.getWeek_d());
				} else {
					// A bhour equal to the s4243 string only greys the whole row. Its date,
					// weekday and time cells keep their previous text.
					if (businessHourWeekItem.getBhour().equals(getString(R.string.s4243))) {
						int color = this.getResources().getColor(R.color.color_999999);
						setBusinessHourTextColor(arrDate, arrWeek, arrStartTime, arrEndTime, n, color);
					} else {
						setBusinessHourDate(businessHourWeekItem, arrDate, arrWeek, arrStartTime, arrEndTime, n);

						try {
							// Times are split on " ~ " and trimmed into the open and close cells.
							// A bhour without that separator gets colored and dated but has no
							// times written.
							if (businessHourWeekItem.getBhour().contains(" ~ ")) {
								String[] arr = businessHourWeekItem.getBhour().split(" ~ ");
								arrStartTime[n].setText(arr[0].trim());
								arrEndTime[n].setText(arr[1].trim());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			tableLayout.setVisibility(View.GONE);
		}
		// The holiday text is written only when present. Otherwise the view keeps its existing
		// text.
		if (!(TextUtils.isEmpty(shop_to_holiday))) {
			shopToWorktimeText.setText(shop_to_holiday);
		}
	}

	/**
	 * Fills the score summaries, the seven statistics bars, the total from getStaticNumCompare,
	 * and the dominant customer age and gender. It reads only the first statistics item.
	 */
	public void makeStatisticsBar(final ArrayList<StatisticsListItem> statisticsListInfo, ArrayList<Integer> listStatisticsWeight, CommShopListItem commShopListInfo, View[] viewStatisticsView, TextView[] arrStatisticsTv, TextView shopStaticNum, TextView shopGrade, TextView totalPoint, TextView product, TextView clerk, TextView majorCustomerAge, TextView majorCustomerGender, RatingBar rb_rating){
		//班级
		if(TextUtils.isEmpty(commShopListInfo.getScore())) {
			shopGrade.setText("0");
		} else {
			shopGrade.setText(commShopListInfo.getScore());
			rb_rating.setRating(Float.valueOf(commShopListInfo.getScore()));
		}

		//总得分
		if(TextUtils.isEmpty(commShopListInfo.getGoods_score())) {
			totalPoint.setText("0");
		} else {
			totalPoint.setText(commShopListInfo.getGoods_score());
		}

		//产品
		if(TextUtils.isEmpty(commShopListInfo.getClerk_score())) {
			product.setText("0");
		} else {
			product.setText(commShopListInfo.getClerk_score());
		}

		//业务
		if(TextUtils.isEmpty(commShopListInfo.getInterior_score())) {
			clerk.setText("0");
		} else {
			clerk.setText(commShopListInfo.getInterior_score());
		}

		//统计数据部分
		if(statisticsListInfo.size() > 0) {
			StatisticsListItem statisticItem = statisticsListInfo.get(0);
			int value = 0;
			String qty = "";

			// Bar index 0 takes qty_m and index 1 qty_w, while indices 2 to 6 take qty_10 through
			// qty_50. value tags them as group 0, 1 or 2. Each empty quantity is sent as "0".
			for (int i = 0; i < nId_StatisticsView.length; i++) {
				if (i == 0) {
					qty = statisticItem.getQty_m().length() == 0 ? "0" : statisticItem.getQty_m();
					value = 0;
				} else if (i == 1) {
					qty = statisticItem.getQty_w().length() == 0 ? "0" : statisticItem.getQty_w();
					value = 1;
				} else if (i == 2) {
					qty = statisticItem.getQty_10().length() == 0 ? "0" : statisticItem.getQty_10();
					value = 2;
				} else if (i == 3) {
					qty = statisticItem.getQty_20().length() == 0 ? "0" : statisticItem.getQty_20();
					value = 2;
				} else if (i == 4) {
					qty = statisticItem.getQty_30().length() == 0 ? "0" : statisticItem.getQty_30();
					value = 2;
				} else if (i == 5) {
					qty = statisticItem.getQty_40().length() == 0 ? "0" : statisticItem.getQty_40();
					value = 2;
				} else if (i == 6) {
					qty = statisticItem.getQty_50().length() == 0 ? "0" : statisticItem.getQty_50();
					value = 2;
				}
				setStaticalBar(viewStatisticsView[i], arrStatisticsTv[i], shopStaticNum, qty, value, statisticsListInfo, listStatisticsWeight);
			}

			int nCompare = getStaticNumCompare(statisticsListInfo);
			shopStaticNum.setText(String.valueOf(nCompare));

			// The dominant age is the first of 10, 20, 30, 40, 50 whose quantity string equals
			// nCompare exactly. If nothing matches, the text is left unchanged.
			if(statisticItem.getQty_10().equals(String.valueOf(nCompare))) { 			//10
				majorCustomerAge.setText("10");
			} else if(statisticItem.getQty_20().equals(String.valueOf(nCompare))) { //20
				majorCustomerAge.setText("20");
			} else if(statisticItem.getQty_30().equals(String.valueOf(nCompare))) { //30
				majorCustomerAge.setText("30");
			} else if(statisticItem.getQty_40().equals(String.valueOf(nCompare))) { //40
				majorCustomerAge.setText("40");
			} else if(statisticItem.getQty_50().equals(String.valueOf(nCompare))) { //50
				majorCustomerAge.setText("50");
			}

			// Empty quantities count as 0. For example, qty_m "12" and qty_w "" pick s6006, and a
			// tie leaves the gender text unchanged.
			int qtyM = statisticItem.getQty_m().length() == 0 ? 0 : Integer.valueOf(statisticItem.getQty_m());
			int qtyW = statisticItem.getQty_w().length() == 0 ? 0 : Integer.valueOf(statisticItem.getQty_w());
			if(qtyM > qtyW) {
				majorCustomerGender.setText(R.string.s6006); 	//남자
			} else if(qtyM < qtyW) {
				majorCustomerGender.setText(R.string.s6007);
			}
		}
	}

	/**
	 * Shows the first brand and the first related shop side by side, each with its image only when
	 * it has a URL. When both lists are empty, the whole section is hidden.
	 */
	protected void makeInfoAssociatedWithShop(ArrayList<BrandInfoItem> brandInfoItems, ArrayList<CommShopListItem> shopListItems, View div_shop_brand_poi_info, LinearLayout ll_brandInfo, LinearLayout ll_poiInfo, TextView tv_shopBrandName, TextView tv_shopPoiName, ImageView iv_shopBrandImg, ImageView iv_shopPoiImg, RequestManager requestMgr){
		if(brandInfoItems.size() == 0 && shopListItems.size() == 0) {
			div_shop_brand_poi_info.setVisibility(View.GONE);
		} else {
			if(brandInfoItems.size() > 0) {
				div_shop_brand_poi_info.setVisibility(View.VISIBLE);
				ll_brandInfo.setVisibility(View.VISIBLE);
				// Only the brand name is parsed as HTML; the related shop's poi_name below is
				// shown as plain text.
				tv_shopBrandName.setText(Html.fromHtml(brandInfoItems.get(0).getBrand_name()));

				if (TextUtils.isEmpty(brandInfoItems.get(0).getFile_url())) {
					iv_shopBrandImg.setVisibility(View.GONE);
				} else {
					iv_shopBrandImg.setVisibility(View.VISIBLE);
					requestMgr.load(brandInfoItems.get(0).getFile_url()).into(iv_shopBrandImg);
				}
			} else {
				ll_brandInfo.setVisibility(View.GONE);
			}

			if(shopListItems.size() > 0) {
				div_shop_brand_poi_info.setVisibility(View.VISIBLE);
				ll_poiInfo.setVisibility(View.VISIBLE);
				tv_shopPoiName.setText(shopListItems.get(0).getPoi_name());

				if (TextUtils.isEmpty(shopListItems.get(0).getFile_url())) {
					iv_shopPoiImg.setVisibility(View.GONE);
				} else {
					iv_shopPoiImg.setVisibility(View.VISIBLE);
					requestMgr.load(shopListItems.get(0).getFile_url()).into(iv_shopPoiImg);
				}
			} else {
				ll_poiInfo.setVisibility(View.GONE);
			}
		}
	}
}

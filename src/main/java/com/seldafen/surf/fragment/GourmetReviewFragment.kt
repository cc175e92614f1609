/*
 * Shows a shop's review summary: a score block, a bar chart of reviewer counts by gender and age
 * band, and a list of individual reviews. Shop data, statistics and reviews arrive as parcelables
 * in the fragment arguments during onCreate. onCreateView collects the seven bars and their labels
 * in a fixed order. onViewCreated then sizes the bars and builds the review rows. The bar heights
 * recorded while sizing are reused by the click handler to animate the bars when the statistics
 * panel is reopened, and the other click targets open review registration or the full review list.
 */
package com.seldafen.surf.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.seldafen.surf.R
import com.seldafen.surf.gourmet.RestReviewRatingsList
import com.seldafen.surf.gourmet.RestReviewRatingsReg
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.EvalListItem
import com.seldafen.surf.shop.adapter.item.StatisticsListItem
import com.seldafen.surf.util.helper.DeviceInfoHelper
import com.seldafen.surf.util.helper.ResolutionHelper
import com.bumptech.glide.Glide

import jp.wasabeef.glide.transformations.CropCircleTransformation

class GourmetReviewFragment : BaseFragment2(), View.OnClickListener
{
	// Set in onAttach and used for Glide, colors, density and intents; because it is lateinit,
	// reading it before attach throws.
	private lateinit var mContext: Context
	// Stays null when SHOP_INFO is absent; then the score block is left as laid out and the
	// more-reviews click does nothing.
	private var item: CommShopListItem? = null

	// Bars and count labels share one index order: man, woman, then ages 10 to 50, so index i in
	// either list means the same bucket.
	private var mViewStatistic:List<View> = listOf()
	private var mTvStatics:List<TextView> = listOf()

	// Only the first element is ever read; an empty list skips the whole chart.
	private var mArrStatistic = ArrayList<StatisticsListItem>()
	private var mArrEvalList = ArrayList<EvalListItem>()
	// Pixel heights appended by setStaticalBar in bar order and never cleared, so index i holds
	// the first height recorded for bar i.
	private var mArrStaticBarHeight = ArrayList<Int>()

	override fun onAttach(context: Context)
	{
		super.onAttach(context)
		mContext = context
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// arguments!! throws if the fragment was created without a bundle; an empty bundle keeps
		// every field at its default.
		arguments!!.apply {
			if (!isEmpty) {
				(getParcelable<CommShopListItem>("SHOP_INFO"))?.let {
					item = it
				}

				(getParcelableArrayList<StatisticsListItem>("STATIC_LIST"))?.let {
					mArrStatistic = it
				}

				(getParcelableArrayList<EvalListItem>("EVAL_LIST"))?.let {
					mArrEvalList = it
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = inflater.inflate(R.layout.fragment_gouremt_review, container, false)
		initView(rootView)

		return rootView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		// Must run after initView has filled the bar and label lists, since setStaticalBar indexes
		// into them.
		initStatisticsBar(view)
		initEvalList(mArrEvalList, view)
	}

	private fun initView(v: View)
	{
		mViewStatistic = listOf(
				v.findViewById(R.id.view_static_list_man_bar),
				v.findViewById(R.id.view_static_list_woman_bar),
				v.findViewById(R.id.view_static_list_10_bar),
				v.findViewById(R.id.view_static_list_20_bar),
				v.findViewById(R.id.view_static_list_30_bar),
				v.findViewById(R.id.view_static_list_40_bar),
				v.findViewById(R.id.view_static_list_50_bar)
		)

		mTvStatics = listOf(
				v.findViewById(R.id.tv_static_list_man_cnt),
				v.findViewById(R.id.tv_static_list_woman_cnt),
				v.findViewById(R.id.tv_static_list_10_cnt),
				v.findViewById(R.id.tv_static_list_20_cnt),
				v.findViewById(R.id.tv_static_list_30_cnt),
				v.findViewById(R.id.tv_static_list_40_cnt),
				v.findViewById(R.id.tv_static_list_50_cnt)
		)


		v.findViewById<LinearLayout>(R.id.ll_static_list).visibility = View.VISIBLE
		v.findViewById<LinearLayout>(R.id.ll_shop_score_static_arrow).setOnClickListener(this)
		v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_write).setOnClickListener(this)
		v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_more).setOnClickListener(this)
	}

	private fun initStatisticsBar(v: View)
	{
		item?.let { data ->
			// 종합 지표 그래프 초기화
			data.score?.let {
				// A blank score shows "0" and leaves the rating bar at its layout value; a
				// non-numeric score makes toFloat throw.
				if(it.isNotBlank()) {
					v.findViewById<TextView>(R.id.tv_shop_score_static_score).text  = data.score
					v.findViewById<RatingBar>(R.id.ratingbar_shop_score_static).rating  = data.score.toFloat()
				} else {
					v.findViewById<TextView>(R.id.tv_shop_score_static_score).text  = "0"
				}
			} ?: let {
				v.findViewById<TextView>(R.id.tv_shop_score_static_score).text = "0"
			}

			data.goods_score?.let {
				if(it.isNotBlank()) {
					v.findViewById<TextView>(R.id.tv_shop_score_static_goods_score).text = data.goods_score
				} else {
					v.findViewById<TextView>(R.id.tv_shop_score_static_goods_score).text = "0"
				}
			} ?: let {
				v.findViewById<TextView>(R.id.tv_shop_score_static_goods_score).text  = "0"
			}

			data.clerk_score?.let {
				if(it.isNotBlank()) {
					v.findViewById<TextView>(R.id.tv_shop_score_static_clerk_score).text = data.clerk_score
				} else {
					v.findViewById<TextView>(R.id.tv_shop_score_static_clerk_score).text = "0"
				}
			} ?: let {
				v.findViewById<TextView>(R.id.tv_shop_score_static_clerk_score).text  = "0"
			}

			data.interior_score?.let {
				if(it.isNotBlank()) {
					v.findViewById<TextView>(R.id.tv_shop_score_static_interior_score).text = data.interior_score
				} else {
					v.findViewById<TextView>(R.id.tv_shop_score_static_interior_score).text = "0"
				}
			} ?: let {
				v.findViewById<TextView>(R.id.tv_shop_score_static_interior_score).text  = "0"
			}

			// Only the first statistics item is used. Men and women get their own width cases 0
			// and 1, while all five age bands share case 2, which also highlights the largest age
			// band.
			if (mArrStatistic.size > 0)
			{
				var caseCnt = 0
				var cnt = ""
				val statistic = mArrStatistic[0]

				for (i in 0..(mViewStatistic.size - 1))
				{
					when (i)
					{
						0       ->
						{
							cnt = if (statistic.qty_m.isEmpty()) "0" else statistic.qty_m
							caseCnt = 0
						}

						1       ->
						{
							cnt = if (statistic.qty_w.isEmpty()) "0" else statistic.qty_w
							caseCnt = 1
						}

						2       ->
						{
							cnt = if (statistic.qty_10.isEmpty()) "0" else statistic.qty_10
							caseCnt = 2
						}

						3       ->
						{
							cnt = if (statistic.qty_20.isEmpty()) "0" else statistic.qty_20
							caseCnt = 2
						}

						4       ->
						{
							cnt = if (statistic.qty_30.isEmpty()) "0" else statistic.qty_30
							caseCnt = 2
						}

						5       ->
						{
							cnt = if (statistic.qty_40.isEmpty()) "0" else statistic.qty_40
							caseCnt = 2
						}

						6       ->
						{
							cnt = if (statistic.qty_50.isEmpty()) "0" else statistic.qty_50
							caseCnt = 2
						}
					}

					// Empty counts were replaced by "0" above, so every bar is shown and sized
					// from a parseable value.
					setStaticalBar(mArrStatistic, mArrStaticBarHeight, cnt, i, caseCnt)
				}

				// Largest age-band count; the gender counts take no part in it.
				val maxStaticNum = getStaticNumCompare(mArrStatistic)

				// The age label is the first band, from 10 upward, whose raw text equals the
				// maximum, so ties go to the younger band; with qty_10 "5", qty_20 "12" and the
				// rest "3", the maximum is 12 and the label becomes 20.
				requireView().findViewById<TextView>(R.id.tv_shop_score_static_qty_static).text = maxStaticNum.toString()

				// 연령대
				if (statistic.qty_10 == maxStaticNum.toString())
					v.findViewById<TextView>(R.id.tv_shop_score_static_age).text = "10"
				else if (statistic.qty_20 == maxStaticNum.toString())
					v.findViewById<TextView>(R.id.tv_shop_score_static_age).text = "20"
				else if (statistic.qty_30 == maxStaticNum.toString())
					v.findViewById<TextView>(R.id.tv_shop_score_static_age).text = "30"
				else if (statistic.qty_40 == maxStaticNum.toString())
					v.findViewById<TextView>(R.id.tv_shop_score_static_age).text = "40"
				else if (statistic.qty_50 == maxStaticNum.toString())
					v.findViewById<TextView>(R.id.tv_shop_score_static_age).text = "50"

				// 성별
				val num_man = (if (statistic.qty_m.isEmpty()) "0" else statistic.qty_m).toInt()
				val num_woman = (if (statistic.qty_w.isEmpty()) "0" else statistic.qty_w).toInt()

				// Only a strict majority of men selects s6006; equal counts, including both empty,
				// fall to s6007.
				if (num_man > num_woman)
					v.findViewById<TextView>(R.id.tv_shop_score_static_qty_sex).text = getString(R.string.s6006)
				else
					v.findViewById<TextView>(R.id.tv_shop_score_static_qty_sex).text = getString(R.string.s6007)
			}
		}
	}

	private fun setStaticalBar(arrStatistic: ArrayList<StatisticsListItem>, arrStatisticHeight: ArrayList<Int>, cnt: String, index: Int, caseCnt: Int)
	{
		// Shown as the count followed by a percent sign; the same count then drives the bar
		// height, so cnt must parse as an integer.
		mTvStatics[index].text = StringBuffer(cnt).append("%")

		// Width comes from a dimension per case. For age bands, the bar whose count equals the
		// largest age count is colored and the others are gray, and that maximum is recomputed on
		// each call.
		var width = 0

		// bar 너비
		when (caseCnt) {
			0 -> {
				width = resources.getDimension(R.dimen.statical_bar_width).toInt()
			}
			1 -> {
				width = resources.getDimension(R.dimen.statical_bar_width2).toInt()
			}
			2 -> {
				width = resources.getDimension(R.dimen.nav_header_vertical_spacing).toInt()
				val maxStaticNum = getStaticNumCompare(arrStatistic)
				if (maxStaticNum == cnt.toInt()) {
					mViewStatistic[index].setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ec6ab6))
				} else {
					mViewStatistic[index].setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee))
				}
			}
		}

		val density = DeviceInfoHelper.getDisplayMetricsDensity(mContext)

		// Per-unit height is picked by display density, checking the highest threshold first;
		// densities below 2.625 use the same 13f constant as 4.0 and above.
		val value = when {
			// xxxhdpi
			density >= 4.0        -> ResolutionHelper.dpFromPx(mContext, 13f)

			density >= 3.5        -> ResolutionHelper.dpFromPx(mContext, 10.2f)

			density >= 3.0        -> ResolutionHelper.dpFromPx(mContext, 7.5f)

			density >= 2.625      -> ResolutionHelper.dpFromPx(mContext, 7.5f)

			else                  -> ResolutionHelper.dpFromPx(mContext, 13f)
		}

		// Height is the per-unit value times the count, truncated; a value of 2.5 with count 10
		// gives 25 px, and a count of 0 collapses the bar.
		val height = (value * cnt.toInt()).toInt()

		// The new params replace the layout's own, so margins or weight set in XML for the bar are
		// dropped.
		val params = LinearLayout.LayoutParams(width, height)
		mViewStatistic[index].layoutParams = params

		// Recorded so onClick can start each bar's slide-up animation from this offset.
		arrStatisticHeight.add(height)
	}

	private fun getStaticNumCompare(arrStatistic: ArrayList<StatisticsListItem>): Int
	{
		var maxStaticNum = 0
		// An empty list would throw here; both callers reach it only after the size check in
		// initStatisticsBar.
		val statistic = arrStatistic[0]
		val maxList = listOf(
				if (statistic.qty_10.isEmpty()) "0" else statistic.qty_10,
				if (statistic.qty_20.isEmpty()) "0" else statistic.qty_20,
				if (statistic.qty_30.isEmpty()) "0" else statistic.qty_30,
				if (statistic.qty_40.isEmpty()) "0" else statistic.qty_40,
				if (statistic.qty_50.isEmpty()) "0" else statistic.qty_50
		)

		// Seeding with the first band and comparing with >= yields the plain maximum; "3", "",
		// "9", "9", "1" read as 3, 0, 9, 9, 1 and return 9.
		maxStaticNum = maxList[0].toInt()

		for (i in 0..(maxList.size - 1))
		{
			if (maxList[i].toInt() >= maxStaticNum)
				maxStaticNum = maxList[i].toInt()
		}

		return maxStaticNum
	}

	private fun initEvalList(arr: ArrayList<EvalListItem>, v: View)
	{
		// With reviews, the more button is shown and the container is cleared before rows are
		// added, so rows don't stack on repeat calls; without reviews, the more button is hidden.
		if (arr.size > 0)
		{
			v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_more).visibility = View.VISIBLE
			v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_add).removeAllViews()

			for (i in 0..(arr.count() - 1))
			{
				// Each row is inflated detached, then attached to the container before being
				// filled.
				val view = View.inflate(mContext, R.layout.row_shop_evaluate, null)

				v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_add).addView(view)

				// An empty user_file shows the default avatar; both cases are circle-cropped.
				val d = arr[i]

				/*
						프로필 이미지 추가  및 이름
				*/
				if (d.user_file.isNotEmpty())
				{
					Glide.with(mContext).load(d.user_file).transform(CropCircleTransformation()).into(view.findViewById<ImageView>(R.id.iv_shop_evaluate_user_thumbnail))
				}
				else
				{
					Glide.with(mContext).load(R.drawable.no_img_man).transform(CropCircleTransformation()).into(view.findViewById<ImageView>(R.id.iv_shop_evaluate_user_thumbnail))
				}

				view.findViewById<TextView>(R.id.tv_shop_evaluate_user_name).text = d.user_name

				/*
						평가 내용 리스트
				*/
				view.findViewById<TextView>(R.id.tv_shop_evaluate_score).text = d.score

				view.findViewById<TextView>(R.id.tv_shop_evaluate_comment).text = d.comment
				// Long comments are clipped to three lines ending with an ellipsis.
				view.findViewById<TextView>(R.id.tv_shop_evaluate_comment).maxLines =3
				view.findViewById<TextView>(R.id.tv_shop_evaluate_comment).ellipsize = TextUtils.TruncateAt.END

				view.findViewById<TextView>(R.id.tv_shop_evaluate_reg_date).text = d.hour_format
				view.findViewById<TextView>(R.id.tv_shop_evaluate_like_cnt).text = d.like_cnt
				view.findViewById<TextView>(R.id.tv_shop_evaluate_reply_cnt).text = d.comment_cnt

				// score feeds both the text and the rating bar, so it must parse as a float.
				view.findViewById<RatingBar>(R.id.ratingbar_shop_evaluate_score).rating = d.score.toFloat()

				/*
						Layout사진 이미지
				*/
				val photo = listOf(
						view.findViewById<ImageView>(R.id.iv_shop_evaluate_photo_1),
						view.findViewById<ImageView>(R.id.iv_shop_evaluate_photo_2),
						view.findViewById<ImageView>(R.id.iv_shop_evaluate_photo_3)
				)

				// Rows with photos first reset all three slots to the empty placeholder, then load
				// at most the first three URLs, skipping empty ones; two photos leave the third
				// slot as a placeholder, and five photos load only three.
				if (d.file_url.size > 0)
				{
					view.findViewById<LinearLayout>(R.id.ll_shop_evaluate_photo).visibility = View.VISIBLE

					for (i in 0..2)
					{
						photo[i].setImageBitmap(null)
						photo[i].setBackgroundResource(R.drawable.photo_empty)
					}

					val lastImgCnt = if (d.file_url.size > 3) 3 else d.file_url.size

					for (i in 0..(lastImgCnt - 1))
					{
						val fUrl = d.file_url[i]

						if (fUrl.file_url.isNotEmpty())
							// Photos load through the fragment, which ties the requests to its
							// lifecycle, while avatars above load through the context.
							Glide.with(this).load(fUrl.file_url).centerCrop().into(photo[i])
					}
				}
				else
				{
					view.findViewById<LinearLayout>(R.id.ll_shop_evaluate_photo).visibility = View.GONE
				}
			}
		}
		else
		{
			v.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_more).visibility = View.GONE
		}
	}

	override fun onClick(v: View?)
	{
		// A View's findViewById returns the view itself when its id matches, so this tests the
		// clicked view's id; the lookups that follow search under the clicked layout.
		if (v == v?.findViewById<LinearLayout>(R.id.ll_shop_score_static_arrow))
		{
			v!!.findViewById<TextView>(R.id.tv_shop_score_static_arrow).setTextColor(ContextCompat.getColor(mContext, R.color.color_666666))

			// Toggles the panel: hiding sets the collapsed label and the down arrow, and showing
			// sets the up arrow and replays the bar animations.
			if (v.findViewById<LinearLayout>(R.id.ll_static_list).isShown)
			{
				v.findViewById<LinearLayout>(R.id.ll_static_list).visibility = View.GONE
				v.findViewById<TextView>(R.id.tv_shop_score_static_arrow)!!.text = getString(R.string.s7017)
				v.findViewById<ImageView>(R.id.iv_shop_score_static_arrow).setBackgroundResource(R.drawable.menu_arrow_ccc)
			}
			else
			{
				v.findViewById<LinearLayout>(R.id.ll_static_list).visibility = View.VISIBLE
				v.findViewById<ImageView>(R.id.iv_shop_score_static_arrow).setBackgroundResource(R.drawable.menu_arrow_ccc_up)

				// Heights exist only once the chart has been built. Bars animate from index 0 but
				// count labels only from index 2, the age bands, and each moves by its own bar's
				// height.
				if (mArrStaticBarHeight.isNotEmpty()){
					for (i in 0..(mViewStatistic.size - 1))
					setAnimSlidUp(mViewStatistic[i], mArrStaticBarHeight[i])

					for (i in 2..(mTvStatics.size - 1)){
						setAnimSlidUp(mTvStatics[i], mArrStaticBarHeight[i])
					}
				}
			}
		}
		else if (v == v?.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_write))
		{
			val register = Intent(mContext, RestReviewRatingsReg::class.java)
			register.putExtra("TYPE", 406)
			// Registration receives the whole shop parcelable, while the list screen below
			// receives only its poi_no.
			register.putExtra("SELECT_SHOP", item as Parcelable?)
			register.putExtra("GUBUN", "")
			startActivity(register)
		}
		else if (v == v?.findViewById<LinearLayout>(R.id.ll_custom_shop_evaluate_list_more))
		{
			// Nothing happens when no shop was passed in the arguments.
			item?.let {
				val evaluation = Intent(mContext, RestReviewRatingsList::class.java)
				evaluation.putExtra("TYPE", 406)
				evaluation.putExtra("NO", it.poi_no)
				evaluation.putExtra("GUBUN", "")
				startActivity(evaluation)
			}
		}
	}

	private fun setAnimSlidUp(view: View?, height: Int)
	{
		// Starts the view shifted down by height pixels and slides it up into place over two
		// seconds; fillAfter keeps the end state, and a null view is ignored.
		val mSlideUpAnim = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
		val anim = mSlideUpAnim.apply {
			duration = 2000
			setFillAfter(true)
		}

		view?.startAnimation(anim)
	}
}

/*
 * Collects a restaurant reservation and posts it to the server. onCreate reads the shop, then
 * loadSetting, loadTerms and loadTelephone fetch the shop's rules, the terms text and the country
 * codes in parallel. Every button but back stays inert until loadSetting stores mSetting, because
 * onClick returns early without it. Choices from the date picker, the CDialog lists and
 * SelectMemberDialog are written into mSendData. sendReservation validates them together with the
 * form fields, copies everything into a flat parameter map and, on a "200" reply, returns to
 * RestReservationList.
 */
package com.seldafen.surf.gourmet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.seldafen.surf.Main.activity.BaseActivity2
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.gourmet.adapter.item.CodeResponse2
import com.seldafen.surf.gourmet.adapter.item.RestRsvSendDate
import com.seldafen.surf.gourmet.adapter.item.RestRsvTermsResponse
import com.seldafen.surf.gourmet.adapter.item.RsvSettingItem
import com.seldafen.surf.gourmet.adapter.item.SurfRestRsvInfoResponse
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.StringHelper
import com.seldafen.surf.util.helper.ToastHelper
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 음식점 예약 입력: 날짜, 시간, 인원(SelectMemberDialog), 좌석 요청, 예약자 정보, 이용규약 동의 후 예약 요청
 */
class RestRsvInfoInput2 : BaseActivity2(), View.OnClickListener, CDialog.CDialogListener, DatePickerDialog.OnDateSetListener {
    private var mShopListItem: CommShopListItem? = null
    /**
     * Per-shop rules taken from the first setting entry. They bound the date picker, supply the
     * weekday time lists, member limits and seat requests, and stay null until loadSetting
     * answers.
     */
    private var mSetting: RsvSettingItem? = null
    /**
     * Holiday entries whose dates become disabled days in the picker.
     */
    private var mArrHoliday = ArrayList<CommShopListItem>()
    /**
     * Country-code list for the PHONE dialog; until loadTelephone answers, a tap passes an empty
     * list.
     */
    private var mArrTelephone = ArrayList<CommItem>()
    /**
     * Messenger types, loaded on the first tap of the messenger row and reused afterwards.
     */
    private var mArrSNS = ArrayList<CommItem>()
    /**
     * Accumulates every field that sendReservation posts.
     */
    private val mSendData = RestRsvSendDate()
    /**
     * Set by onDateSet; the time list reads its weekday, so no time can be chosen before a date.
     */
    private var mRsvDate: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_rsv_info_input2)

        mShopListItem = intent.getParcelableExtra("SHOP_INFO")
        mShopListItem?.let {
            mSendData.poi_no = it.poi_no
            mSendData.poi_name = it.poi_name
            findViewById<TextView>(R.id.tv_rest_rsv_info_input2_name).text = setTextHtml(it.poi_name)
            // For one reservation method code the send button gets a different label; the request
            // sent is the same.
            if (it.rsv_method_code == "57151") findViewById<TextView>(R.id.btn_rest_rsv_info_input2_send).text = getString(R.string.s689)
        }

        for (id in intArrayOf(R.id.ll_rest_rsv_info_input2_back, R.id.ll_rest_rsv_info_input2_date, R.id.ll_rest_rsv_info_input2_time,
                R.id.ll_rest_rsv_info_input2_adult, R.id.ll_rest_rsv_info_input2_child, R.id.ll_rest_rsv_info_input2_request,
                R.id.ll_rest_rsv_info_input2_sns, R.id.ll_rest_rsv_info_input2_country_code, R.id.btn_rest_rsv_info_input2_send)) {
            findViewById<View>(id).setOnClickListener(this)
        }

        loadSetting()
        loadTerms()
        loadTelephone()
    }

    // 예약 가능 요일별 시간, 인원, 휴업일, 회원 정보
    private fun loadSetting() {
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.s5143))
            return
        }
        findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
        // Uses the poi_no copied from SHOP_INFO in onCreate, so the shop extra must have been read
        // first.
        apiService.getSurfReservationInfo(mSendData.poi_no, config.getLoginInfo(this).no, config.getCityInfo(this).nara_no, AppController().getLangCode(this).uppercase())
                .enqueue(object : Callback<SurfRestRsvInfoResponse> {
                    override fun onResponse(call: Call<SurfRestRsvInfoResponse>, response: Response<SurfRestRsvInfoResponse>) {
                        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
                        val body = response.body() ?: return
                        mArrHoliday = body.holidays
                        // Prefills the booker fields from the first user entry, if there is one.
                        body.user_info.firstOrNull()?.let { user ->
                            findViewById<EditText>(R.id.et_rest_rsv_info_input2_user_name).setText((user.first_name + " " + user.last_name).trim())
                            // A phone with a dash splits at the first dash into country code and
                            // number; for example, "1-234" gives "1" and "234". Without a dash the
                            // whole value goes into the number field.
                            if (user.phone.contains("-")) {
                                findViewById<TextView>(R.id.tv_rest_rsv_info_input2_country_code).text = user.phone.substringBefore("-")
                                findViewById<EditText>(R.id.et_rest_rsv_info_input2_phone).setText(user.phone.substringAfter("-"))
                            } else findViewById<EditText>(R.id.et_rest_rsv_info_input2_phone).setText(user.phone)
                        }
                        // Without a setting entry, mSetting stays null and the form stays inert.
                        val setting = body.setting.firstOrNull() ?: return
                        mSetting = setting
                        // Adults start at the shop's minimum, or at 1 when it is blank; children
                        // start at 0.
                        mSendData.rsv_adult = if (setting.member_min.isEmpty()) "1" else setting.member_min
                        mSendData.rsv_chlid = "0"
                        setMember()
                        // The "#" in s7437 becomes the minimum and the "@" becomes the maximum.
                        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_member_notice).text =
                                getString(R.string.s7437).replace("#", setting.member_min).replace("@", setting.member_max)
                        // The request row is hidden when the shop lists no seat requests.
                        findViewById<View>(R.id.ll_rest_rsv_info_input2_request).visibility = if (setting.rsv_request.isEmpty()) View.GONE else View.VISIBLE
                        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_caution).text = setting.rsv_caution
                    }

                    override fun onFailure(call: Call<SurfRestRsvInfoResponse>, t: Throwable) {
                        findViewById<View>(R.id.view_progressbar).visibility = View.GONE
                        t.printStackTrace()
                        ToastHelper.showToast(this@RestRsvInfoInput2, getString(R.string.s5143))
                    }
                })
    }

    // 예약 이용규약
    private fun loadTerms() {
        if (!NetworkUtils.isConnected(this)) return
        apiService.getSurfRestReservationTerms(mSendData.poi_no, AppController().getLangCode(this).uppercase())
                .enqueue(object : Callback<RestRsvTermsResponse> {
                    override fun onResponse(call: Call<RestRsvTermsResponse>, response: Response<RestRsvTermsResponse>) {
                        val list = response.body()?.contents_list ?: return
                        // Each term shows its name, a newline and its description, with a blank
                        // line between terms.
                        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_terms).text = list.joinToString("\n\n") { it.name + "\n" + it.desc }
                    }

                    override fun onFailure(call: Call<RestRsvTermsResponse>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    // 국가번호 리스트
    private fun loadTelephone() {
        if (!NetworkUtils.isConnected(this)) return
        apiService.getTelephoneApi2(AppController().getLangCode(this).uppercase()).enqueue(object : Callback<ArrayList<CommItem>> {
            override fun onResponse(call: Call<ArrayList<CommItem>>, response: Response<ArrayList<CommItem>>) {
                // A null body keeps the previous list.
                response.body()?.let { mArrTelephone = it }
            }

            override fun onFailure(call: Call<ArrayList<CommItem>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    // 메신저 종류
    private fun loadSns() {
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.s5143))
            return
        }
        apiService.getCode("56117", AppController().getLangCode(this)).enqueue(object : Callback<CodeResponse2> {
            override fun onResponse(call: Call<CodeResponse2>, response: Response<CodeResponse2>) {
                response.body()?.let { mArrSNS = it.list }
                // The dialog opens after every reply, even with a null body; the previous, empty
                // list is then shown.
                CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7383), mArrSNS).show(supportFragmentManager, "SNS")
            }

            override fun onFailure(call: Call<CodeResponse2>, t: Throwable) {
                t.printStackTrace()
                ToastHelper.showToast(this@RestRsvInfoInput2, getString(R.string.s5143))
            }
        })
    }

    private fun setMember() {
        // Both rows use the same s2084 pattern, with "#" filled by the stored count.
        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_adult).text = getString(R.string.s2084).replace("#", mSendData.rsv_adult)
        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_child).text = getString(R.string.s2084).replace("#", mSendData.rsv_chlid)
    }

    private fun showDatePicker(setting: RsvSettingItem) {
        val now = Calendar.getInstance()
        val min = Calendar.getInstance()
        // rsv_start is a lead time in days when the unit is "D" and in hours otherwise; a value
        // that is not a number counts as 0. Example: 2 with unit "D" sets the minimum to two days
        // from now.
        val start = setting.rsv_start.toIntOrNull() ?: 0
        if (setting.rsv_start_unit == "D") min.add(Calendar.DATE, start) else min.add(Calendar.HOUR_OF_DAY, start)
        val max = Calendar.getInstance()
        // The bookable window ends rsv_end days from now, or 30 days when the value is not a
        // number.
        max.add(Calendar.DATE, setting.rsv_end.toIntOrNull() ?: 30)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Holiday strings are read as yyyy-MM-dd and turned into Calendar days for
        // setDisabledDays.
        val holidays = mArrHoliday.mapNotNull { item ->
            format.parse(item.holiday)?.let { date -> Calendar.getInstance().apply { time = date } }
        }
        // The picker opens on today's date, and the min, max and disabled days limit which days
        // can be picked.
        val dialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        dialog.setMinDate(min)
        dialog.setMaxDate(max)
        dialog.setDisabledDays(holidays.toTypedArray())
        dialog.show(supportFragmentManager, "DATE")
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        // Only the year, month and day are set; hour and minute stay at the current time, which
        // neither format below prints.
        cal.set(year, monthOfYear, dayOfMonth)
        mRsvDate = cal
        // The server value uses yyyy-MM-dd with a US locale, so its digits are never localized.
        // The label uses the device locale and shows the weekday.
        mSendData.rsv_date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_date).text = SimpleDateFormat("yyyy.MM.dd (EEE)", Locale.getDefault()).format(cal.time)
        // 요일이 바뀌면 시간을 다시 선택
        mSendData.rsv_time1 = ""
        // Any new date clears the chosen time, since the time list depends on the weekday of the
        // date.
        mSendData.eat_stime = ""
        findViewById<TextView>(R.id.tv_rest_rsv_info_input2_time).text = getString(R.string.s7153)
    }

    // 선택한 날짜의 요일별 예약 가능 시간
    private fun getTimes(setting: RsvSettingItem, cal: Calendar): ArrayList<CommItem> = when (cal.get(Calendar.DAY_OF_WEEK)) {
        // Calendar weekday constants map to the shop's per-day lists; the else branch serves
        // Sunday.
        Calendar.MONDAY -> setting.mon
        Calendar.TUESDAY -> setting.tue
        Calendar.WEDNESDAY -> setting.wed
        Calendar.THURSDAY -> setting.thu
        Calendar.FRIDAY -> setting.fri
        Calendar.SATURDAY -> setting.sat
        else -> setting.sun
    }

    private fun goSelectMember(setting: RsvSettingItem, type: Int) {
        val intent = Intent(this, SelectMemberDialog::class.java)
        intent.putExtra("RSV_MEMBER_MAX", setting.member_max)
        intent.putExtra("RSV_MEMBER_MIN", setting.member_min)
        intent.putExtra("RSV_ADULT", mSendData.rsv_adult)
        intent.putExtra("RSV_CHILD", mSendData.rsv_chlid)
        intent.putExtra("TYPE", type)
        // Request code 300 is the value onActivityResult checks.
        startActivityForResult(intent, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TYPE 0 means the adult row and 1 the child row, as sent by goSelectMember. The returned
        // string must be present, since a missing extra throws. Only its digits are kept, so a
        // value such as "12 x" becomes "12".
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null) {
            // "N 명" 에서 숫자만
            if (data.getIntExtra("TYPE", 0) == 0) mSendData.rsv_adult = data.getStringExtra("RSV_ADULT")!!.filter { it.isDigit() }
            else mSendData.rsv_chlid = data.getStringExtra("RSV_CHILD")!!.filter { it.isDigit() }
            setMember()
        }
    }

    private fun sendReservation() {
        val userName = findViewById<EditText>(R.id.et_rest_rsv_info_input2_user_name).text.toString().trim()
        val snsId = findViewById<EditText>(R.id.et_rest_rsv_info_input2_sns_id).text.toString().trim()
        // The country code is the label text plus the typed field. After a PHONE choice, one of
        // the two is empty, so only the visible one counts.
        val countryCode = findViewById<TextView>(R.id.tv_rest_rsv_info_input2_country_code).text.toString() +
                findViewById<EditText>(R.id.et_rest_rsv_info_input2_country_code).text.toString()
        val phone = findViewById<EditText>(R.id.et_rest_rsv_info_input2_phone).text.toString().trim()

        // Checks run in this order, and the first failure picks the message; 0 means all passed.
        val message = when {
            mSendData.rsv_date.isEmpty() -> R.string.s7152
            mSendData.rsv_time1.isEmpty() -> R.string.s7153
            userName.isEmpty() -> R.string.s7374
            mSendData.sns_type.isEmpty() -> R.string.s7383
            snsId.isEmpty() -> R.string.s7395
            countryCode.isEmpty() -> R.string.s7476
            // Phone validity is decided by StringHelper on the number part only, without the
            // country code.
            !StringHelper.isValidPhoeNumber(phone) -> R.string.s4995
            !findViewById<CheckBox>(R.id.cb_rest_rsv_info_input2_agree).isChecked -> R.string.s7140
            else -> 0
        }
        if (message != 0) {
            ToastHelper.showToast(this, getString(message))
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.showToast(this, getString(R.string.s5143))
            return
        }
        mSendData.user_name = userName
        mSendData.sns_id = snsId
        // The code and number are joined with a dash; for example, "1" and "234" give "1-234", the
        // same form loadSetting splits.
        mSendData.user_phone = "$countryCode-$phone"

        val params = HashMap<String, String>()
        params["user_no"] = config.getLoginInfo(this).no
        // Fields this screen never sets, such as the second and third times, option dates,
        // eat_etime and old_rsv_no, are sent as RestRsvSendDate holds them.
        with(mSendData) {
            params["poi_no"] = poi_no
            params["poi_name"] = poi_name
            params["rsv_date"] = rsv_date
            params["rsv_time1"] = rsv_time1
            params["rsv_time2"] = rsv_time2
            params["rsv_time3"] = rsv_time3
            params["rsv_adult"] = rsv_adult
            params["rsv_chlid"] = rsv_chlid
            params["rsv_option_start_date"] = rsv_option_start_date
            params["rsv_option_end_date"] = rsv_option_end_date
            params["rsv_request_no"] = rsv_request_no
            params["rsv_request_name"] = rsv_request_name
            params["sns_info"] = sns_info
            params["sns_type"] = sns_type
            params["sns_id"] = sns_id
            params["eat_stime"] = eat_stime
            params["eat_etime"] = eat_etime
            params["old_rsv_no"] = old_rsv_no
            params["user_phone"] = user_phone
            params["user_name"] = user_name
        }
        findViewById<View>(R.id.view_progressbar).visibility = View.VISIBLE
        apiService.setRestReservationPro(params).enqueue(object : Callback<CodeItem> {
            override fun onResponse(call: Call<CodeItem>, response: Response<CodeItem>) {
                findViewById<View>(R.id.view_progressbar).visibility = View.GONE
                val item = response.body() ?: return
                ToastHelper.showToast(this@RestRsvInfoInput2, item.message)
                if (item.code == "200") {
                    val intent = Intent(this@RestRsvInfoInput2, RestReservationList::class.java)
                    // CLEAR_TOP reuses a RestReservationList already in the task and closes the
                    // screens above it; finish also removes this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onFailure(call: Call<CodeItem>, t: Throwable) {
                findViewById<View>(R.id.view_progressbar).visibility = View.GONE
                t.printStackTrace()
                ToastHelper.showToast(this@RestRsvInfoInput2, getString(R.string.s5143))
            }
        })
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_rest_rsv_info_input2_back) {
            finish()
            return
        }
        // Every other action needs the shop rules, so taps before loadSetting succeeds do nothing.
        val setting = mSetting ?: return
        when (v?.id) {
            R.id.ll_rest_rsv_info_input2_date -> showDatePicker(setting)
            R.id.ll_rest_rsv_info_input2_time -> {
                val cal = mRsvDate
                // Times require a date first, because the list depends on that date's weekday.
                if (cal == null) ToastHelper.showToast(this, getString(R.string.s7152))
                else CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7153), getTimes(setting, cal)).show(supportFragmentManager, "TIME")
            }
            R.id.ll_rest_rsv_info_input2_adult -> goSelectMember(setting, 0)
            R.id.ll_rest_rsv_info_input2_child -> goSelectMember(setting, 1)
            R.id.ll_rest_rsv_info_input2_request -> {
                // Seat requests are copied into CommItem so that CDialog can list them.
                val list = ArrayList(setting.rsv_request.map { CommItem(it.no, it.name) })
                CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.gourmet_rsv_request), list).show(supportFragmentManager, "REQUEST")
            }
            R.id.ll_rest_rsv_info_input2_sns -> {
                // The first tap loads the list and opens the dialog in loadSns; later taps reuse
                // it.
                if (mArrSNS.isEmpty()) loadSns()
                else CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7383), mArrSNS).show(supportFragmentManager, "SNS")
            }
            R.id.ll_rest_rsv_info_input2_country_code ->
                CDialog.newInstance(CDialog.Flag.FLAG_LIST4, getString(R.string.s7711), mArrTelephone).show(supportFragmentManager, "PHONE")
            R.id.btn_rest_rsv_info_input2_send -> sendReservation()
        }
    }

    override fun onDialogClick(dialog: DialogFragment?) {
        val item = (dialog as CDialog).getReturn()
        when (dialog.tag) {
            "TIME" -> {
                // The chosen time is sent both as rsv_time1 and as eat_stime.
                mSendData.rsv_time1 = item.name
                mSendData.eat_stime = item.name
                findViewById<TextView>(R.id.tv_rest_rsv_info_input2_time).text = item.name
            }
            "REQUEST" -> {
                // The request's number and name are both kept, because sendReservation posts both.
                mSendData.rsv_request_no = item.no
                mSendData.rsv_request_name = item.name
                findViewById<TextView>(R.id.tv_rest_rsv_info_input2_request).text = item.name
            }
            "SNS" -> {
                // The messenger code becomes sns_type and its name becomes sns_info;
                // sendReservation checks sns_type.
                mSendData.sns_type = item.no
                mSendData.sns_info = item.name
                findViewById<TextView>(R.id.tv_rest_rsv_info_input2_sns).text = item.name
            }
            "PHONE" -> {
                // 번호가 없는 항목은 직접 입력
                val tvCode = findViewById<TextView>(R.id.tv_rest_rsv_info_input2_country_code)
                val etCode = findViewById<EditText>(R.id.et_rest_rsv_info_input2_country_code)
                // A null number becomes empty label text.
                tvCode.text = item.no ?: ""
                // A blank number hides the label and shows the input field, so the user types the
                // code.
                tvCode.visibility = if (item.no.isNullOrBlank()) View.GONE else View.VISIBLE
                etCode.visibility = if (item.no.isNullOrBlank()) View.VISIBLE else View.GONE
                // The typed field is cleared on every choice, so old input never joins a newly
                // chosen code.
                etCode.setText("")
                if (item.no.isNullOrBlank()) etCode.requestFocus()
            }
        }
    }
}

/*
 * Lets the user edit the booker details of a restaurant reservation (name, SNS type and ID, and a
 * phone number with country code) in an activity styled as a dimmed dialog. onCreate fills the
 * fields from intent extras, then initView builds two Retrofit clients and wires every clickable
 * view to one shared listener, and then the country-code list starts loading. The country code and
 * SNS type are picked from CDialog lists, and their selections come back through onDialogClick.
 * Confirm checks the fields in a fixed order and then calls loadRsvInfoEdit. A "200" reply reopens
 * RestReservationList and closes this screen.
 */
package com.seldafen.surf.gourmet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.seldafen.surf.Main.activity.OnSingleClickListener
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.config.Config
import com.seldafen.surf.app.widget.ClearEditText
import com.seldafen.surf.dialog.CDialog
import com.seldafen.surf.dialog.CDialogReturnItem
import com.seldafen.surf.gourmet.adapter.item.CodeResponse2
import com.seldafen.surf.network.IApiService
import com.seldafen.surf.tour.adapter.item.CodeItem
import com.seldafen.surf.util.NetworkUtils
import com.seldafen.surf.util.helper.StringHelper
import com.seldafen.surf.util.helper.ToastHelper

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implements CDialog.CDialogListener so that selections made in the list dialogs shown here are
 * delivered to onDialogClick.
 */
class RestRsvInfoEditDialog : FragmentActivity(), CDialog.CDialogListener {

    /**
     * Client for the first base URL, used for the reservation update and the telephone list; null
     * until initView runs, and dereferenced with !! afterwards.
     */
    private var apiService: IApiService? = null
    /**
     * Client for the second base URL, used only by loadSns; also assigned in initView.
     */
    private var apiService2: IApiService? = null
    /**
     * Filled asynchronously by loadTelephoneApi3 and stays empty until that response arrives, so a
     * country-code tap before then opens an empty list.
     */
    private var mArrTelephone: ArrayList<CommItem> = ArrayList()
    /**
     * An empty list means "not loaded yet": the SNS row click uses size 0 to decide whether to
     * call loadSns first.
     */
    private var mArrSNS: ArrayList<CommItem> = ArrayList()
    /**
     * Sent as rsv_no; stays "" when the intent has no extras.
     */
    private var mStrRsvNo = ""
    /**
     * Starts from the extras and is replaced by returnItem.no when an SNS entry is picked; sent as
     * sns_type.
     */
    private var mStrSnsType = ""
    private var mStrSnsTypeName = ""
    private var mStrSnsId = ""
    private var mStrUserName = ""
    private var mStrCountryCode = ""
    private var mStrUserPhone = ""
    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView in onCreate.
     */
    private val ClearEditText_rest_rsv_info_edit_user_name by lazy { findViewById<ClearEditText>(R.id.ClearEditText_rest_rsv_info_edit_user_name) }
    private val ClearEditText_rest_rsv_info_edit_sns_id by lazy { findViewById<ClearEditText>(R.id.ClearEditText_rest_rsv_info_edit_sns_id) }
    private val ClearEditText_rest_rsv_info_edit_phone by lazy { findViewById<ClearEditText>(R.id.ClearEditText_rest_rsv_info_edit_phone) }
    private val tv_rest_rsv_info_edit_sns by lazy { findViewById<TextView>(R.id.tv_rest_rsv_info_edit_sns) }
    private val tv_rest_rsv_info_edit_country_code by lazy { findViewById<TextView>(R.id.tv_rest_rsv_info_edit_country_code) }
    private val et_rest_rsv_info_edit_country_code by lazy { findViewById<EditText>(R.id.et_rest_rsv_info_edit_country_code) }
    private val ll_rest_rsv_info_edit_country_code by lazy { findViewById<View>(R.id.ll_rest_rsv_info_edit_country_code) }
    private val ll_rest_rsv_info_edit_sns by lazy { findViewById<View>(R.id.ll_rest_rsv_info_edit_sns) }
    private val btn_rest_rsv_info_edit_cancel by lazy { findViewById<View>(R.id.btn_rest_rsv_info_edit_cancel) }
    private val btn_rest_rsv_info_edit_confirm by lazy { findViewById<View>(R.id.btn_rest_rsv_info_edit_confirm) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh LayoutParams replaces all window attributes and dims whatever lies behind this
        // activity to 80%.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        window.attributes = params

        setContentView(R.layout.activity_rest_rsv_info_edit)

        val intent = getIntent()
        val bundle = intent.extras
        // Without extras all fields stay blank and the reservation number stays "".
        if (bundle != null){
            mStrRsvNo = bundle.getString("RSV_NO", "")
            mStrSnsType = bundle.getString("sns_type", "")
            mStrSnsTypeName = bundle.getString("sns_type_name", "")
            mStrSnsId = bundle.getString("sns_id", "")
            mStrUserName = bundle.getString("user_name", "")
            mStrUserPhone = bundle.getString("user_phone", "")

            ClearEditText_rest_rsv_info_edit_user_name.edit_text.setText(mStrUserName)
            tv_rest_rsv_info_edit_sns.text = mStrSnsTypeName
            ClearEditText_rest_rsv_info_edit_sns_id.edit_text.setText(mStrSnsId)
            // stored phone number has the form "<country code>-<number>"
            if(mStrUserPhone.contains("-")){
                // Splits on every dash, so "82-1012345678" gives "82" for the label and
                // "1012345678" for the field; a number without a dash leaves both phone fields
                // blank.
                val sp = mStrUserPhone.split("-")
                tv_rest_rsv_info_edit_country_code.text = sp[0]
                ClearEditText_rest_rsv_info_edit_phone.edit_text.setText(sp[1])
            }
        }

        // Order matters: initView assigns apiService, which loadTelephoneApi3 dereferences with
        // !!.
        initView()
        loadTelephoneApi3()
    }

    private fun initView() {
        // Two clients with different base URLs, both converting JSON with Gson; retrofit0 backs
        // apiService and retrofit2 backs apiService2.
        val retrofit0 = Retrofit.Builder()
            .baseUrl("https://tour-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val retrofit2 = Retrofit.Builder()
            .baseUrl("https://code-api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiService  = retrofit0.create(IApiService::class.java)
        apiService2 = retrofit2.create(IApiService::class.java)

        // TextView.setTextSize(float) takes scaled pixels, so each inner field is set to 14sp.
        ClearEditText_rest_rsv_info_edit_user_name.edit_text.textSize = 14f
        ClearEditText_rest_rsv_info_edit_sns_id.edit_text.textSize = 14f
        ClearEditText_rest_rsv_info_edit_phone.edit_text.textSize = 14f

        // All seven views share one listener, which picks the action by comparing the clicked
        // view's reference.
        ll_rest_rsv_info_edit_country_code.setOnClickListener(onSingleClickListener)
        ll_rest_rsv_info_edit_sns.setOnClickListener(onSingleClickListener)
        ClearEditText_rest_rsv_info_edit_user_name.btn_clear.setOnClickListener(onSingleClickListener)
        ClearEditText_rest_rsv_info_edit_sns_id.btn_clear.setOnClickListener(onSingleClickListener)
        ClearEditText_rest_rsv_info_edit_phone.btn_clear.setOnClickListener(onSingleClickListener)
        btn_rest_rsv_info_edit_cancel.setOnClickListener(onSingleClickListener)
        btn_rest_rsv_info_edit_confirm.setOnClickListener(onSingleClickListener)
    }

    private fun loadRsvInfoEdit(){
        // When offline, only a toast is shown and no request is sent.
        val connected = NetworkUtils.isConnected(this)
        if (connected) {

            val call = HashMap<String, String>()
            call["rsv_no"] = mStrRsvNo
            call["sns_type"] = mStrSnsType
            call["sns_id"] = ClearEditText_rest_rsv_info_edit_sns_id.text.toString()
            call["user_name"] = ClearEditText_rest_rsv_info_edit_user_name.text.toString()
            // Builds "<code>-<number>" in the same shape that onCreate splits; the code comes from
            // the label, or from the manual field when the label is blank. A blank label, "1"
            // typed in the manual field and phone "2025550100" give "1-2025550100".
            call["user_phone"] = "${tv_rest_rsv_info_edit_country_code.text.ifBlank { et_rest_rsv_info_edit_country_code.text }}-${ClearEditText_rest_rsv_info_edit_phone.edittextGetText()}"

            // The user number comes from the stored login info, not from the intent.
            val mLoginItem = Config.getInstance().getLoginInfo(this)
            call["user_no"] = mLoginItem.no

            apiService!!.seRestReservationInfoUpdate(call)
                .enqueue(object : Callback<CodeItem?> {
                    override fun onResponse(call: Call<CodeItem?>, response: Response<CodeItem?>) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                    // Only body code "200" counts as success; a non-2xx reply, a
                                    // null body or any other code leaves the screen open with no
                                    // message.
                                    if (body.code == "200"){
                                        ToastHelper.showToast(this@RestRsvInfoEditDialog, "예약자정보를 수정했습니다.")
                                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                        // RestReservationList to the front and removes the
                                        // activities above it; finish then closes this one as
                                        // well.
                                        var intent = Intent(this@RestRsvInfoEditDialog, RestReservationList::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(intent)

                                        finish()
                                    }
                            }
                        }
                    }

                    // Transport failures, such as no response or a parse error, land here and show
                    // the shared network message.
                    override fun onFailure(call: Call<CodeItem?>, t: Throwable) {
                        t.printStackTrace()
                        ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s5143))
                    }
                })
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadTelephoneApi3() {
        val connected = NetworkUtils.isConnected(this)
        if (connected) {
            // The language code is uppercased with the default locale for this endpoint, unlike
            // the SNS code request below.
            val call: Call<ArrayList<CommItem>> = apiService!!.getTelephoneApi2(AppController().getLangCode(this).uppercase(Locale.getDefault()))
            call.enqueue(object : Callback<ArrayList<CommItem>?> {
                override fun onResponse(
                    call: Call<ArrayList<CommItem>?>,
                    response: Response<ArrayList<CommItem>?>,
                ) {
                    if (response.isSuccessful) {
                        if (response.isSuccessful) {
                            // Reset before reading the body, so a successful reply with a null
                            // body leaves an empty list.
                            mArrTelephone = ArrayList()
                            response.body()?.let {
                                mArrTelephone = response.body()!!
                                // preselect the Korean country code (+82)
                                for (index in 0 until mArrTelephone.size){
                                    // Only the first entry with code "82" is flagged; break stops
                                    // the search there.
                                    if (mArrTelephone[index].code == "82"){
                                        mArrTelephone[index].isSelect = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ArrayList<CommItem>?>, t: Throwable) {
                    t.printStackTrace()
                    ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s5143))
                }
            })
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadSns() {
        val connected = NetworkUtils.isConnected(this)
        if (connected) {
            // Requests a fixed code group in the current language; the reply fills the SNS list
            // that the picker shows.
            val call: Call<CodeResponse2> = apiService2!!.getCode("56117", AppController().getLangCode(this))
            call.enqueue(object : Callback<CodeResponse2?> {
                override fun onResponse(
                    call: Call<CodeResponse2?>,
                    response: Response<CodeResponse2?>,
                ) {
                    if (response.isSuccessful) {
                        val data: CodeResponse2? = response.body()
                        if (data != null) {
                            // A null body keeps the previous list, and the picker below is still
                            // opened with it.
                            mArrSNS = data.list
                        }
                        // Opened from the callback, so the picker appears after the first load
                        // without a second tap.
                        CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7383), mArrSNS)
                            .show(supportFragmentManager, "LIST")
                    }
                }

                override fun onFailure(call: Call<CodeResponse2?>, t: Throwable) {
                    t.printStackTrace()
                    ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s5143))
                }
            })
        } else {
            // When offline, this path shows a text dialog instead of the toast used by the other
            // two requests.
            CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s2944), getString(R.string.s5143))
                .show(supportFragmentManager, "TEXT2")
        }
    }

    override fun onDialogClick(dialog: DialogFragment?) {
        // Casts without checking, so every dialog that reports back to this listener has to be a
        // CDialog.
        val returnItem: CDialogReturnItem = (dialog as CDialog).getReturn()
        when (returnItem.flag) {
            // SNS pick: the label shows the chosen name, and its no becomes the sns_type sent on
            // confirm.
            CDialog.Flag.FLAG_LIST2 -> {
                tv_rest_rsv_info_edit_sns.text = returnItem.name
                mStrSnsType = returnItem.no
            }

            CDialog.Flag.FLAG_LIST4 -> {
                // an entry without a code switches to manual country code input
                if (returnItem.no?.isBlank() == false){
                    tv_rest_rsv_info_edit_country_code.visibility = View.VISIBLE
                    et_rest_rsv_info_edit_country_code.visibility = View.GONE
                }else{
                    tv_rest_rsv_info_edit_country_code.visibility = View.GONE
                    et_rest_rsv_info_edit_country_code.visibility = View.VISIBLE
                    et_rest_rsv_info_edit_country_code.imeOptions = EditorInfo.IME_ACTION_NEXT
                    et_rest_rsv_info_edit_country_code.requestFocus()
                }
                // Runs in both branches, so a blank code leaves the label blank; confirm and
                // loadRsvInfoEdit then read the manual field instead.
                tv_rest_rsv_info_edit_country_code.text = returnItem.no
            }
            else -> {}
        }
    }

    /**
     * One handler for all clickable views, matched by reference equality (===) against the lazily
     * resolved views.
     */
    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            if (v === ClearEditText_rest_rsv_info_edit_user_name.btn_clear) {
                ClearEditText_rest_rsv_info_edit_user_name.textClear()
            } else if (v === ClearEditText_rest_rsv_info_edit_sns_id.btn_clear) {
                ClearEditText_rest_rsv_info_edit_sns_id.textClear()
            } else if (v === ClearEditText_rest_rsv_info_edit_phone.btn_clear) {
                ClearEditText_rest_rsv_info_edit_phone.textClear()
            } else if (v === ll_rest_rsv_info_edit_country_code) {
                CDialog.newInstance(CDialog.Flag.FLAG_LIST4, getString(R.string.s7711), mArrTelephone)
                    .show(supportFragmentManager, "LIST2")
            } else if (v === ll_rest_rsv_info_edit_sns) {
                // The first tap fetches the list, and loadSns opens the picker itself on success,
                // so the handler returns here.
                if (mArrSNS.size == 0){
                    loadSns()
                    return
                }
                CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7383), mArrSNS)
                    .show(supportFragmentManager, "LIST")
            } else if (v === btn_rest_rsv_info_edit_cancel) {
                finish()
            } else if (v === btn_rest_rsv_info_edit_confirm){
                val userName = ClearEditText_rest_rsv_info_edit_user_name.edittextGetText()

                // Checks run in order: name, SNS type label, SNS ID, country code, then phone
                // format. The first check that fails shows its own toast and no request is sent.
                if (userName.isEmpty().not()){
                    if (tv_rest_rsv_info_edit_sns.text.toString().isNotEmpty()){
                        val snsID = ClearEditText_rest_rsv_info_edit_sns_id.edittextGetText()
                        if (snsID.isEmpty().not()){
                            // Either the picked code in the label or a manually typed code
                            // satisfies this check.
                            if (tv_rest_rsv_info_edit_country_code.text.toString().isNotEmpty()
                                || et_rest_rsv_info_edit_country_code.text.toString().isNotEmpty()
                            ){
                                // Phone format is judged by StringHelper on the number field
                                // alone, without the country code.
                                if (StringHelper.isValidPhoeNumber(ClearEditText_rest_rsv_info_edit_phone.edittextGetText())){
                                    loadRsvInfoEdit()
                                }else{
                                    ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s4995))
                                }

                            }else {
                                ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s7476))
                            }
                        }else{
                            ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s7395))
                        }
                    }else{
                        ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s7383))
                    }
                }else{
                    ToastHelper.showToast(this@RestRsvInfoEditDialog, getString(R.string.s7374))
                }
            }
        }
    }
}

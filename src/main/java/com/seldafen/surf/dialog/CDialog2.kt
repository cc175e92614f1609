/*
 * newInstance sets the mode flag, title and listener on a new CDialog2. onAttach keeps the host
 * activity, and onCreateDialog then builds an AlertDialog with DialogTheme2 from it. The builder
 * goes through initView and then initButton before create(), and both return it as given.
 */
package com.seldafen.surf.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.util.helper.StringHelper

class CDialog2 : DialogFragment(), DialogInterface.OnClickListener{
    //factory method
    fun newInstance(flag : Flag, strTitle: String, listener: CDialogListener) : CDialog2 {
        val dialog = CDialog2()
        dialog.mFlag = flag
        dialog.mStrTitle = strTitle
        dialog.mListener = listener

        return dialog
    }

    //Enum Flag
    enum class Flag{
        FLAG_LIST
        ,FLAG_RADIOBUTTON
    }

    private var mFlag : Flag? = null
    private var mListener: CDialogListener? = null
    private var mAct: AppCompatActivity? = null
    private var mStrTitle = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is cast to AppCompatActivity, so the fragment must be attached to one or the
        // cast throws.
        mAct = (context ?: AppController.getGlobalApplicationContext()) as AppCompatActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This relies on the activity stored in onAttach, so the dialog can only be built after
        // attachment.
        val builder = AlertDialog.Builder(mAct, R.style.DialogTheme2)

        //제목
        if(mStrTitle.isNotEmpty()){
            // The title is set only when it is non-empty, and it first goes through
            // StringHelper.setTextHtml.
            builder.setTitle(StringHelper.setTextHtml(mStrTitle))
        }
        
        // Create the AlertDialog object and return it
        return initButton(initView(builder)).create()
    }

    private fun initView(builder : AlertDialog.Builder) : AlertDialog.Builder{
        // A null flag, such as on an instance not made through newInstance, falls into the empty
        // null branch.
        when(mFlag){
            Flag.FLAG_LIST ->{

            }


            Flag.FLAG_RADIOBUTTON -> {

            }
            null -> {}
        }
        return builder
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        TODO("not implemented")
    }

    private fun initButton(builder : AlertDialog.Builder) : AlertDialog.Builder{
        return builder
    }

}

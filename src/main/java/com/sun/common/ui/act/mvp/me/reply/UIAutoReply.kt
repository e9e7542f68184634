/*
 * Runs the screen where four auto-reply texts are edited and auto-reply is switched on or off,
 * acting as the view half of a presenter pair. initViews wires each of the four editors the same
 * way through bindEditor, and initData builds the presenter and asks it to load the saved
 * settings, which come back through showAutoReply. The boolean passed to showSwitchState means
 * "switched off": true greys out and clears every editor and disables submit. The switch and
 * submit listeners call back into this activity, and submit hands a filled bean to the presenter.
 */
package com.sun.common.ui.act.mvp.me.reply

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.sun.common.model.AutoReplyBean
import `in`.videocall.hara.R
import vn.luongvo.widget.iosswitchview.SwitchView
import app.ui.base.ToolbarActivity
import app.ui.dialog.DialogHelper
import app.autoreply.presenter.AutoReplyActions
import app.autoreply.presenter.AutoReplyPresenter
import app.autoreply.presenter.AutoReplyInputTouchListener
import app.autoreply.presenter.AutoReplySubmitListener
import app.autoreply.presenter.AutoReplyEditClickListener
import app.autoreply.presenter.AutoReplySwitchListener
import app.autoreply.presenter.AutoReplyFocusListener
import app.autoreply.presenter.AutoReplyTextWatcher
import app.autoreply.presenter.AutoReplyView
import app.autoreply.presenter.ClearTextOnClick
import app.util.TextViewUtils
import app.util.ToastUtils
import app.util.ViewUtils

class UIAutoReply : ToolbarActivity(), AutoReplyView {

    /**
     * Assigned only in setPresenter; any use before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AutoReplyActions
    private lateinit var mRootView: View
    private lateinit var mSwitchText: TextView
    private lateinit var mEditA: EditText
    private lateinit var mEditB: EditText
    private lateinit var mEditC: EditText
    private lateinit var mEditD: EditText
    private lateinit var mSubmitView: View
    /**
     * Created in initViews, so showLoading and dismissLoading must not run before initViews.
     */
    private lateinit var mLoadingDialog: DialogFragment
    private lateinit var mSwitchView: SwitchView


    override fun getLayoutId(): Int = R.layout.cnactivity_auto_reply

    /**
     * Fits content below the system bars, uses dark status bar icons, and lets the bar library
     * resize the layout when the keyboard opens.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init()
    }

    companion object {

        fun startActivity(context: Context) {
            context.startActivity(
                    Intent(context, UIAutoReply::class.java))
        }

    }

    override fun initViews() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.auto_reply)
        // Only keeps the dialog here; showLoading and dismissLoading reuse this same instance.
        mLoadingDialog = DialogHelper.showLoadingDialog(this, resources.getString(R.string.dialog_loading_waiting))
        setupNotices()
        mRootView = findViewById<View>(R.id.root_view)
        mEditA = findViewById<EditText>(R.id.edit_a)
        mEditB = findViewById<EditText>(R.id.edit_b)
        mEditC = findViewById<EditText>(R.id.edit_c)
        mEditD = findViewById<EditText>(R.id.edit_d)
        // The four calls differ only in the view ids of their group (a, b, c, d); a new editor
        // needs its own edit, length, icon, clear and mask ids.
        bindEditor(
                mEditA,
                findViewById<View>(R.id.edit_length_a) as TextView,
                findViewById<View>(R.id.ic_edit_a),
                findViewById(R.id.clear_a))
        bindEditor(
                mEditB,
                findViewById<View>(R.id.edit_length_b) as TextView,
                findViewById<View>(R.id.ic_edit_b),
                findViewById(R.id.clear_b))
        bindEditor(
                mEditC,
                findViewById<View>(R.id.edit_length_c) as TextView,
                findViewById<View>(R.id.ic_edit_c),
                findViewById(R.id.clear_c))
        bindEditor(
                mEditD,
                findViewById<View>(R.id.edit_length_d) as TextView,
                findViewById<View>(R.id.ic_edit_d),
                findViewById(R.id.clear_d))
        mSubmitView = findViewById(R.id.submit)
        mSubmitView.setOnClickListener(AutoReplySubmitListener(this))
        mSwitchView = findViewById(R.id.switch_auto_reply)
        mSwitchView.setOnCheckedChangeListener(AutoReplySwitchListener(this))
        mSwitchText = findViewById(R.id.switch_text)
    }

    /**
     * mPresenter is only set through setPresenter, so loadAutoReply works only if building
     * AutoReplyPresenter with this view has already led to that call.
     */
    override fun initData(savedInstanceState: Bundle?) {
        AutoReplyPresenter(this)
        mPresenter.loadAutoReply()
    }

    override fun setPresenter(presenter: AutoReplyActions) {
        this.mPresenter = presenter
    }

    /**
     * Called with the loaded settings; it shows the root view, fills each editor, then applies the
     * switch state.
     */
    override fun showAutoReply(autoReplyBean: AutoReplyBean) {
        mRootView.visibility = View.VISIBLE
        // A non-empty text hides the pencil icon, while an empty one shows the icon and hides the
        // clear button, so an empty field offers only the edit action.
        if (!TextUtils.isEmpty(autoReplyBean.contentA)) {
            findViewById<View>(R.id.ic_edit_a).visibility = View.GONE
            mEditA.setText(autoReplyBean.contentA)
        } else {
            findViewById<View>(R.id.ic_edit_a).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_a).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentB)) {
            findViewById<View>(R.id.ic_edit_b).visibility = View.GONE
            mEditB.setText(autoReplyBean.contentB)
        } else {
            findViewById<View>(R.id.ic_edit_b).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_b).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentC)) {
            findViewById<View>(R.id.ic_edit_c).visibility = View.GONE
            mEditC.setText(autoReplyBean.contentC)
        } else {
            findViewById<View>(R.id.ic_edit_c).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_c).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(autoReplyBean.contentD)) {
            findViewById<View>(R.id.ic_edit_d).visibility = View.GONE
            mEditD.setText(autoReplyBean.contentD)
        } else {
            findViewById<View>(R.id.ic_edit_d).visibility = View.VISIBLE
            findViewById<View>(R.id.clear_d).visibility = View.GONE
        }
        // replyType 2 means auto reply is switched off
        when (autoReplyBean.replyType) {
            2 -> {
                showSwitchState(true)
                mSwitchView.setChecked(false)
            }
            else -> {
                showSwitchState(false)
                mSwitchView.setChecked(true)
            }
        }

    }


    // 切换自动回复功能
    override fun showSwitchState(isSwitch: Boolean) {
        // The switch shows the opposite of the flag: isSwitch true (off) unchecks it.
        mSwitchView.setChecked(!isSwitch)
        // The icon view is cast to TextView here but used as a plain View in bindEditor, so each
        // ic_edit_* id must be a TextView in the layout.
        setEditorState(
                isSwitch, mEditA,
                findViewById(R.id.edit_mask_a),
                findViewById<View>(R.id.edit_length_a) as TextView,
                findViewById<View>(R.id.ic_edit_a) as TextView
        )
        setEditorState(
                isSwitch, mEditB,
                findViewById(R.id.edit_mask_b),
                findViewById<View>(R.id.edit_length_b) as TextView,
                findViewById<View>(R.id.ic_edit_b) as TextView
        )
        setEditorState(
                isSwitch, mEditC,
                findViewById(R.id.edit_mask_c),
                findViewById<View>(R.id.edit_length_c) as TextView,
                findViewById<View>(R.id.ic_edit_c) as TextView
        )
        setEditorState(
                isSwitch, mEditD,
                findViewById(R.id.edit_mask_d),
                findViewById<View>(R.id.edit_length_d) as TextView,
                findViewById<View>(R.id.ic_edit_d) as TextView
        )

        // While off, submit cannot be clicked and gets a flat grey color; turning back on restores
        // the shaped drawable, because a color set on the background replaces that drawable.
        if (isSwitch) {
            mSubmitView.isEnabled = false
            mSubmitView.setBackgroundColor(ContextCompat.getColor(this, R.color.chtauto_reply_submit_grey))
            mSwitchText.text = getString(R.string.auto_reply_turn_on)
        } else {
            mSubmitView.isEnabled = true
            mSubmitView.background = ContextCompat.getDrawable(this, R.drawable.ccrshape_btn)
            mSwitchText.text = getString(R.string.auto_reply_turn_off)
        }
    }

    override fun dismissLoading() {
        mLoadingDialog.dismiss()
    }

    override fun showLoading() {
        // The activity's local class name serves as the fragment tag.
        mLoadingDialog.show(supportFragmentManager, localClassName)
    }

    /**
     * Reached after a successful save: shows the success toast and closes the screen.
     */
    override fun showReplyEditor() {
        ToastUtils.showToastResId(R.string.submit_success)
        finish()
    }

    /**
     * Only the message reaches the user; the code is ignored, and msg may be null.
     */
    override fun onError(code: Int, msg: String?) {
        ToastUtils.showToast(msg)
    }


    /**
     * Builds a fresh bean from the trimmed editor texts and saves it only if all four are
     * non-empty. Example: an editor holding "   " trims to "", so the toast shows and the
     * presenter is not called.
     */
    fun submit() {
        val autoReplyBean = AutoReplyBean()
        autoReplyBean.contentA = mEditA.text.toString().trim()
        autoReplyBean.contentB = mEditB.text.toString().trim()
        autoReplyBean.contentC = mEditC.text.toString().trim()
        autoReplyBean.contentD = mEditD.text.toString().trim()
        if (!TextUtils.isEmpty(autoReplyBean.contentA)
                && !TextUtils.isEmpty(autoReplyBean.contentB)
                && !TextUtils.isEmpty(autoReplyBean.contentC)
                && !TextUtils.isEmpty(autoReplyBean.contentD)) {
            mPresenter.saveAutoReply(autoReplyBean)
        } else {
            ToastUtils.showToastResId(R.string.auto_reply_submit_disable)
        }

    }

    private fun setupNotices() {
        // Notices use size 14 and contents use size 18 in formatText; notice 3 also gets the app
        // name as a format argument.
        findViewById<TextView>(R.id.notice_1).text = TextViewUtils.formatText(getString(R.string.auto_reply_notice_1), 14)
        findViewById<TextView>(R.id.notice_2).text = TextViewUtils.formatText(getString(R.string.auto_reply_notice_2), 14)
        findViewById<TextView>(R.id.notice_3).text = TextViewUtils.formatText(getString(R.string.auto_reply_notice_3, getString(R.string.app_name)), 14)
        findViewById<TextView>(R.id.notice_4).text = TextViewUtils.formatText(getString(R.string.auto_reply_notice_4), 14)

        findViewById<TextView>(R.id.content_1).text = TextViewUtils.formatText(getString(R.string.auto_reply_content_1), 18)
        findViewById<TextView>(R.id.content_2).text = TextViewUtils.formatText(getString(R.string.auto_reply_content_2), 18)
        findViewById<TextView>(R.id.content_3).text = TextViewUtils.formatText(getString(R.string.auto_reply_content_3), 18)
        findViewById<TextView>(R.id.content_4).text = TextViewUtils.formatText(getString(R.string.auto_reply_content_4), 18)

        // for html
        findViewById<TextView>(R.id.content_eg_1).text = HtmlCompat.fromHtml(getString(R.string.auto_reply_content_eg_1), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.content_eg_2).text = HtmlCompat.fromHtml(getString(R.string.auto_reply_content_eg_2), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.content_eg_3).text = HtmlCompat.fromHtml(getString(R.string.auto_reply_content_eg_3), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
        findViewById<TextView>(R.id.content_eg_4).text = HtmlCompat.fromHtml(getString(R.string.auto_reply_content_eg_4), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)


    }

    /**
     * Wires one editor group: touch handling, focus changes that involve the pencil icon, a text
     * watcher that updates the length label and the clear and pencil views, clearing on the clear
     * view, and editing through the pencil.
     */
    private fun bindEditor(
            editText: EditText,
            len: TextView,
            edit: View,
            clear: View) {

        setTouchListener(editText)
        setFocusListener(editText, edit)
        addTextWatcher(editText, len, edit, clear)
        clear.setOnClickListener(ClearTextOnClick(editText))
        edit.setOnClickListener(AutoReplyEditClickListener(editText))
    }

    private fun addTextWatcher(editText: EditText, len: TextView, edit: View, clear: View) {

        // The watcher receives this activity along with the four views, so it can call back into
        // the screen as text changes.
        val textWatcher = AutoReplyTextWatcher(this, editText, clear, edit, len)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * The touch listener is given the EditText itself, and the lint check for performClick on
     * custom touch handling is suppressed here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener(editText: EditText) {
        editText.setOnTouchListener(AutoReplyInputTouchListener(editText))
    }

    private fun setFocusListener(editText: EditText, edit: View) {
        editText.onFocusChangeListener = AutoReplyFocusListener(editText, edit)
    }

    /**
     * state true is the switched-off look: the text is emptied, input is disabled, the mask and
     * icon turn grey and the length label is hidden. false restores the colored border, enables
     * input and shows the length label.
     */
    private fun setEditorState(
            state: Boolean,
            edit: EditText,
            mask: View,
            lengthView: TextView,
            editIconView: TextView) {

        if (state) {
            // 关闭状态
            edit.setText("")
            mask.setBackgroundResource(R.drawable.cnshape_grey_border_1_radius_2)
            edit.isEnabled = false
            editIconView.setTextColor(ContextCompat.getColor(this, R.color.cgauto_reply_grey))
            ViewUtils.setDrawable(editIconView, R.drawable.cjric_edit_grey)
            // The icon stays clickable only while the editor is disabled, and in the on state it
            // is made not clickable.
            editIconView.isClickable = true
            lengthView.visibility = View.GONE
        } else {
            // 开启状态
            mask.setBackgroundResource(R.drawable.cfshape_fuchsia_border_1_radius_2)
            edit.isEnabled = true
            editIconView.setTextColor(ContextCompat.getColor(this, R.color.cbauto_reply_enable))
            ViewUtils.setDrawable(editIconView, R.drawable.ctic_edit)
            editIconView.isClickable = false
            lengthView.visibility = View.VISIBLE
        }
    }


}

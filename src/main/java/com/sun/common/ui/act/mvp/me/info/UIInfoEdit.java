/*
 * Lets the user edit their profile: nickname, birthday, country, city, language, an about text and
 * a grid of photos, one of which can be marked as the head image. The launch extra edit_type
 * changes behaviour: type 2 shows a skip menu item and opens UIMain after finish, types 2 and 3
 * skip the completeness checks, and the value is appended to most analytics events. The profile
 * arrives through showPersonalInfo, which rebuilds the photo grid and fills the views, and
 * showHeaders appends photo items to the grid. Photos go from camera or gallery into one cache
 * file, through UIAvatarUpload, and come back as a path that addHeadPath puts into the grid.
 * Submitting validates input and hands the grid items to the presenter; the hideLoading callback
 * then sends the field values, and showLoading logs success and closes the page.
 */
package com.sun.common.ui.act.mvp.me.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.hadcn.keyboard.view.HadEditText;

import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.InfoEditListBean;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.ui.act.UIAvatarUpload;
import com.sun.common.ui.act.UIChooseCountry;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.me.settings.language.UILanguageChoose;
import com.sun.common.widgets.easyrecyclerview.EasyRecyclerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.videocall.hara.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.analytics.Analytics;
import app.startup.image.AppConstants;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.infoedit.AvatarItemClickListener;
import app.infoedit.BirthdayPickerListener;
import app.infoedit.CameraClickListener;
import app.infoedit.CaptionWatcher;
import app.core.common.screen.act.mvp.me.info.CityWatcher;
import app.infoedit.InfoEditPresenter2;
import app.infoedit.InfoEditPresenter;
import app.infoedit.InfoEditView;
import app.infoedit.NicknameWatcher;
import app.infoedit.NonScrollableGridLayoutManager;
import app.infoedit.PhotoSourceListener;
import app.infoedit.SubmitClickListener;
import app.ui.adapter.InfoEditHeaderAdapter;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.DialogHelper;
import app.ui.grid.FullSideBorderDrawable;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.ToastUtils;
import app.util.ViewUtils;
import com.tools.log.Logger;

/**
 * desc   : 个人信息编辑页
 */
public class UIInfoEdit extends ToolbarActivity implements InfoEditView, View.OnClickListener, View.OnFocusChangeListener {

    // 昵称
    public TextView nicknameEdit;
    // 国籍
    public TextView countryText;
    // 国籍提示
    public TextView countryNoticeText;
    // 城市
    public EditText cityEdit;
    // ID
    public TextView idText;
    // 性别
    public TextView genderText;
    // 提交按钮
    public TextView participateText;
    // 关于您信息的编辑框
    public HadEditText edt_content;
    // 关于您的头部图标
    public RelativeLayout headContainer;
    // 生日
    public TextView birthdayText;
    // num
    public TextView numText;
    // nicknameLength
    public TextView nicknameLengthText;
    // addressNum
    public TextView addressNumText;
    // 显示头部的列表
    public EasyRecyclerView headerList;
    // 头部图像
    public ImageView headImage;
    // headerAdapter
    public InfoEditHeaderAdapter headerAdapter;

    // 编辑类型，由启动 Intent 的 edit_type 传入
    public int editType = 3;

    /**
     * Options menu kept from onCreateOptionsMenu so updateMenuVisibility can toggle its first
     * item; it is null until the menu is inflated.
     */
    public Menu menu;

    // 存放临时图片地址的File
    public File tempPhotoFile;
    /**
     * Code of the country picked in UIChooseCountry; hideLoading sends it lowercased together with
     * the shown name, but only when countryChosen is set.
     */
    public String countryCode;
    // 个人信息
    public PersonalInfoResponse data;
    /**
     * Presenter received in setPresenter; data requests and submits go through it, and it is
     * released in onDestroy.
     */
    public InfoEditPresenter2 presenter;
    /**
     * Set when addHeadPath puts a new photo into the grid; listener classes read and write it
     * through the static accessors.
     */
    public boolean headAdded;
    /**
     * When true, the next photo added by addHeadPath is also selected as the head image;
     * checkInput sets it when it opens the picker because no photo exists yet.
     */
    public boolean isHead;

    /**
     * Loading dialog, created on first use by onComplete and reused afterwards.
     */
    public DialogFragment dialog;
    /**
     * Grid size captured when the picker opens; addHeadPath compares it with 8 to choose between
     * inserting a photo and filling the last slot.
     */
    public int headCount;
    /**
     * Language code sent with the profile; it starts from the account and is replaced by the code
     * returned from the language screen.
     */
    public String languageCode;

    // 供其他包中的监听器、回调类访问的静态方法
    public static EditText getCityEdit(UIInfoEdit edit) {
        return edit.cityEdit;
    }

    public static void pickPhoto(UIInfoEdit edit) {
        edit.showPhotoPicker();
    }

    public static HadEditText getContentEdit(UIInfoEdit edit) {
        return edit.edt_content;
    }

    public static TextView getNumText(UIInfoEdit edit) {
        return edit.numText;
    }

    public static TextView getAddressNumText(UIInfoEdit edit) {
        return edit.addressNumText;
    }

    public static TextView getBirthdayText(UIInfoEdit edit) {
        return edit.birthdayText;
    }

    public static InfoEditHeaderAdapter getHeaderAdapter(UIInfoEdit edit) {
        return edit.headerAdapter;
    }

    public static boolean isClickEnabled(UIInfoEdit edit) {
        return edit.clickEnabled;
    }

    public static int getEditType(UIInfoEdit edit) {
        return edit.editType;
    }

    public static void submit(UIInfoEdit edit) {
        edit.submitInfo();
    }

    public static void capturePhoto(UIInfoEdit edit) {
        edit.takePicture();
    }

    public static boolean isHeadAdded(UIInfoEdit edit) {
        return edit.headAdded;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression; setIsHead
     * and setHeadAdded do the same.
     */
    public static boolean setClickEnabled(UIInfoEdit edit, boolean enabled) {
        edit.clickEnabled = enabled;
        return enabled;
    }

    public static boolean setIsHead(UIInfoEdit edit, boolean isHead) {
        edit.isHead = isHead;
        return isHead;
    }

    public static TextView getNicknameLengthText(UIInfoEdit edit) {
        return edit.nicknameLengthText;
    }

    public static boolean setHeadAdded(UIInfoEdit edit, boolean headAdded) {
        edit.headAdded = headAdded;
        return headAdded;
    }

    public static void chooseHead(UIInfoEdit edit, int position) {
        edit.selectHead(position);
    }

    /**
     * type uses the fillField codes: 0 nickname, 2 birthday, 3 city, 6 country; any other code
     * changes nothing.
     */
    public static void setField(UIInfoEdit edit, int type, String value) {
        edit.fillField(type, value);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // 显示回退按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 3 when the extra is missing, so a plain launch gets the hidden skip item and
        // no completeness checks.
        editType = getIntent().getIntExtra("edit_type", 3);
        Analytics.getInstance().onEvent("infoedit_enter_" + editType);

        // initHeaderView only constructs the presenter; the temp file is set next, and it is
        // needed before any camera or gallery result is handled.
        initHeaderView();
        initTempFile();
    }

    /**
     * Only types 2 and 3 get special handling; other values keep the skip item as inflated and run
     * the full checks in checkInput.
     */
    public static void start(Context context, int editType) {
        Intent intent = new Intent(context, UIInfoEdit.class);
        intent.putExtra("edit_type", editType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chcactivity_login_info_edit;
    }

    @Override
    public void setPresenter(InfoEditPresenter2 presenter) {
        this.presenter = presenter;
        // The presenter is stored before data is requested, since showPersonalInfo and the submit
        // path read this field.
        presenter.getUserData();
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse data) {
        this.data = data;
        // initHeaderList creates a fresh adapter, so the grid is rebuilt each time a profile
        // arrives.
        initHeaderList();
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        fillUserInfo();
    }

    /**
     * Sets up a four-column vertical grid with a border decoration, attaches a new adapter whose
     * taps go to AvatarItemClickListener, then passes the stored profile back to the presenter.
     */
    public final void initHeaderList() {
        headerAdapter = new InfoEditHeaderAdapter(this);
        headerAdapter.setItemClickListener(new AvatarItemClickListener(this));
        final NonScrollableGridLayoutManager l = new NonScrollableGridLayoutManager(this, 4, GridLayoutManager.VERTICAL);
        headerList.setLayoutManager(l);
        headerList.addItemDecoration(new FullSideBorderDrawable(this, 3.0F, 0));
        headerList.setAdapter(headerAdapter);
        presenter.showPersonalInfo(data);
    }

    @Override
    public void initViews() {
        setTitle(R.string.profile);
        findViewById(R.id.rl_item_birth).setOnClickListener(this);
        headerList = findViewById(R.id.recyclerview_info_edit_headers);
        headContainer = findViewById(R.id.rl_head_container);
        birthdayText = findViewById(R.id.tv_item_birth);
        countryText = findViewById(R.id.tv_item_country);
        countryNoticeText = findViewById(R.id.tv_item_country_notice);
        cityEdit = findViewById(R.id.edt_item_city);
        cityEdit.setOnFocusChangeListener(this);
        // Right gravity when the device language is Arabic, left otherwise; the about box follows
        // the same rule.
        cityEdit.setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT : Gravity.LEFT);
        idText = findViewById(R.id.tv_id);
        genderText = findViewById(R.id.tv_item_gender);
        participateText = findViewById(R.id.tv_paticipate);
        numText = findViewById(R.id.tv_num);
        nicknameEdit = findViewById(R.id.nicknameEt);
        nicknameLengthText = findViewById(R.id.nicknameLength);
        addressNumText = findViewById(R.id.tv_address_num);
        headImage = findViewById(R.id.iv_header);
        nicknameEdit.addTextChangedListener(new NicknameWatcher(UIInfoEdit.this));
        headContainer.setOnClickListener(new CameraClickListener(this));
        edt_content = findViewById(R.id.edt_content); // 关于您信息编辑框
        edt_content.setOnFocusChangeListener(this);
        edt_content.setGravity(DeviceInfo.isArabic() ? Gravity.RIGHT : Gravity.LEFT);
        // Submission is handled by SubmitClickListener; the static accessors above expose
        // submitInfo and clickEnabled to such listener classes.
        participateText.setOnClickListener(new SubmitClickListener(this));
        edt_content.addTextChangedListener(new CaptionWatcher(this));
        cityEdit.addTextChangedListener(new CityWatcher(this));

        findViewById(R.id.rl_item_country).setOnClickListener(this);
        // Female accounts cannot change country: the row is disabled and the notice is shown;
        // other accounts get the row and text enabled and the notice hidden.
        if (UserManager.getManager().isFemale()) {
            findViewById(R.id.rl_item_country).setEnabled(false);
            countryNoticeText.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_item_country).setEnabled(true);
            countryText.setEnabled(true);
            countryNoticeText.setVisibility(View.GONE);
        }
        ViewUtils.setOnClick(findViewById(R.id.rl_item_language), this);
        ViewUtils.setText((TextView)findViewById(R.id.tv_item_language), UserManager.getManager().getLanguage());
        // Kept as the starting value that hideLoading sends when the language is not changed.
        languageCode = UserManager.getManager().getLanguageCode();

    }

    /**
     * 创建 Presenter
     */
    public final void initHeaderView() {
        // The new object is not stored here; presenter is assigned only in setPresenter.
        new InfoEditPresenter(UIInfoEdit.this);
    }

    /**
     * 生日选择DatePicker
     */
    public final void showBirthdayPicker() {
        // Reads a stored year, month and day split on '-', falling back to
        // AppConstants.DEFAULT_BIRTHDAY; the month is zero-based, as Calendar expects.
        int[] birthday = PrefsUtils.getIntArray("birthday", "-", AppConstants.DEFAULT_BIRTHDAY);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, birthday[0]);
        calendar.set(Calendar.MONTH, birthday[1]);
        calendar.set(Calendar.DAY_OF_MONTH, birthday[2]);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new BirthdayPickerListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Calendar maxC = Calendar.getInstance();
        // The latest selectable day is today minus 18 years, so the picker cannot produce an age
        // under 18.
        maxC.set(Calendar.YEAR, maxC.get(Calendar.YEAR) - 18);
        datePickerDialog.setMaxDate(maxC);

        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);

        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");//以version1的方式显示
    }

    /**
     * 填充用户信息
     */
    public final void fillUserInfo() {
        if (data != null) {
            if (data.name != null) {
                // Line breaks are stripped so the nickname stays on one line; a null name leaves
                // the field as it is.
                nicknameEdit.setText(data.name.replace("\n", ""));
            }
            idText.setText("ID:" + data.rid);
            // Gender 1 shows male; any other value, 0 included, shows female.
            genderText.setText(data.gender == 1 ? R.string.gender_male : R.string.gender_female);
            String date = "";
            if (TextUtils.isEmpty(data.birthday)) {
                int[] birthday = PrefsUtils.getIntArray("birthday", "-", AppConstants.DEFAULT_BIRTHDAY);
                // The stored month is zero-based, so a stored month of 4 is shown as 5.
                date = birthday[0] + "-" + (birthday[1] + 1) + "-" + birthday[2];

            } else {
                date = data.birthday;
            }

            if (TextUtils.isEmpty(date)) { // 未传生日，默认为18年前的1月1日
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR); // 取最小生日年份作为默认生日年份
                int minBirthYear = year - 18;
                date = minBirthYear + "-1-1";
                birthdayText.setText(date);
            } else {
                birthdayText.setText(date);
            }

            if (data.city != null) {
                // Line breaks are stripped from the city as well; a null city leaves the field
                // unchanged.
                cityEdit.setText(data.city.replace("\n", ""));
            }

            edt_content.setText(data.desc);
            if (!TextUtils.isEmpty(data.country)) {
                // Keeps the text after the last underscore: 'ab_Name' shows 'Name', and a value
                // with no underscore is shown whole; hideLoading builds the same code_name form.
                String[] words = data.country.split("_");
                countryText.setText(words[words.length - 1]);
            }

            loadHeadImage(data.head);
        }
    }

    public final void loadHeadImage(String url) {
        // An empty URL leaves whatever image is already shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoaderHolder holder = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(url);
        builder.circleCrop();
        // While loading, or if loading fails, the default header for the current user id and
        // gender is shown.
        builder.placeholder(UserManager.getDefaultHeader(
                UserManager.getManager().getUserId(),
                UserManager.getManager().getGender()));
        builder.imageView(headImage);
        builder.diskCacheStrategy(3);
        holder.load(this, builder.build());
    }

    /**
     * 跳过编辑，直接结束页面
     */
    public final void skipAndFinish() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, type 2 opens UIMain, so in that mode both skip and a successful submit
        // land on the main screen.
        if (editType == 2) {
            Intent mainIntent = new Intent(UIInfoEdit.this, UIMain.class);
            startActivity(mainIntent);
        }
    }

    public final void updateMenuVisibility() {
        if (menu == null) {
            return;
        }
        // Type 2 shows the skip item, type 3 hides it, and any other type leaves it as inflated.
        switch (editType) {
            case 2:
                menu.getItem(0).setVisible(true);
                break;
            case 3:
                menu.getItem(0).setVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item_birth: {
                showBirthdayPicker();
                Analytics.getInstance().onEvent("infoedit_birthday_click_" + editType);
                break;
            }
            case R.id.rl_item_country: {
                Intent intent = new Intent(this, UIChooseCountry.class);
                // Request code 10000 is matched in onActivityResult to read the chosen country.
                startActivityForResult(intent, 10000);
                Analytics.getInstance().onEvent("infoedit_country_click_" + editType);
                break;
            }
            case R.id.rl_item_language: {
                Analytics.getInstance().onEvent("click_to_language_choose");
                // The language screen answers with resultCode 2000, which onActivityResult
                // matches.
                UILanguageChoose.startForResult(this, 0, 1001, languageCode);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Set only after a country comes back from the chooser; hideLoading sends the country entry
     * only when it is true.
     */
    public boolean countryChosen = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order: RESULT_OK handles camera (103) and gallery (104);
        // otherwise resultCode 105 from UIAvatarUpload, then requestCode 10000, then resultCode
        // 2000 are checked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103: {
                    // The camera has already written into tempPhotoFile through EXTRA_OUTPUT, so
                    // it can be uploaded directly.
                    startAvatarUpload();
                    break;
                }
                case 104: {
                    // Copies the picked gallery image into tempPhotoFile so the uploader always
                    // gets a file path; both streams close through try-with-resources, and on
                    // IOException the trace is printed and no upload starts.
                    try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                        if (is != null) {
                            try (FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
                                FileUtils.copyStream(is, fos);
                            }
                            startAvatarUpload();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }else if (105 == resultCode) {
            String path = data.getStringExtra("photo_url");
            // UIAvatarUpload returns the uploaded photo's path under photo_url; addHeadPath
            // ignores an empty one.
            addHeadPath(path);
        }else if (10000 == requestCode) {
            Analytics.getInstance().onEvent("infoedit_country_list_click_" + editType);
            if (data != null) {
                String countryName = data.getStringExtra("country_name");
                countryCode = data.getStringExtra("country_code");
                countryText.setText(countryName);
                fillField(6, countryName);
                // Lets hideLoading include the country entry in the next submit.
                countryChosen = true;
            }
        } else if (2000 == resultCode) {
            if (data != null) {
                String code = data.getStringExtra("language_code");
                String lang = data.getStringExtra("language_name");
                // The new code replaces the account default and is sent at index 5 by hideLoading.
                languageCode = code;
                ViewUtils.setText((TextView)findViewById(R.id.tv_item_language), lang);
            }
        }

    }

    public long delayTime = 1000L;
    public boolean clickEnabled = true;

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only error code 6001 shows its message; every error dismisses the dialog and is logged,
        // with submitting telling a failed submit from a failed avatar upload.
        if (errorCode == 6001) {
            ToastUtils.showToastOnMainThread(errorMsg);
        }
        dismissDialog();
        Analytics.getInstance().onEvent((submitting ? "infoedit_submit_failed_" : "infoedit_avatar_upload_failed_") + editType);
    }

    @Override
    public void showProgress() {
        // Shows the loading dialog through onComplete.
        onComplete();
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // The dialog is created once; later calls re-show it only when it is not attached, so
        // repeated calls do not stack dialogs.
        if (dialog == null) {
            dialog = DialogHelper.showLoadingDialog(this, getResources().getString(R.string.dialog_loading_waiting));
        } else if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    /**
     * The presenter's finishSave ends the submit with showLoading: the info is saved.
     */
    @Override
    public void showLoading() {
        Analytics.getInstance().onEvent("infoedit_submit_succeed_" + editType);
        finish();
    }

    public boolean submitting; // 因为调用两次服务器的这个方法，一个编辑信息，一个为提交头像，所以以此区分

    @Override
    public void hideLoading() {
        Analytics.getInstance().onEvent("infoedit_avatar_upload_succeed_" + editType);
        // From here on, an onError call is logged as a submit failure rather than an avatar upload
        // failure.
        submitting = true;

        List<InfoEditListBean> editList = new ArrayList<>();
        // Fields are added in a fixed order: nickname, gender, birthday, city, about, language
        // code, country. Beans carry only a value, so the position identifies the field; language
        // is skipped if its view is missing and country unless one was chosen, giving 5 to 7
        // entries.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                InfoEditListBean bean = new InfoEditListBean();
                // The nickname is trimmed; the other fields are sent exactly as shown.
                bean.value = nicknameEdit.getText() != null ? nicknameEdit.getText().toString().trim() : "";
                editList.add(bean);
            } else if (i == 1) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = genderText.getText() != null ? genderText.getText().toString() : "";
                editList.add(bean);
            } else if (i == 2) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = birthdayText.getText() != null ? birthdayText.getText().toString() : "";
                editList.add(bean);
            } else if (i == 3) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = cityEdit.getText() != null ? cityEdit.getText().toString() : "";
                editList.add(bean);
            } else if (i == 4) {
                InfoEditListBean bean = new InfoEditListBean();
                bean.value = edt_content.getText() != null ? edt_content.getText().toString() : "";
                editList.add(bean);
            } else if (i == 5) {
                InfoEditListBean bean = new InfoEditListBean();
                TextView tvLanguage = findViewById(R.id.tv_item_language);
                if (tvLanguage != null) {
                    bean.value = "" + languageCode;
                    editList.add(bean);
                }
            } else if (i == 6) {
                if (countryChosen) {
                    InfoEditListBean bean = new InfoEditListBean();
                    // Sent as lowercased code, underscore, shown name; e.g. code 'AB' with name
                    // 'Name' gives 'ab_Name', the form fillUserInfo splits.
                    bean.value = countryCode.toLowerCase() + "_" + countryText.getText().toString();
                    editList.add(bean);
                }
            }
        }
        // Sends the fields with the current grid items and the head URL from the loaded profile.
        presenter.showEditList(editList, headerAdapter.getData(), data.head);
    }

    /**
     * @return 是否输入完整
     */
    public final boolean checkInput() {
        // A blank or whitespace-only nickname is cleared and focused, and it fails for every edit
        // type.
        if (nicknameEdit.getText() != null && TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
            nicknameEdit.setText("");
            focusView(nicknameEdit);
            return false;
        }
        // 类型 2、3 不做完整性校验，直接返回true
        if (editType == 2 ||
                editType == 3) {
            return true;
        }

        // uncomplete records that one prompt was already shown, so only the first missing item
        // gets a toast or focus; complete collects the result of all the checks.
        boolean uncomplete = false;
        boolean complete = true;
        if (TextUtils.isEmpty(cityEdit.getText().toString())) { // 城市
            ToastUtils.showToast(getResources().getString(R.string.infoedit_no_city_tips));
            focusView(cityEdit);
            uncomplete = true;
            complete = false;
        }

        if (TextUtils.isEmpty(birthdayText.getText().toString())) {
            if (!uncomplete) {
                ToastUtils.showToast(getResources().getString(R.string.infoedit_no_birthday_tips));
                showBirthdayPicker();
                uncomplete = true;
                complete = false;
            }
            complete = false;
        }

        if (TextUtils.isEmpty(edt_content.getText().toString())) {
            // An empty about box is highlighted even when an earlier check already prompted; a
            // filled box gets the normal background back.
            edt_content.setBackgroundResource(R.drawable.c3bg_info_edit_about_select);
            if (!uncomplete) {
                ToastUtils.showToast(getResources().getString(R.string.infoedit_about_tips));
                focusView(edt_content);
                uncomplete = true;
            }
            complete = false;
        }else{
            edt_content.setBackgroundResource(R.drawable.csfbg_info_edit_about);
        }

        boolean aboutComplete = true;
        // A grid holding one item or fewer fails the photo check.
        if(headerAdapter.getData().size() <= 1){
            aboutComplete = false;
        }

        if(!aboutComplete){
            if (!uncomplete) {
                // isHead makes the photo picked now become the head image in addHeadPath.
                isHead = true;
                showPhotoPicker();
                ToastUtils.showToast(getResources().getString(R.string.infoedit_upload_one_head_tips));
                uncomplete = true;
            }
        }

        return complete && aboutComplete;
    }

    public final void focusView(View view) {
        // The keyboard is toggled after focusing so the user can type into the field at once.
        view.requestFocus();
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.edt_content:
                break;
        }
    }

    public final void fillField(int type, String result) {
        switch (type) {
            case 0:
                // Codes match those used by the static setField: 0 nickname, 6 country, 2
                // birthday, 3 city.
                nicknameEdit.setText(result);
                break;
            case 6:
                countryText.setText(result);
                break;
            case 2:
                birthdayText.setText(result);
                break;
            case 3:
                cityEdit.setText(result);
                break;
        }
    }

    public final void submitInfo() {
        // Nothing is submitted before a profile has built the adapter.
        if (headerAdapter == null) {
            return;
        }
        if (checkInput()) {
            List<InfoEditHeaderBean> headers = headerAdapter.getData();
            // Valid input hands the grid items to the presenter; the field values follow later, in
            // hideLoading.
            presenter.showHeaders(headers);
        }
    }

    public final void showPhotoPicker() {
        if (headerAdapter == null) {
            return;
        }
        // Recorded here so addHeadPath sees the size the grid had when the picker opened.
        headCount = headerAdapter.getData().size();
        int position = headerAdapter.getCount();
        // When the last item is not an add tile, every slot holds a photo, so a toast is shown
        // instead of the picker.
        if (position > 0 && !headerAdapter.getItem(position - 1).isAdd) {
            ToastUtils.showToastResId(R.string.y_have_8_picture);
            return;
        }

        // 弹出拍照/相册选择框
        DialogHelper.showRadioDialog(UIInfoEdit.this, getResources().getStringArray(R.array.take_photo), new PhotoSourceListener(this));
    }

    public final void startAvatarUpload() {
        Intent intent = new Intent(UIInfoEdit.this, UIAvatarUpload.class);
        // Passes the cache file path; the upload screen answers with resultCode 105, which leads
        // to addHeadPath.
        intent.putExtra("image-path", tempPhotoFile.getPath());
        startActivityForResult(intent, 105);
    }

    public final void takePicture() {
        if (tempPhotoFile.exists()) {
            // The old file is deleted so the camera writes a fresh one.
            tempPhotoFile.delete();
        }
        // Uri for the temp file, passed as EXTRA_OUTPUT so the camera writes the photo there;
        // request 103 then starts the upload.
        Uri uri = PermissionUtils.getUriForFile(tempPhotoFile);
        Logger.info("takePicture ==>" + uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 103);
    }

    /**
     * 初始化临时文件，用以保存拍照或相册图片
     */
    public final void initTempFile() {
        // One cache file is shared by camera and gallery and is overwritten on each pick.
        tempPhotoFile = FileUtils.getAppCacheFile(this, "login_temp.jpg");
    }

    public final void addHeadPath(String headPath) {
        // Ignored when the path is empty or the grid is missing or empty.
        if (TextUtils.isEmpty(headPath) || headerAdapter == null || headerAdapter.getData().size() <= 0) return;
        if (headCount < 8) {
            List<InfoEditHeaderBean> headList = new ArrayList<>();
            InfoEditHeaderBean bean = new InfoEditHeaderBean();
            bean.headPath = headPath;
            headList.add(bean);
            headAdded = true;
            // With fewer than 8 items at picker time, the photo goes just before the last item;
            // e.g. a grid of 3 gets it at index 2 and grows to 4.
            headerAdapter.addAllAt(headList,headerAdapter.getData().size() - 1);
            if(isHead){
                // getCount() - 2 is the slot just inserted, right before the last item.
                selectHead(headerAdapter.getCount() - 2);
            }
        } else {
            if (headerAdapter.getData().size() == 8) {
                // With 8 items, the last one is turned into a photo in place, which fills the
                // grid; with any other size nothing is added.
                InfoEditHeaderBean bean = headerAdapter.getItem(7);
                bean.isAdd = false;
                bean.headPath = headPath;
                headAdded = true;
                if(isHead){
                    selectHead(7);
                }else {
                    headerAdapter.notifyItemChanged(7);
                }
            }
        }
    }

    @Override
    public void showHeaders(List<InfoEditHeaderBean> data) {
        if(headerAdapter != null){
            // Photo items from the presenter are appended; before a profile has built the adapter
            // they are dropped.
            headerAdapter.addAll(data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cqminfoedit_menu, menu);
        this.menu = menu;
        // Applied once the menu exists, since editType is already known from initData.
        updateMenuVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_infoedit_skip:
                // Skipping ends the page without submitting; in type 2, finish still opens UIMain.
                skipAndFinish();
                Analytics.getInstance().onEvent("infoedit_skip_click_" + editType);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            // The presenter is released only if setPresenter has run.
            presenter.onDestroy();
        }
    }

    /**
     * Marks only the item at position as head and clears the flag on the rest, loads its image
     * preferring the server URL over the local path, and redraws the grid; position must lie
     * inside the grid or get throws.
     */
    public final void selectHead(int position){
        int pos = 0;
        for (InfoEditHeaderBean bean : headerAdapter.getData()) {
            if(pos == position){
                bean.isHead = true;
            }else
            bean.isHead = false;
            pos ++;
        }
        // 先显示本地地址，修改即时生效
        loadHeadImage(headerAdapter.getData().get(position).headUrl == null ? headerAdapter.getData().get(position).headPath : headerAdapter.getData().get(position).headUrl);
        headerAdapter.notifyDataSetChanged();
    }
}

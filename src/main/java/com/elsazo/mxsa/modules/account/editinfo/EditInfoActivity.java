/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender, phone, birthday). The
 * user info from AccountService is cloned into userInfo and bound to the views. Each edit changes
 * only that clone and enables the save button. On save, the clone is compared with the account
 * service's current info, and only the changed fields go to the presenter. A new avatar is picked
 * or shot, decoded and saved on a worker thread, cropped, then uploaded; its URL comes back
 * through showUploadedAvatar. A birthday under fourteen years old also needs a guardian phone read
 * from PreferenceService, and that stored value is cleared on failure codes and whenever the page
 * stops.
 */
package com.elsazo.mxsa.modules.account.editinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.GlideImageEngine;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.ImageCacheFiles;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.UriPathUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.editinfo.contact.ContactInfoView;
import com.elsazo.mxsa.modules.account.editinfo.contact.ContactResultView;
import com.elsazo.mxsa.modules.account.editinfo.contact.EditPresenter;
import com.elsazo.mxsa.modules.account.editinfo.dialog.ChoosePictureTypeDialog;
import com.elsazo.mxsa.modules.account.editinfo.dialog.DebugPanelDialog;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.imageviewer.ImageViewerActivity;
import com.elsazo.mxsa.network.NetworkConfig;
import com.elsazo.mxsa.test.panel.TestPanelActivity;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户设定页面
 */
@Route(path = "/app/user/editinfo")
public class EditInfoActivity extends TitleActivity implements ContactResultView, View.OnClickListener {

    /**
     * Preference key for the guardian phone. saveUserInfo reads it; onSaveFailed and onStop delete
     * it.
     */
    public static final String KEY_PROTECT_PHONE = "key_protect_phone";
    /**
     * Upper bound on nickname length. The text watcher truncates to it and saveUserInfo rejects
     * anything longer.
     */
    public static final int MAX_NICKNAME_LENGTH = 16;
    public ImageView avatarView;
    public ImageView modifyAvatarView;
    public EditText usernameEdit;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public TextView phoneText;
    public TextView birthdayText;
    public TextView saveText;
    public LinearLayout timePickerLayout;
    public com.bigkoo.pickerview.view.TimePickerView pickerView;

    public AccountService accountService;
    /**
     * Counts taps on the phone row. In non-debug builds, the title opens the debug panel only once
     * this reaches 9.
     */
    public int debugClickCount = 0;

    /**
     * Private clone of the account's user info. Edits change only this copy, so saveUserInfo can
     * compare it with the account service's live object.
     */
    public UserInfo userInfo;
    public ContactInfoView presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.page_edit_user_info));

        // The view fields used by bindUserInfo must already have been found by initView at this
        // point.
        accountService = ServiceLocator.get(AccountService.class);
        // 获取用户信息
        copyUserInfo(accountService.getUserInfo());

        // Fills the views from the clone. If cloning failed and userInfo is still null, this does
        // nothing.
        bindUserInfo();
    }

    @Override
    public void initData() {
        // 查看大图
        avatarView.setOnClickListener(v -> {
            // Opens whatever image URL the clone holds, which may be a newly uploaded avatar that
            // has not been saved yet.
            ImageViewerActivity.startWithUrl(EditInfoActivity.this, userInfo.getImage());
        });

        modifyAvatarView.setOnClickListener(v -> {
            showPickImageDialog();
        });

        saveText.setOnClickListener(this::onClick);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set before the clone exists is ignored.
                if (userInfo == null) {
                    return;
                }

                // Typing back the original nickname leaves the save button state unchanged.
                if (TextUtils.equals(s.toString(), userInfo.getNickname())) {
                    return;
                }

                if (s.length() > 0) {
                    saveText.setEnabled(true);

                    // Truncating with setText fires this watcher again with exactly 16 characters,
                    // which passes this check. The cursor is then moved to the end.
                    if (s.length() > MAX_NICKNAME_LENGTH) {
                        usernameEdit.setText(s.subSequence(0, MAX_NICKNAME_LENGTH));
                        usernameEdit.setSelection(MAX_NICKNAME_LENGTH);
                    }
                } else {
                    // An empty nickname can't be saved.
                    saveText.setEnabled(false);
                }
            }
        });
        // Gender codes in the clone are 1 for male and 2 for female; bindUserInfo maps them back
        // to these buttons.
        maleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                userInfo.setGender(1);
                saveText.setEnabled(true);
            }
        });
        femaleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                userInfo.setGender(2);
                saveText.setEnabled(true);
            }
        });

        // 修改手机号
        phoneText.setOnClickListener(v -> {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.modify_mobile_tip));
            // Each tap advances the hidden counter that the title click checks in release builds.
            debugClickCount++;
        });
        // 拓大生日点击区域
        findViewById(R.id.birthday_Layout).setOnClickListener(v -> {
            birthdayText.performClick();
        });
        birthdayText.setOnClickListener(v -> {
            // Reads the live account info, not the clone. A value of 1 means the birthday is
            // locked, so only a tip is shown.
            if (ServiceLocator.get(AccountService.class).getUserInfo().getIsEditBirthday() == 1) {
                ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.modify_bitrthday_tip));
            } else {
                // The picker is reached only through the minor-protection dialog.
                showMinorDialog();
            }
        });

        saveText.setEnabled(false);
    }

    @Override
    public void initListener() {
        // Created here; every presenter call and releaseResources depend on this having run first.
        presenter = new EditPresenter();
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }

    @Override
    public void initView() {
        super.initView();

        avatarView = findViewById(R.id.avatar);
        modifyAvatarView = findViewById(R.id.modify_avatar);
        usernameEdit = findViewById(R.id.edit_username);
        maleRadio = findViewById(R.id.edit_man_choice);
        femaleRadio = findViewById(R.id.edit_woman_choice);
        phoneText = findViewById(R.id.telephone);
        birthdayText = findViewById(R.id.birthday);
        saveText = findViewById(R.id.save_info);
        timePickerLayout = findViewById(R.id.timepicker);

        // Debug builds open the test panel directly. Other builds open the debug dialog only after
        // at least 9 taps on the phone row.
        if (AppConfig.getInstance().isDebug()) {
            if (titleView != null) {
                titleView.setOnClickListener(view -> TestPanelActivity.start(this));
            }
        } else {
            if (titleView != null) {
                titleView.setOnClickListener(view -> {
                    if (debugClickCount >= 9) {
                        new DebugPanelDialog()
                                .show(getSupportFragmentManager(), "debug_dialog");

                    }
                });
            }
        }
    }

    @Override
    public String getPageName() {
        return "EditInfoPage";
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        // Skipped when the clone is missing, so the views keep their layout defaults.
        if (userInfo == null) {
            return;
        }

        ImageLoader.loadAvatar(avatarView, userInfo.getImage());
        usernameEdit.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(userInfo.getNickname()));
        // Genders other than 1 or 2 leave both buttons unchecked.
        if (userInfo.getGender() == 1) {
            maleRadio.setChecked(true);
        } else if (userInfo.getGender() == 2) {
            femaleRadio.setChecked(true);
        }

        phoneText.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(userInfo.getMobilePhone()));
        // An empty formatted birthday shows a smaller grey hint. The picker callback restores the
        // normal colour and size once a date is chosen.
        if (TextUtils.isEmpty(DateUtils.toSlashDate(userInfo.getBirthday()))) {
            birthdayText.setText("生日福利每年一次，请谨慎选择");
            birthdayText.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            birthdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.f);
        } else {
            birthdayText.setText(DateUtils.toSlashDate(userInfo.getBirthday()));
        }
        // With no birthday, the picker starts on January 1, 1997 (Calendar months are zero-based,
        // so 0 is January). Otherwise it starts on the stored date.
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            Calendar selectDate = Calendar.getInstance();
            selectDate.set(1997, 0, 1);
            showBirthdayPicker(selectDate);
        } else {
            showBirthdayPicker(DateUtils.parseToCalendar(userInfo.getBirthday()));
        }

        // 初始化保存的 Enable 状态
        saveText.setEnabled(false);
    }

    /**
     * 创建生日选择器
     */
    private void showBirthdayPicker(Calendar selectDate) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 makes the earliest selectable day February 1,
        // 1920.
        startDate.set(1920, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable day is taken from server time: fourteen years back, then one more
        // day back. A server day D allows at most the day before D minus 14 years.
        endDate.setTimeInMillis(NetworkConfig.getServerTime());
        endDate.add(Calendar.YEAR, -14);
        endDate.add(Calendar.DATE, -1);

        // 时间选择器
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(EditInfoActivity.this, (date, v) -> {
            if (userInfo != null) {
                userInfo.setBirthday(DateUtils.formatDateTime(date));
                birthdayText.setText(DateUtils.toSlashDate(userInfo.getBirthday()));
                birthdayText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                birthdayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);
                saveText.setEnabled(true);

            }
        })
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setTitleBgColor(ColorUtils.getColor2(R.color.grey_F5F5F5))
                .setSubmitColor(ColorUtils.getColor2(R.color.black_333333))
                .setCancelColor(ColorUtils.getColor2(R.color.black_333333))
                .setTitleColor(ColorUtils.getColor2(R.color.black_333333))
                .setLineSpacingMultiplier(1.5f)
                .setTextXOffset(0,0,0,40,0,-40)
                .isCyclic(false)
                .build();
    }

    /**
     * 弹出未成年人保护提示弹窗
     */
    private void showMinorDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示", "根据未成年人保护相关法律法规的要求，我们不主动处理14周岁以下未成年人的个人信息。如果您为14周岁以下的用户，请勿填写您的个人资料。", "", "已知晓", null, () -> {
            // 隐藏键盘并弹出时间选择器
            KeyboardUtils.hideSoftInput(EditInfoActivity.this);
            if (pickerView != null) {
                // Hides the keyboard first, then shows the picker inside timePickerLayout. The
                // picker is built in bindUserInfo, so it stays null if binding was skipped.
                pickerView.show(timePickerLayout);
            }
        });
        dialog.show(getSupportFragmentManager(), "birthday_intercept_dialog");
    }

    /**
     * 拍照或者从相册获取
     */
    private void showPickImageDialog() {
        ChoosePictureTypeDialog choosePictureDialog = new ChoosePictureTypeDialog();
        // The dialog's cancel action leads to the camera. Camera and storage permissions are
        // requested one after the other, and the capture returns under request code 909.
        choosePictureDialog.setCancelListener(() -> {
            PermissionHelper.requestPermissionWithRationale(Manifest.permission.CAMERA, "应用需要相机权限用于拍摄头像", result -> {
                if (result.granted) {
                    PermissionHelper.requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, "应用需要相册权限用于选取头像", resultStorage -> {
                        if (resultStorage.granted) {
                            PictureSelector.create(EditInfoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideImageEngine.create())
                                    .forResult(909);
                        } else {
                            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.permission_miss_read_externa));
                        }
                    });
                } else {
                    ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.permission_miss_camera));
                }
            });
        });
        // The confirm action opens the gallery for a single item, which returns under request code
        // 188.
        choosePictureDialog.setConfirmListener(() -> {
            PermissionHelper.requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, "应用需要相册权限用于选取头像", result -> {
                if (result.granted) {
                    PictureSelector.create(EditInfoActivity.this)
                            .openGallery(PictureMimeType.ofAll())
                            .imageSpanCount(3)
                            .isWeChatStyle(true)
                            .maxSelectNum(1)
                            .isPreviewVideo(false)
                            .imageEngine(GlideImageEngine.create())
                            .forResult(188);
                } else {
                    ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.permission_miss_read_externa));
                }
            });

        });
        choosePictureDialog.setCancelable(true);
        choosePictureDialog.show(getSupportFragmentManager(), "choose_picture_dialog");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_info) {
            // Disabling first blocks a second tap while a save is running. onSaveFailed and the
            // guardian redirect turn it back on.
            saveText.setEnabled(false);
            saveUserInfo();
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        if (userInfo == null) {
            return;
        }

        // The trimmed text is both checked and sent. Trailing spaces are therefore never part of
        // the saved nickname.
        String currentUserName = usernameEdit.getText().toString().trim();
        if (currentUserName.length() > MAX_NICKNAME_LENGTH) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.username_to_long));
            return;
        }

        // The baseline for the diff is the account service's current object, not the values this
        // page loaded.
        UserInfo currentNetUserInfo = ServiceLocator.get(AccountService.class).getUserInfo();
        if (currentNetUserInfo == null) {
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        usernameEdit.clearFocus();
        KeyboardUtils.hideSoftInput(EditInfoActivity.this);

        // Writes the trimmed nickname into the clone before the diff.
        userInfo.setNickname(currentUserName);
        Map<String, Object> editInfoMap = new HashMap<>();

        // Only changed fields go into the map. For example, if only gender went from 1 to 2, the
        // map holds just gender=2.
        if (!TextUtils.equals(currentUserName, currentNetUserInfo.getNickname())) {
        	editInfoMap.put("nickname", currentUserName);
		}
        if (userInfo.getGender() != currentNetUserInfo.getGender()) {
            editInfoMap.put("gender", userInfo.getGender());
        }
        // A birthday is sent only while the live account marks it editable (0). When sent, it is
        // included even if unchanged.
        if (ServiceLocator.get(AccountService.class).getUserInfo().getIsEditBirthday() == 0) {
            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                // 填写了生日时，查询是否满足14岁
                boolean atLeastFourteenYearsAgo = DateUtils.isAtLeastFourteenYearsAgo(DateUtils.parseToCalendar(userInfo.getBirthday()).getTime());
                String protectPhone = (String) ServiceLocator.get(PreferenceService.class).getProperty(KEY_PROTECT_PHONE);

                if (!atLeastFourteenYearsAgo) {

                    // An under-fourteen birthday with no stored guardian phone sends nothing. The
                    // guardian page opens instead and save is re-enabled so the user can retry.
                    if (TextUtils.isEmpty(protectPhone)) {
                        // 弹出监护人页面
                        ARouter.getInstance().build("/app/user/protect").navigation(this);
                        saveText.setEnabled(true);
                        return;
                    } else {
                        // 保存监护人
                        editInfoMap.put("guardianMobilePhone", protectPhone);
                    }
                }

                // 设置生日，监护人
                editInfoMap.put("birthday", userInfo.getBirthday());
            }
        }
        // The image differs only after showUploadedAvatar has put a new URL into the clone.
        if (!TextUtils.equals(userInfo.getImage(), currentNetUserInfo.getImage())) {
            editInfoMap.put("image", userInfo.getImage());
        }

        // If nothing changed, no request is made.
        if (editInfoMap.size() > 0) {
            presenter.saveContactInfo(editInfoMap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // Gallery (188) and camera (909) results go through the same path. Only the first
            // selected item is used.
            case 188:
            case 909:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.isEmpty()) {
                    break;
                }
                // Decoding and saving the bitmap run on the thread pool, not the UI thread.
                // Cropping starts from the saved copy.
                ThreadPoolManager.getInstance().submit(new SafeRunnable() {
                    @Override
                    public void execute() throws Exception {
                        Uri inputUri = Uri.fromFile(new File(selectList.get(0).getRealPath()));
                        Bitmap inputBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(inputUri));
                        // A file that can't be decoded is dropped without any message.
                        if (inputBitmap != null) {
                            Uri cacheUri = FileUtils.saveBitmapToPictures(inputBitmap, ImageCacheFiles.getNewFileName());
                            presenter.cropAvatar(EditInfoActivity.this, cacheUri);
                        }
                    }
                });
                break;
            // The crop result is turned into a file path and uploaded. The upload's URL comes back
            // through showUploadedAvatar.
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The cropped file is uploaded.
                        presenter.uploadAvatar(UriPathUtils.getPath(this, resultUri));
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void showUploadedAvatar(@NonNull String avatarUrl) {
        // An empty URL leaves the clone and the save button unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (userInfo != null) {
                userInfo.setImage(avatarUrl);
                ImageLoader.loadAvatar(avatarView, avatarUrl);
                // A changed image is what makes saveUserInfo include the image field.
                saveText.setEnabled(true);
            }
        }
    }

    @Override
    public void showUserInfo(@NonNull UserInfo userInfo) {
        // Replaces the clone and rebinds, which also sets the save button back to disabled.
        copyUserInfo(userInfo);
        bindUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    /**
     * 复制用户信息
     */
    private void copyUserInfo(UserInfo userInfo) {
        try{
            // Cloning keeps page edits away from the account service's object until they are
            // saved. If cloning throws, userInfo keeps its previous value.
            this.userInfo = userInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadFailed(int code, String message) {
        ToastUtils.showSafely(message);
    }

    @Override
    public void onSaveFailed(int code, String message) {
        // Re-enables save so the user can retry after the error message.
        ToastUtils.showSafely(message);
        saveText.setEnabled(true);

        // 需要重新填写监护人手机号
        if (code == 5026 || code == 5027) {
            ServiceLocator.get(PreferenceService.class).deleteProperty(KEY_PROTECT_PHONE);
            ARouter.getInstance().build("/app/user/protect").navigation(this);
        }
    }

    @Override
    public void onSaveSuccess() {
        // Finishes before showing the toast. The toast can still appear because it does not depend
        // on this page.
        finish();
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.user_info_update_success));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The guardian phone is cleared every time the page stops, so saveUserInfo only sees a
        // number stored after the most recent stop.
        ServiceLocator.get(PreferenceService.class).deleteProperty(KEY_PROTECT_PHONE);
    }
}

/*
 * Collects a delivery contact's name, phone, gender, map-picked location and house number, and
 * either creates a new address or edits one passed in the "takeoutInfo" intent extra. initFragment
 * fills the form from that extra and loads cached past contacts under "key_contact_info". initData
 * then wires the submit button once: to presenter.updateAddress when an item is being edited, or
 * to presenter.addAddress otherwise. Both paths go through buildTakeoutInfo, which returns null
 * after a toast when input is missing or unchanged. Focusing, tapping or clearing the name or
 * phone field shows up to three suggestions; picking one fills those fields.
 */
package com.elsazo.mxsa.modules.order.address;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.TakeoutContactPopupWindow;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.order.address.contract.LoadingView;
import com.elsazo.mxsa.modules.order.address.contract.TakeoutAddressView;
import com.elsazo.mxsa.modules.order.address.contract.TakeoutInfoDetailPresenter;
import com.elsazo.mxsa.modules.order.address.model.TakeoutContactInfoItem;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered with ARouter under "/takeout/edit". The address list screen opens it there with no
 * extras, which leaves editingItem null and the form in create mode.
 */
@Route(path = "/takeout/edit")
public class EditAddressActivity extends TitleActivity implements LoadingView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转到地图页面选择位置
     */
    public RelativeLayout selectRightLayout;
    /**
     * 收货人姓名
     */
    public EditText nameEdit;
    /**
     * 收货人手机号
     */
    public EditText phoneEdit;
    /**
     * 门牌号
     */
    public EditText addressNumEdit;
    /**
     * 已选择地址
     */
    public TextView selectedAddressText;
    /**
     * 性别选择
     */
    public RadioGroup genderGroup;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    /**
     * 更新按钮
     */
    public TextView updateButton;
    /**
     * 1 matches the male radio button and 2 the female one. The group listener and fillForm keep
     * this value in step with the checked button, and buildTakeoutInfo copies it into the built
     * item.
     */
    public int gender = 1; // 默认性别为男
    /**
     * Stays null until the user picks a place on the map. A null value blocks creation, but when
     * editing it makes buildTakeoutInfo keep the edited item's address and coordinates.
     */
    public Location location;
    // 联系人联想列表
    public TakeoutContactPopupWindow contactPopup;
    public TakeoutAddressView presenter;
    /**
     * A non-null value means edit mode. It decides which submit listener initData installs,
     * supplies the id and the fallback location for updates, and is the baseline that hasNoChanges
     * compares against.
     */
    public TakeoutInfoItem editingItem = null;
    /**
     * Loaded from the cache in initFragment. When it is empty, suggestions fall back to the
     * signed-in user's mobile number, and only for the phone field.
     */
    public List<TakeoutInfoItem> savedContacts = new ArrayList<>(); // 收货人历史数据

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like onAddressSaved, this closes the screen.
        finish();
    }

    @Override
    public void onAddressSaved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page is recorded as creation first; fillForm records the edit page name instead when
        // an item is passed in.
        recordPage("创建地址");
        Intent intent = getIntent();
        editingItem = (TakeoutInfoItem) intent.getSerializableExtra("takeoutInfo");
        // fillForm writes straight into the views found in initView, so they must exist by now. A
        // null extra leaves the form untouched, with male preselected.
        fillForm(editingItem);
        savedContacts = ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_contact_info", new ArrayList<TakeoutInfoItem>());
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // 选中新的地址
        selectRightLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3201, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The picked location replaces any earlier one. Its address text is shown in the
            // darker color, the same color fillForm uses for a prefilled address.
            ServiceLocator.getService(LocationService.class).chooseLocation(location -> {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 3202, new Class[]{Location.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.location = location;
                selectedAddressText.setText(location.getAddress());
                selectedAddressText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            });
        });

        // 性别选择
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Ids other than the two radio buttons leave gender unchanged.
            switch (checkedId) {
                case R.id.radio_male:
                    gender = 1;
                    break;
                case R.id.radio_female:
                    gender = 2;
                    break;
            }
        });

        // 提交更新按钮
        if (editingItem != null) {
            // The listener is chosen once, from editingItem as it stands when initData runs, so
            // initFragment must already have set it. After the first call returns non-null,
            // buildTakeoutInfo runs again to produce the object that is passed on.
            updateButton.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3200, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    if (buildTakeoutInfo(true) != null) {
                        presenter.updateAddress(buildTakeoutInfo(true));
                    }
                }
            });
        } else {
            // In create mode, buildTakeoutInfo(false) also requires a chosen location.
            updateButton.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3199, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 创建新地址
                if (presenter != null) {
                    if (buildTakeoutInfo(false) != null) {
                        presenter.addAddress(buildTakeoutInfo(false));
                    }

                }
            });
        }
        // Taps reopen the suggestions even when the field already has focus, a case in which the
        // focus listener below does not fire again.
        nameEdit.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3198, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showContactSuggestions(1, nameEdit); // 收货人
        });
        phoneEdit.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3197, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showContactSuggestions(2, phoneEdit); // 手机号
        });
        // 文本变化监听
        nameEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3205, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 有内容时隐藏联想列表，清空时显示
                if (!s.toString().isEmpty()) {
                    if (contactPopup.isShowing()) {
                        contactPopup.dismiss();
                    }
                } else {
                    // The static helper reaches this instance's private showContactSuggestions;
                    // mode 1 builds name-led suggestions.
                    EditAddressActivity.showContactPopup(EditAddressActivity.this, 1, EditAddressActivity.getNameEdit(EditAddressActivity.this));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // 监听文本输入框的文本变化
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 3206, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 有内容时隐藏联想列表，清空时显示
                if (!s.toString().isEmpty()) {
                    if (contactPopup.isShowing()) {
                        contactPopup.dismiss();
                    }
                } else {
                    // Works like the name watcher, except that mode 2 builds phone-led
                    // suggestions.
                    EditAddressActivity.showContactPopup(EditAddressActivity.this, 2, EditAddressActivity.getPhoneEdit(EditAddressActivity.this));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // 监听输入框的焦点改变
        nameEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3196, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Gaining focus builds fresh suggestions from the current contents of both fields.
            // Losing focus only dismisses a popup that is visible.
            if (hasFocus) {
                showContactSuggestions(1, nameEdit); // 收货人
            } else {
                // 隐藏联想列表
                if (contactPopup.isShowing()) {
                    contactPopup.dismiss();
                }
            }
        });
        // 监听输入框的焦点改变
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3195, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (hasFocus) {
                showContactSuggestions(2, phoneEdit); // 手机号
            } else {
                // 隐藏联想列表
                if (contactPopup.isShowing()) {
                    contactPopup.dismiss();
                }
            }
        });

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // The presenter is created here. The submit listeners check it for null before use, and
        // releaseResources releases it.
        presenter = new TakeoutInfoDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.releaseResources();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // 获取视图引用
        selectRightLayout = findViewById(R.id.select_right_layout);
        nameEdit = findViewById(R.id.et_name);
        // 设置最大长度为10
        InputFilter[] nameFilters = new InputFilter[1];
        // LengthFilter drops input beyond the limit, so a pasted 12-character name keeps only its
        // first 10 characters.
        nameFilters[0] = new InputFilter.LengthFilter(10);
        nameEdit.setFilters(nameFilters);

        phoneEdit = findViewById(R.id.et_phone);
        // 设置最大长度为11
        InputFilter[] phoneFilters = new InputFilter[1];
        // Eleven characters fits an 11-digit mobile number; a 13-character paste keeps only its
        // first 11.
        phoneFilters[0] = new InputFilter.LengthFilter(11);
        phoneEdit.setFilters(phoneFilters);

        addressNumEdit = findViewById(R.id.et_address_num);
        // 设置最大长度为20
        InputFilter[] addressNumFilters = new InputFilter[1];
        addressNumFilters[0] = new InputFilter.LengthFilter(20);
        addressNumEdit.setFilters(addressNumFilters);

        selectedAddressText = findViewById(R.id.select_tv);
        genderGroup = findViewById(R.id.gender_rg);
        maleRadio = findViewById(R.id.radio_male);
        // Male is checked by default to match gender = 1; fillForm may switch it to female.
        maleRadio.setChecked(true);
        femaleRadio = findViewById(R.id.radio_female);
        updateButton = findViewById(R.id.update_address);
        // The popup must be created here, before the listeners in initData can fire, because they
        // call isShowing and dismiss on it without null checks.
        contactPopup = new TakeoutContactPopupWindow(this);
        // 设置列表项点击事件
        contactPopup.setOnItemClickListener((position, selectedItem) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), selectedItem}, this, changeQuickRedirect, false, 3203, new Class[]{Integer.TYPE, TakeoutContactInfoItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A suggestion may carry only a name or only a phone, depending on which field asked
            // for it; an empty part leaves the matching field as typed. setText also fires the
            // field's watcher, and the non-empty text hides the popup. setSelection puts the
            // cursor after the inserted text.
            if (!selectedItem.getName().isEmpty()) {
                // 选择列表项后设置输入框的内容
                nameEdit.setText(selectedItem.getName());
                nameEdit.setSelection(selectedItem.getName().length());
            }
            if (!selectedItem.getPhone().isEmpty()) {
                // 选择列表项后设置输入框的内容
                phoneEdit.setText(selectedItem.getPhone());
                phoneEdit.setSelection(selectedItem.getPhone().length());
            }
            // 关闭联想列表
            contactPopup.dismiss();
        });
    }


    /**
     * 构建 TakeoutInfoItem 对象并返回
     *
     * @param isUpdate 是否为更新地址
     */
    public TakeoutInfoItem buildTakeoutInfo(boolean isUpdate) {
        // Checks run in a fixed order and stop at the first failure with a toast and null: name,
        // phone, then a chosen location (creation only), then house number, and last, for updates
        // only, an unchanged form. For example, creating with name and phone filled but no map
        // pick returns null after the select-address toast, before the house number is checked.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3187, new Class[]{Boolean.TYPE}, TakeoutInfoItem.class);
        if (proxy.isSupported) {
            return (TakeoutInfoItem) proxy.result;
        }
        TakeoutInfoItem takeoutInfo = new TakeoutInfoItem();
        // 数据校验
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtils.showSafely("请填写收货人姓名");
            return null;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtils.showSafely("请填写收货人手机号");
            return null;
        }
        if (isUpdate) {
            // 更新地址逻辑
            takeoutInfo.setConsigneeAddressId(editingItem.getConsigneeAddressId());
            if (location != null) {
                takeoutInfo.setAddress(location.getAddress());
                takeoutInfo.setLatitude(location.getLatitude());
                takeoutInfo.setLongitude(location.getLongitude());
            } else {
                // With no new pick, the original address and coordinates are reused, so an edit
                // need not touch the map.
                takeoutInfo.setAddress(editingItem.getAddress());
                takeoutInfo.setLatitude(editingItem.getLatitude());
                takeoutInfo.setLongitude(editingItem.getLongitude());
            }
        } else if (location == null) {
            ToastUtils.showSafely("请选择地址");
            return null;
        } else {
            takeoutInfo.setAddress(location.getAddress());
            takeoutInfo.setLatitude(location.getLatitude());
            takeoutInfo.setLongitude(location.getLongitude());
        }
        if (TextUtils.isEmpty(addressNumEdit.getText())) {
            ToastUtils.showSafely("请填写门牌号");
            return null;
        }
        takeoutInfo.setConsigneeName(StringUtils.nullToEmpty(nameEdit.getText().toString()));
        takeoutInfo.setMobilePhone(StringUtils.nullToEmpty(phoneEdit.getText().toString()));
        takeoutInfo.setDetailAddress(StringUtils.nullToEmpty(addressNumEdit.getText().toString()));
        // This is whatever the radio group last set, 1 or 2, with 1 as the default.
        takeoutInfo.setGender(gender);
        // hasNoChanges returns false when no item is being edited, and it is only consulted for
        // updates. An update whose form matches the original gets the no-change toast and null.
        if (hasNoChanges() && isUpdate) {
            ToastUtils.showSafely("内容无更新");
            return null;
        }
        return takeoutInfo;
    }

    // 检查内容是否与原地址一致
    public boolean hasNoChanges() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3188, new Class[0], Boolean.TYPE);
        // Each text field is compared with TextUtils.equals, which also treats two nulls as equal.
        // The address is compared against the displayed text, so picking a place that shows a
        // different address counts as a change even when the contact and house number stay the
        // same.
        return proxy.isSupported
                ? (Boolean) proxy.result
                : editingItem != null &&
                TextUtils.equals(editingItem.getConsigneeName(), nameEdit.getText().toString()) &&
                editingItem.getGender() == gender &&
                TextUtils.equals(editingItem.getMobilePhone(), phoneEdit.getText().toString()) &&
                TextUtils.equals(editingItem.getAddress(), selectedAddressText.getText().toString()) &&
                TextUtils.equals(editingItem.getDetailAddress(), addressNumEdit.getText().toString());
    }

    /**
     * isPhone is 1 for the name field and 2 for the phone field. With no cached contacts, only the
     * phone field gets a suggestion, the user's own mobile number, and only while that field is
     * blank. With cached contacts, each one fills the asking field, plus the other field when that
     * one is also blank; an asking field that already holds text yields nothing.
     */
    private void showContactSuggestions(int isPhone, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(isPhone), view}, this, changeQuickRedirect, false, 3186, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        List<TakeoutContactInfoItem> suggestions = new ArrayList<>();
        if (savedContacts.isEmpty()) {
            if (!UserSession.getUserInfo().getMobile().isEmpty()) {
                TakeoutContactInfoItem item = new TakeoutContactInfoItem();
                if (isPhone == 2 && phoneEdit.getText().toString().trim().isEmpty()) {
                    // 去除两端空格后判断是否为空
                    item.setPhone(UserSession.getUserInfo().getMobile());
                    suggestions.add(item);
                }

            }
        } else {
            for (TakeoutInfoItem contact : savedContacts) {
                TakeoutContactInfoItem item = new TakeoutContactInfoItem();
                // For example, with the name field focused and blank but a phone already typed,
                // each suggestion carries only a name, so picking it keeps the typed phone.
                if (isPhone == 1 && nameEdit.getText().toString().trim().isEmpty()) {
                    // 去除两端空格后判断是否为空
                    item.setName(contact.getConsigneeName());
                    if (phoneEdit.getText().toString().trim().isEmpty()) {
                        item.setPhone(contact.getMobilePhone());
                    }
                } else if (isPhone == 2 && phoneEdit.getText().toString().trim().isEmpty()) {
                    // 去除两端空格后判断是否为空
                    item.setPhone(contact.getMobilePhone());
                    if (nameEdit.getText().toString().trim().isEmpty()) {
                        item.setName(contact.getConsigneeName());
                    }
                }
                // Items with neither part set are dropped, as happens when the asking field
                // already has text.
                if (!item.getName().isEmpty() || !item.getPhone().isEmpty()) {
                    suggestions.add(item);
                }
            }
        }
        if (!suggestions.isEmpty()) {
            // 去重
            Set<TakeoutContactInfoItem> set = new HashSet<>();
            List<TakeoutContactInfoItem> uniqueList = new ArrayList<>();

            for (TakeoutContactInfoItem item : suggestions) {
                if (set.add(item)) {
                    uniqueList.add(item);
                }
            }
            // 如果长度大于3则截取前三个
            List<TakeoutContactInfoItem> list = uniqueList;
            // For example, five unique suggestions show only the first three. subList is a view of
            // uniqueList, which is not changed afterwards.
            if (uniqueList.size() > 3) {
                list = uniqueList.subList(0, 3);
            }
            // 更新列表视图
            contactPopup.setItems(list);
            // When no suggestion remains, nothing is shown, and a popup that is already open stays
            // as it is.
            contactPopup.showAtAnchor(view);
        }
    }

    /**
     * 填充表单
     *
     * @param sourceData
     */
    public void fillForm(TakeoutInfoItem sourceData) {
        if (PatchProxy.proxy(new Object[]{sourceData}, this, changeQuickRedirect, false, 3193, new Class[]{TakeoutInfoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null source keeps the create-mode form. Otherwise the source also becomes editingItem,
        // which switches the screen to edit mode.
        if (sourceData != null) {
            editingItem = sourceData;
            nameEdit.setText(sourceData.getConsigneeName());
            phoneEdit.setText(sourceData.getMobilePhone());
            selectedAddressText.setText(sourceData.getAddress());
            selectedAddressText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            addressNumEdit.setText(sourceData.getDetailAddress());
            // Any gender value other than 2 is shown and stored as male, 1.
            if (sourceData.getGender() == 2) {
                femaleRadio.setChecked(true);
                gender = 2;
            } else {
                maleRadio.setChecked(true);
                gender = 1;
            }
            recordPage("编辑地址");
            updateButton.setText("更新");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * These static accessors let the anonymous TextWatchers reach this instance's fields.
     */
    public static EditText getNameEdit(EditAddressActivity editAddressActivity) {
        return editAddressActivity.nameEdit;
    }

    public static EditText getPhoneEdit(EditAddressActivity editAddressActivity) {
        return editAddressActivity.phoneEdit;
    }

    public static TakeoutContactPopupWindow getContactPopup(EditAddressActivity editAddressActivity) {
        return editAddressActivity.contactPopup;
    }

    /**
     * Lets the anonymous watchers call the private showContactSuggestions, with i as the field
     * mode: 1 for name, 2 for phone.
     */
    public static void showContactPopup(EditAddressActivity editAddressActivity, int i, View view) {
        if (PatchProxy.proxy(new Object[]{editAddressActivity, new Integer(i), view}, null, changeQuickRedirect, true, 3204, new Class[]{EditAddressActivity.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        editAddressActivity.showContactSuggestions(i, view);
    }
}

// Stand-in for Android-PickerView (not served): the settings a builder collects for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int type;
    public Context context;
    public ViewGroup decorView;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;
    public CustomListener customListener;
    public int layoutRes;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int dividerColor = 0xFFD5D5D5;
    public int outSideColor = -1;
    public int backgroundId = 0x66000000;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean isCenterLabel = true;
    public boolean isRestoreItem;
    public boolean isAlphaGradient;
    public boolean cyclic1, cyclic2, cyclic3;
    public String label1, label2, label3;
    public int option1, option2, option3;
    public int x_offset_one, x_offset_two, x_offset_three;

    public boolean[] timeTypes = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(int type) {
        this.type = type;
    }
}

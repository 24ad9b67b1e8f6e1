package com.elsazo.mxsa.modules.webview.handler.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.webview.handler.BaseHandler;
import com.yalantis.ucrop.UCrop;

import java.util.HashMap;
import java.util.Map;

/**
 * The page asks for an image: the user picks one, crops it at the page's ratio (widthRatio,
 * heightRatio; square when not given), and the page gets the uploaded image's address.
 * The page host hands its activity results to onActivityResult.
 */
@JsHandlerName(name = "imageCrop")
public class ImageCropHandler extends BaseHandler implements IImageCropView {

    public static final int REQUEST_PICK_IMAGE = 0x3A01;

    /**
     * The call waiting for its image; one at a time.
     */
    public static ImageCropHandler pending;

    public IImageCropPresenter presenter = new ImageCropPresenter();
    public ResponseCallback callback;
    public int widthRatio = 1;
    public int heightRatio = 1;

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject != null && jsonObject.containsKey("widthRatio") && jsonObject.containsKey("heightRatio")) {
            widthRatio = jsonObject.getIntValue("widthRatio");
            heightRatio = jsonObject.getIntValue("heightRatio");
        }
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity == null) {
            callback.onResult(JsResponse.generateResponseString(-1, "页面不存在"));
            return;
        }
        this.callback = callback;
        presenter.attachView(this);
        pending = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
    }

    /**
     * @return whether the result belonged to an image crop call
     */
    public static boolean onActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data) {
        ImageCropHandler handler = pending;
        if (handler == null || (requestCode != REQUEST_PICK_IMAGE && requestCode != UCrop.REQUEST_CROP)) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            handler.onResult("");
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            handler.presenter.startCrop(activity, data.getData(), handler.widthRatio, handler.heightRatio);
        } else {
            handler.presenter.uploadImage(UCrop.getOutput(data).getPath());
        }
        return true;
    }

    @Override
    public void onResult(String url) {
        pending = null;
        presenter.release();
        if (TextUtils.isEmpty(url)) {
            callback.onResult(JsResponse.generateResponseString(-1, "图片上传失败"));
        } else {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("url", url);
            callback.onResult(JsResponse.generateResponseString(dataMap));
        }
    }
}

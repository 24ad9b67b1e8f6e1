/*
 * Fills the shop-list activity's takeoutInfoItem from its intent. It looks up a
 * SerializationService through ARouter and parses the "takeoutInfoItem" string extra into a
 * TakeoutInfoItem. Without that service the field is left untouched and only an error is logged.
 */
package com.elsazo.mxsa.modules.order.address;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public class TakeoutShopListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakeoutShopListActivity substitute = (TakeoutShopListActivity)target;
    if (null != serializationService) {
      // The activity's onResume later overwrites this value with the cached takeout item.
      substitute.takeoutInfoItem = serializationService.parseObject(substitute.getIntent().getStringExtra("takeoutInfoItem"), new TypeWrapper<TakeoutInfoItem>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'takeoutInfoItem' in class 'TakeoutShopListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}

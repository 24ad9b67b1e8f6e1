/*
 * Two-pane menu with a vertical tab list on the left and a sticky-header product list on the
 * right, kept in step in both directions. Tapping a tab highlights it and scrolls the product list
 * to the section whose title matches the tab text. When scrolling brings a new sticky header into
 * place, ClassicTabJumpTask selects the matching tab. initView must run before initData, which
 * wires adapters, decorations and listeners onto those views; updateTabs and updateProducts then
 * refill the shared lists the adapters read. A member-rights banner is shown or hidden on each
 * resume and repositioned while the product list scrolls.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.classic;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.stick.StickyAdapter;
import com.elsazo.mxsa.modules.common.stick.StickyChangeListener;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.order.menu.adapter.OrderTabAdapter;
import com.elsazo.mxsa.modules.order.menu.delegate.BannerMenuDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.GroupCartDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderTitleDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderGoodsDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.base.BaseMenuFragment;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderSoldOutDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderCategoryImageDelegate;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassicMenuFragment extends BaseMenuFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView leftList;
    public LinearLayoutManager rightLayoutManager;
    public LinearLayout rightsLayout;
    public TextView rightsTip;
    public RecyclerView rightList;
    public OrderTabAdapter tabAdapter;
    public StickyAdapter<ItemInfo> productAdapter;
    /**
     * These are the backing lists handed to the adapters in initData. Being final, they are
     * cleared and refilled in place, so the adapters always read the same list objects.
     */
    public final List<ItemInfo> tabs = new ArrayList<>();
    public final List<ItemInfo> products = new ArrayList<>();

    /**
     * Brings position i to the top of the right list. It picks how to move by where i lies
     * relative to the rows currently visible.
     */
    private void scrollToTabPosition(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.productAdapter.resetThrottle();
        int findFirstVisibleItemPosition = this.rightLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = this.rightLayoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row, or past the last visible row, is reached by
        // jumping the layout manager straight to it with zero offset.
        if (i <= findFirstVisibleItemPosition) {
            this.rightLayoutManager.scrollToPositionWithOffset(i, 0);
        } else if (i <= findLastVisibleItemPosition) {
            // The target is already on screen. The child index counts from the first visible row,
            // so first 3 and i 5 give child 2. Scrolling by that child's top pulls it up to the
            // list's top edge.
            View childAt = this.rightLayoutManager.getChildAt(i - findFirstVisibleItemPosition);
            // If no attached child exists at that index, nothing scrolls.
            if (childAt != null) {
                this.rightList.scrollBy(0, childAt.getTop());
            }
        } else {
            this.rightLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void updateTabs(List<ItemInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4247, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored, and the previous tabs stay on screen. Otherwise the
        // first new tab becomes the selected one.
        if (list != null && !list.isEmpty()) {
            Logger.error("orderTabs =" + list.size());
            this.tabs.clear();
            this.tabs.addAll(list);
            this.tabAdapter.setSelectedItem(list.get(0));
            this.tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void updateProducts(List<ItemInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4248, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // This follows the same rule as updateTabs: a null or empty list keeps the current
        // products.
        if (list != null && !list.isEmpty()) {
            this.products.clear();
            this.products.addAll(list);
            this.productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView must already have set leftList and rightList. Both adapters read tabs and
        // products directly, so later updates only need notifyDataSetChanged.
        this.tabAdapter = new OrderTabAdapter(getContext(), this.leftList, this.tabs);
        this.tabAdapter.setItemListener(this);
        this.leftList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.leftList.setAdapter(this.tabAdapter);
        this.productAdapter = new StickyAdapter<>(getContext(), this.products);
        // Each registered delegate renders one kind of row in the product list, such as titles,
        // category images, goods, sold-out items, banners and the group cart.
        this.productAdapter.registerItemType(new TakeOrderTitleDelegate()).registerItemType(new TakeOrderCategoryImageDelegate()).registerItemType(new TakeOrderGoodsDelegate()).registerItemType(new OrderSoldOutDelegate()).registerItemType(new BannerMenuDelegate()).registerItemType(new GroupCartDelegate());
        this.productAdapter.setItemListener(this);
        // When the sticky header changes during scrolling, the second string is treated as a tab
        // name. The matching tab is selected at once on the calling thread, so the left list
        // follows the right one.
        this.productAdapter.setItemListener((StickyChangeListener) (str, str2) -> {
            if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 4252, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            new ClassicTabJumpTask(this, str2).run();
        });
        this.rightLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        this.rightList.setLayoutManager(this.rightLayoutManager);
        this.rightList.addItemDecoration(new StickyHeaderDecoration(getContext(), 36));
        // The predicate is true only for the last product position, so the decoration applies
        // below the final row alone. For example, with 10 products only position 9 matches.
        this.rightList.addItemDecoration(new BottomSpacingDecoration(i -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4251, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.products.size() - 1 == i;
        }, 72));
        this.rightList.setAdapter(this.productAdapter);
        // Every scroll callback is forwarded to the scrollListener the host set, when there is
        // one, before the rights banner is handled.
        this.rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i)}, this, changeQuickRedirect, false, 4254, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, i);
                if (ClassicMenuFragment.this.scrollListener != null) {
                    ClassicMenuFragment.this.scrollListener.onScrollStateChanged(recyclerView, i);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4255, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (ClassicMenuFragment.this.scrollListener != null) {
                    ClassicMenuFragment.this.scrollListener.onScrolled(recyclerView, i, i2);
                }
                // 8 is View.GONE, and a hidden rights banner needs no repositioning.
                if (ClassicMenuFragment.this.rightsLayout.getVisibility() == 8) {
                    return;
                }
                // Keep the rights entry just below the banner (or group cart image) while it is on screen.
                View findViewById = recyclerView.findViewById(R.id.banner_viewpager);
                // Falls back to the group cart image when no banner view is currently attached to
                // the list.
                if (findViewById == null) {
                    findViewById = recyclerView.findViewById(R.id.group_cart_image);
                }
                if (findViewById != null) {
                    Rect viewRect = ScreenUtils.getViewRect(findViewById);
                    Rect viewRect2 = ScreenUtils.getViewRect(ClassicMenuFragment.this.rightList);
                    if (ClassicMenuFragment.this.rightsLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ClassicMenuFragment.this.rightsLayout.getLayoutParams();
                        // The margin is the banner's bottom measured from the list's top, plus 20.
                        // For example, a banner bottom of 500 and a list top of 200 give a margin
                        // of 320.
                        marginLayoutParams.topMargin = (viewRect.bottom - viewRect2.top) + 20;
                        ClassicMenuFragment.this.rightsLayout.setLayoutParams(marginLayoutParams);
                    }
                } else if (ClassicMenuFragment.this.rightsLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) ClassicMenuFragment.this.rightsLayout.getLayoutParams();
                    marginLayoutParams2.topMargin = 4;
                    ClassicMenuFragment.this.rightsLayout.setLayoutParams(marginLayoutParams2);
                }
            }
        });
        // Opening the rights works only when the host activity is MainActivity, but the click is
        // tracked either way.
        this.rightsLayout.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4250, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).loadHomeRights();
            }
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("membe_rights-order").setZone("点餐页会员权益入口").setContent("点餐页会员权益入口"));
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These lookups must happen before initData, which uses leftList, rightList and
        // rightsLayout. rightsTip is used later by onResume.
        this.leftList = (RecyclerView) findView(R.id.leftRecyclerView);
        this.rightList = (RecyclerView) findView(R.id.rightRecyclerView);
        this.rightsLayout = (LinearLayout) findView(R.id.order_rights_layout);
        this.rightsTip = (TextView) findView(R.id.rights_tip);
    }

    @Override
    public MultiItemAdapter<ItemInfo> getProductAdapter() {
        // This is null until initData has run.
        return this.productAdapter;
    }

    public OrderTabAdapter getTabAdapter() {
        return this.tabAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_default;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void refreshAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws both lists from their current backing data without changing it.
        this.tabAdapter.notifyDataSetChanged();
        this.productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        String str;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The banner is visible only when the user is logged in, the rights switch flag is 1 and
        // some tip text results. Every other path sets it to View.GONE (8).
        if (ServiceLocator.getService(AccountService.class).isLogin()) {
            if (UserSession.getUserInfo().getOrderPageRightsSwitchFlag() == 1) {
                // A configured tip takes priority. Without one, a count-based message is built, so
                // a count of 3 gives a message containing 3. A count of 0 leaves the text empty,
                // which hides the banner.
                if (!TextUtils.isEmpty(UserSession.getUserInfo().getOrderPageRightsTip())) {
                    str = UserSession.getUserInfo().getOrderPageRightsTip();
                } else {
                    str = UserSession.getUserInfo().getMainPageRightsNum() > 0 ? String.format("您有%d项权益可使用", Integer.valueOf(UserSession.getUserInfo().getMainPageRightsNum())) : "";
                }
                if (!TextUtils.isEmpty(str)) {
                    this.rightsLayout.setVisibility(0);
                    this.rightsTip.setText(str);
                } else {
                    this.rightsLayout.setVisibility(8);
                }
            } else {
                this.rightsLayout.setVisibility(8);
            }
        } else {
            this.rightsLayout.setVisibility(8);
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onItemEvent(int i, ItemInfo itemInfo, int i2, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), itemInfo, new Integer(i2), map}, this, changeQuickRedirect, false, 4243, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 2 is handled as a tab click. Code 84 routes a ProductItem to its presell URL when
        // one exists. Every other code is forwarded to listener if it is set, and otherwise
        // dropped.
        if (i != 2) {
            if (i != 84) {
                OnItemEventListener onItemEventListener = this.listener;
                if (onItemEventListener != null) {
                    onItemEventListener.onItemEvent(i, itemInfo, i2, map);
                    return;
                }
                return;
            }
            if (itemInfo instanceof ProductItem) {
                ProductItem productItem = (ProductItem) itemInfo;
                if (productItem.getProduct().presellUrlApp != null) {
                    Router.route(productItem.getProduct().presellUrlApp);
                    return;
                }
                return;
            }
            return;
        }
        // Code 2 must carry an OrderTabItem, because the item is cast without a check.
        EventTracker.trackEvent(getContext(), new ClickEventBuilder("menu_type_click").setZone("菜单分类").setContent(((OrderTabItem) itemInfo).getTabText()));
        selectTab(i, (OrderTabItem) itemInfo);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void selectTab(int i, OrderTabItem orderTabItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), orderTabItem}, this, changeQuickRedirect, false, 4245, new Class[]{Integer.TYPE, OrderTabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Highlights the tab first, then looks up the product section whose title text equals the
        // tab text.
        this.tabAdapter.setSelectedItem(orderTabItem);
        this.tabAdapter.notifyDataSetChanged();
        int indexOfText = this.productAdapter.indexOfText(orderTabItem.getTabText());
        // A negative index means no section matches, so the product list stays where it is.
        if (indexOfText >= 0) {
            scrollToTabPosition(indexOfText);
        }
    }
}

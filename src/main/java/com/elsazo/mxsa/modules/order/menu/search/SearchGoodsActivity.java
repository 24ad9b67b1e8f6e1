/*
 * Runs a goods search page: while the field is empty it shows search history and hot words loaded
 * by SearchGoodsPresenter, and once a keyword is submitted it asks the presenter to match it
 * against the goods list from a GoodsSearchListener and shows the matches. The presenter reports
 * back through the SearchPanelView methods showHistory, showHotWords and showSuggestions, which
 * switch between the history, hot word, result and empty views. Typed text, the hint, history tags
 * and hot word tags all lead into search or onHotWordClick. The items list backs the result
 * adapter, and hotWords lets typed text be matched to a hot word's jump action. Picking a result
 * hands it to the listener and closes the page.
 */
package com.elsazo.mxsa.modules.order.menu.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.order.menu.search.contact.SearchPanelView;
import com.elsazo.mxsa.modules.order.menu.search.contact.SearchGoodsPresenter;
import com.elsazo.mxsa.modules.order.menu.search.delegate.SearchProductDelegate;
import com.elsazo.mxsa.modules.order.menu.search.model.HotWord;
import com.elsazo.mxsa.modules.order.menu.soldout.CanSellShopActivity;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchGoodsActivity extends TitleActivity implements SearchPanelView {

    /**
     * A GoodsSearchListener must be saved in CacheService under this key before the page starts;
     * if none is found there, initFragment finishes the activity.
     */
    public static final String SEARCH_LISTENER_KEY = "search_goods_listener";

    public FlowLayout searchHistory;
    public FlowLayout hotRecommend;
    public EditText searchText;
    public View hotRecommendLayout;
    public View searchHistoryLayout;
    public View clearHistoryButton;
    public View textClearButton;
    public RecyclerView resultList;
    public EmptyView emptyView;
    public MultiItemAdapter<ItemInfo> adapter;
    /**
     * The same list instance is given to the adapter and read by the bottom spacing predicate, so
     * it is changed in place with clear and addAll rather than replaced.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public GoodsSearchListener listener;
    public SearchGoodsPresenter presenter;
    /**
     * Holds the last hot words shown; findHotWord searches it so that typed text equal to a hot
     * word runs that word's jump action instead of a plain search.
     */
    public List<HotWord> hotWords = new ArrayList<>();
    /**
     * Stays empty when the intent carries no shopId, and is passed as is to every loadHotWords
     * call.
     */
    public String shopId = "";
    /**
     * Kept as text: an int orderType extra is turned into a string in initFragment and parsed back
     * to an int when opening CanSellShopActivity, so "1" is used when no extra is given.
     */
    public String orderType = "1";


    @Override
    public String getPageName() {
        return "SearchGoodsPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initView() {
        super.initView();
        searchText = findViewById(R.id.search_text);
        textClearButton = findViewById(R.id.text_clear);
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        clearHistoryButton = findViewById(R.id.clear_text);
        searchHistory = findViewById(R.id.search_history);
        hotRecommendLayout = findViewById(R.id.hot_recommend_layout);
        hotRecommend = findViewById(R.id.hot_recommend);
        resultList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void initFragment() {
        // Only a non-null extra replaces the empty default.
        if (getIntent().getStringExtra("shopId") != null) {
            shopId = getIntent().getStringExtra("shopId");
        }
        if (getIntent().hasExtra("orderType")) {
            orderType = String.valueOf(getIntent().getIntExtra("orderType", 1));
        }
        listener = (GoodsSearchListener) ServiceLocator.getService(CacheService.class).getCache(SEARCH_LISTENER_KEY, true);
        // Without a listener there is no goods list to search, so the page closes and the adapter
        // and list setup below are skipped.
        if (listener == null) {
            finish();
            return;
        }

        adapter = new MultiItemAdapter<>(this, items);
        adapter.registerItemType(new SearchProductDelegate());

        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The predicate is true only for the last row; it reads items at draw time, so it follows
        // later changes to the list.
        resultList.addItemDecoration(new BottomSpacingDecoration(position -> items.size() - 1 == position, 12));
        resultList.setAdapter(adapter);

        searchText.requestFocus();
    }

    @Override
    public void initListener() {
        presenter = new SearchGoodsPresenter();
        presenter.attachView(this);
        // Both requests fill the empty-field state before the user types anything.
        presenter.loadHistory();
        presenter.loadHotWords(shopId);
    }

    @Override
    public void initData() {
        // 设置搜索按钮
        setActionText("搜索", v -> {
            // A typed keyword wins: if it equals a hot word's keyWord that word's jump runs,
            // otherwise a plain search runs and the keyword is saved.
            if (!TextUtils.isEmpty(searchText.getText().toString())) {
                String name = searchText.getText().toString();
                if (Objects.nonNull(findHotWord(name))) {
                    onHotWordClick(Objects.requireNonNull(findHotWord(name)));
                } else {
                    search(searchText.getText().toString(), false, true);
                }
            } else if (!TextUtils.isEmpty(searchText.getHint().toString())&&!TextUtils.equals(searchText.getHint().toString(),"搜索商品")) {
                // With an empty field, a hint other than the default text is copied into the field
                // with the cursor at its end; it triggers an action only when it matches a hot
                // word, otherwise nothing is searched.
                searchText.setText(searchText.getHint().toString());
                searchText.setSelection(searchText.getHint().toString().length());
                if (Objects.nonNull(findHotWord(searchText.getHint().toString()))) {
                    onHotWordClick(Objects.requireNonNull(findHotWord(searchText.getHint().toString())));
                }
            } else {
                ToastUtils.showSafely("请输入商品名");
            }
        });

        // 监听关键词输入区域
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Called before every edit, so each change to the field asks for the soft keyboard
                // again.
                KeyboardUtils.showSoftInput(SearchGoodsActivity.this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns to the start state: history and hot words are
                // reloaded and the clear button is hidden.
                if (s.length() <= 0) {
                    presenter.loadHistory();
                    presenter.loadHotWords(shopId);
                    textClearButton.setVisibility(View.GONE);
                } else {
                    textClearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // 设置搜索按钮按下事件
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // Repeats the action button logic for the keyboard's search key after hiding the
            // keyboard; returning true marks the event handled, while other actions return false
            // and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(SearchGoodsActivity.this);
                if (!TextUtils.isEmpty(searchText.getText().toString())) {
                    String name = searchText.getText().toString();
                    if (Objects.nonNull(findHotWord(name))) {
                        onHotWordClick(Objects.requireNonNull(findHotWord(name)));
                    } else {
                        search(searchText.getText().toString(), false, true);
                    }
                } else if (!TextUtils.isEmpty(searchText.getHint().toString())&&!TextUtils.equals(searchText.getHint().toString(),"搜索商品")) {
                    searchText.setText(searchText.getHint().toString());
                    searchText.setSelection(searchText.getHint().toString().length());
                    if (Objects.nonNull(findHotWord(searchText.getHint().toString()))) {
                        onHotWordClick(Objects.requireNonNull(findHotWord(searchText.getHint().toString())));
                    }
                } else {
                    ToastUtils.showSafely("请输入商品名");
                }
                return true;
            }
            return false;
        });

        // 点击删除按钮
        clearHistoryButton.setOnClickListener(v -> presenter.clearHistory());

        // 清空关键词
        textClearButton.setOnClickListener(v -> {
            // Reloads both panels before clearing the text; when the field held text, setText("")
            // also fires afterTextChanged, which reloads them a second time.
            presenter.loadHistory();
            presenter.loadHotWords(shopId);
            searchText.setText("");
        });
    }

    @Override
    public void showHistory(@NonNull List<String> history) {
        // History replaces any earlier results, so the result list and empty view are hidden
        // first.
        resultList.setVisibility(View.GONE);
        emptyView.hide();

        // With no entries the whole history block is hidden instead of showing an empty area.
        if (history.isEmpty()) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first so a reload does not add them twice.
            searchHistory.removeAllViews();
            for (String item : history) {
                TextView view = createTagView();
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = ScreenUtils.dpToPx(12);
                params.bottomMargin = ScreenUtils.dpToPx(12);
                view.setGravity(Gravity.CENTER);
                view.setText(item);
                // Reads the tag's own text at click time, fills the field, puts the cursor at its
                // end and searches without saving the keyword again.
                view.setOnClickListener(v -> {
                    String keyword = view.getText().toString();
                    searchText.setText(keyword);
                    searchText.setSelection(keyword.length());
                    search(keyword, false, false);
                });
                searchHistory.addView(view, params);
            }
        }
    }

    @Override
    public void showSuggestions(@NonNull List<ItemInfo> goodAttr) {
        // No match hides every panel and shows the empty view's new-product state instead.
        if (goodAttr.isEmpty()) {
            searchHistoryLayout.setVisibility(View.GONE);
            hotRecommendLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            emptyView.showNewProductComing();
        } else {
            emptyView.hide();
            searchHistoryLayout.setVisibility(View.GONE);
            hotRecommendLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            items.clear();
            items.addAll(goodAttr);
            adapter.notifyDataSetChanged();
            // The handler is set anew on each result update, replacing the earlier one.
            adapter.setItemListener((parent, item, pos, payloads) -> {

                // When the first callback argument is anything other than 86, the tapped item goes
                // to the listener and the page closes; for 86 the page stays open and the item is
                // handed on to CanSellShopActivity.
                if (parent != 86) {
                    listener.onGoodsSelected(item);
                    finish();
                } else {
                    EventTracker.trackEvent(getBaseContext(), new ClickEventBuilder("near_shop_button").setZone("商品售罄附近门店按钮"));
                    // CanSellShopActivity gets the item through this cache key, not through the
                    // intent; only orderType travels as an extra.
                    ServiceLocator.getService(CacheService.class).saveCache("key_goods_item", item);
                    Intent intent = new Intent(this, CanSellShopActivity.class);
                    intent.putExtra("orderType", Integer.parseInt(orderType));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showHotWords(@NonNull List<HotWord> hotWords) {
        // The field keeps its own copy of the words for later lookups by findHotWord.
        this.hotWords.clear();
        this.hotWords.addAll(hotWords);

        resultList.setVisibility(View.GONE);
        emptyView.hide();

        if (this.hotWords.isEmpty()) {
            hotRecommendLayout.setVisibility(View.GONE);
        } else {
            // The first word's keyWord becomes the field hint, falling back to the search_goods
            // string when it is empty; the action button and search key later use this hint when
            // the field is empty.
            String holder = hotWords.get(0).keyWord;
            searchText.setHint(TextUtils.isEmpty(holder) ? getString(R.string.search_goods) : holder);
            hotRecommendLayout.setVisibility(View.VISIBLE);

            hotRecommend.removeAllViews();

            // The first two words get the highlighted fire icon chip and the rest get plain tags;
            // with five words, indices 0 and 1 are chips and 2 to 4 are tags.
            for (int i = 0; i < this.hotWords.size(); i++) {
                if (i < 2) {
                    LinearLayout container = createHotWordView(this.hotWords.get(i));
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = ScreenUtils.dpToPx(12);
                    params.bottomMargin = ScreenUtils.dpToPx(12);
                    bindHotWordClick(container, this.hotWords.get(i));
                    hotRecommend.addView(container, params);
                } else {
                    TextView view = createTagView();
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = ScreenUtils.dpToPx(12);
                    params.bottomMargin = ScreenUtils.dpToPx(12);
                    view.setGravity(Gravity.CENTER);
                    view.setText(this.hotWords.get(i).keyWord);
                    bindHotWordClick(view, this.hotWords.get(i));
                    hotRecommend.addView(view, params);
                }
            }
        }
    }

    /**
     * Returns the first hot word whose keyWord equals key exactly, or null when none does;
     * TextUtils.equals also treats two nulls as equal.
     */
    private HotWord findHotWord(String key) {
        for (HotWord hotWord : hotWords) {
            if (TextUtils.equals(key, hotWord.keyWord)) {
                return hotWord;
            }
        }
        return null;
    }

    private void onHotWordClick(HotWord hotWord) {
        // jumpType 1 searches jumpContent in place without saving it, 2 and 3 open the product or
        // category locate route with jumpContent appended as the query value, and any other type
        // routes jumpContent itself.
        if (hotWord.jumpType == 1) {
            searchText.setText(hotWord.jumpContent);
            searchText.setSelection(hotWord.jumpContent.length());
            search(hotWord.jumpContent, false, false);
        } else if (hotWord.jumpType == 2) {
            Router.route("mxsa://product/locate?name=" + hotWord.jumpContent);
        } else if (hotWord.jumpType == 3) {
            Router.route("mxsa://category/locate?categoryNameSale=" + hotWord.jumpContent);
        } else {
            Router.route(hotWord.jumpContent);
        }
        // Logged for every jump type, always with position 0 and the hot word's keyWord as
        // content.
        EventTracker.trackEvent(this, new ClickEventBuilder("suggest_search").setZone("商品搜索页").setContent(hotWord.keyWord).setPosition(0));
    }

    /**
     * Builds the chip: an 18dp fire icon with a 6dp left margin, then one line of 13dp text cut to
     * 12 ems with an ellipsis; the 12dp right padding of the text closes the chip's right edge.
     */
    private LinearLayout createHotWordView(HotWord hotWord) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackground(getResources().getDrawable(R.drawable.bg_corner_solid_fff8f8_4dp));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(18));
        iconParams.gravity = Gravity.CENTER;
        iconParams.leftMargin = ScreenUtils.dpToPx(6);
        ImageView iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.img_fire);
        container.addView(iconView, iconParams);
        TextView textView = new TextView(this);
        textView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setMaxEms(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(7));
        textView.setText(hotWord.keyWord);
        container.addView(textView);
        return container;
    }

    public void bindHotWordClick(View view, HotWord hotWord) {
        view.setOnClickListener(v -> {
            // A null hot word gives a view whose click does nothing.
            if (hotWord != null) {
                onHotWordClick(hotWord);
            }
        });
    }

    private void search(String keyword, boolean history, boolean saveKeyword) {
        // 去掉搜索关键词中所有的空格
        keyword = keyword.replace(" ", "");

        boolean valid = true;
        if (TextUtils.isEmpty(keyword)) {
            valid = false;
        }

        if (!valid) {
            ToastUtils.showSafely("请输入商品名");
            return;
        }

        // 保存搜索关键词
        if (saveKeyword) {
            // Only saveKeyword decides whether the keyword is stored; history taps and hot word
            // jumps pass false.
            presenter.saveKeyword(keyword);
        }

        // The goods list is fetched from the listener on each search, so the presenter always
        // matches against what the listener returns at that moment.
        presenter.showSearchResult(keyword, listener.getGoodsItems());
    }

    /**
     * Shared style for history tags and plain hot word tags; callers add the 12dp right and bottom
     * margins through their own layout params.
     */
    private TextView createTagView() {
        TextView view = new TextView(this);
        view.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        view.setBackgroundResource(R.drawable.bg_corner_solid_f5f5f5_6dp);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setMaxEms(12);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMaxLines(1);
        view.setGravity(Gravity.CENTER);
        view.setPadding(ScreenUtils.dpToPx(19), ScreenUtils.dpToPx(7), ScreenUtils.dpToPx(19), ScreenUtils.dpToPx(7));
        return view;
    }
}

/*
 * Turns server module entities into a vlayout feed list, creating one or more module adapters per
 * ModuleItemEntity and adding a single footer row after them. Entities enter through appendEntity,
 * appendItems or the replace methods and pass through addItem into addItemAdapters. There the
 * numeric type picks an entity class, fastjson parses the payload, and a matching adapter is added
 * to the shared adapters list; after that the subclass hook appendAdapters runs. After each batch,
 * setDelegateAdapters pushes the list into DelegateAdapter and the whole view is refreshed. The
 * footer is not in adapters: getItemCount reserves one extra slot for it, and footerState chooses
 * which footer views are visible.
 */
package com.evtazo.forum.base.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evtazo.forum.R;
import com.evtazo.forum.activity.infoflowmodule.AbovePictureAdapter;
import com.evtazo.forum.activity.infoflowmodule.ClassifyInfoAdapter;
import com.evtazo.forum.activity.infoflowmodule.ContentGridAdapter;
import com.evtazo.forum.activity.infoflowmodule.ContentListAdapter;
import com.evtazo.forum.activity.infoflowmodule.EventCalendarAdapter;
import com.evtazo.forum.activity.infoflowmodule.HeadlineAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowActivityAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowBaiduInfoAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowBannerAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowBigPicBannerAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowCardAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowCircleActivityAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowCircleArticleAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowCircleHeardAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowCountDownAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowFriendRecommendAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowGdtAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowGoodsAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowHotVideoAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowIconEntranceAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowMakeFriendAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowMasterAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowNoImageAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowOneImageAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPicNavigationAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPictureMixAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPictureMixGridAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPictureSlipAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowPraiseAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowRollNoticeAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowSectionRecommendAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowSmallPicCardAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowSpecialFootAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowSpecialTopAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowTasksAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowTextGridAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowThreeImageAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowViewpagerAdPaiAdapter;
import com.evtazo.forum.activity.infoflowmodule.InfoFlowWeatherAdapter;
import com.evtazo.forum.activity.infoflowmodule.LeftPictureAdapter;
import com.evtazo.forum.activity.infoflowmodule.SmartCloudAdapter;
import com.evtazo.forum.activity.infoflowmodule.TextTopicAdapter;
import com.evtazo.forum.base.retrofit.BaseEntity;
import com.evtazo.forum.entity.BaiduInfolEntity;
import com.evtazo.forum.entity.GdtAdEntity;
import com.evtazo.forum.entity.cloudad.SmartCloudAdEntity;
import com.evtazo.forum.entity.infoflowmodule.AbovePictureEntiy;
import com.evtazo.forum.entity.infoflowmodule.ContentListEntiy;
import com.evtazo.forum.entity.infoflowmodule.EventCalendarEntiy;
import com.evtazo.forum.entity.infoflowmodule.HeadlineBannerEntiy;
import com.evtazo.forum.entity.infoflowmodule.HomeActivityEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowBigPicBannerEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCardEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleArticleEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCircleEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowCountDownEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowHotVideoEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowListEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowMakeFriendEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowMasterEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPraiseEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowTasksEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowTextGridEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.evtazo.forum.entity.infoflowmodule.TextTopicEntiy;
import com.evtazo.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.evtazo.forum.entity.infoflowmodule.base.ModuleItemBaseData;
import com.evtazo.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.evtazo.forum.entity.weather.HomeWeatherEntity;

import common.app.core.util.CommonUtils;
import common.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base that a subclass completes by implementing appendAdapters. Unless isAdapterEnabled
 * is overridden to return false, each entity type handled in the switch becomes an adapter here
 * before that hook runs. Every instance reports exactly one footer row after all module rows.
 */
public abstract class BaseQfDelegateAdapter extends DelegateAdapter {
    /**
     * View type returned only for the last position. It must differ from every view type a module
     * adapter reports; otherwise onCreateViewHolder would inflate a footer for that module row.
     */
    public static final int footerViewType = 9999;
    /**
     * Ordered module adapters that make up the list body. This list is passed to many module
     * adapters in their constructors and changed by the removal callbacks. Edits reach vlayout
     * only when setDelegateAdapters or update copies it again.
     */
    public List<QfModuleAdapter> adapters = new ArrayList<>();
    /**
     * Receives the state code of the footer view that was tapped. It stays null until
     * setFooterListener is called, and while it is null footer taps do nothing.
     */
    public FooterClickListener footerListener;
    /**
     * When set, every non-footer row that is bound gets a long-click handler that reports to this
     * listener; when null, no handler is installed.
     */
    public ItemLongClickListener itemLongClickListener;
    /**
     * Used to inflate the footer and to resolve footerColor. Only the three-argument constructor
     * sets it.
     */
    public Context context;
    // 1107: footer hidden
    public int footerState = 1107;
    /**
     * -1 keeps the footer background as inflated. Any other value goes to getResources().getColor,
     * so it must be a color resource id, not a packed color value.
     */
    public int footerColor = -1;
    /**
     * Shared by every nested adapter that takes a pool. addItemAdapters raises per-view-type
     * limits on it before creating those adapters. Only the three-argument constructor sets it.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Created in the three-argument constructor and passed to every ad adapter built for type 501,
     * so those adapters can remove themselves later.
     */
    public InfoFlowGdtAdapter.OnRemoveListener gdtListener;
    /**
     * Replaces the no-more text only while the footer is bound in state 1105, and only when
     * non-empty; otherwise the text already in the view stays.
     */
    public String footerText;

    /**
     * Only the three-argument constructor sets context, recycledViewPool and gdtListener; with
     * this constructor all three stay null.
     */
    public BaseQfDelegateAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * Passes the caller's hasConsistItemType straight to vlayout. Like the constructor above, it
     * leaves context, recycledViewPool and gdtListener null.
     */
    public BaseQfDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        // Fixes hasConsistItemType to true for vlayout and keeps the context and shared pool that
        // the entity cases below depend on.
        super(layoutManager, true);
        this.context = context;
        this.recycledViewPool = recycledViewPool;
        // An ad adapter calls back with its own index in adapters and the number of provision
        // adapters that follow it.
        gdtListener = new InfoFlowGdtAdapter.OnRemoveListener() {
            @Override
            public void onRemove(int position, int provisionItemCount) {
                // The neighbour at position + 1 must be removed first. Removing position first
                // would shift that neighbour down to position, and the second call would then
                // remove a different adapter. Example: an ad at index 4 with a positive provision
                // count removes index 5 and then index 4.
                if (provisionItemCount > 0) {
                    adapters.remove(position + 1);
                }
                adapters.remove(position);
                // Rebuilds vlayout's copy of adapters and redraws the whole list, footer included.
                update();
            }
        };
    }

    //统一解析
    public static <T> T parseEntity(Object object, Class entityClass) {
        // Round-trips the payload through a JSON string, so the payload must be a fastjson
        // JSONObject. Any other type throws ClassCastException here and yields null, which every
        // caller in addItemAdapters treats as "add nothing". Only that exception is caught, so
        // fastjson parse errors propagate to the caller.
        try {
            JSONObject jsonObject = (JSONObject) object;
            // T is erased, so this unchecked cast checks nothing at runtime. A mismatch between
            // entityClass and the caller's variable type would surface at the caller's assignment,
            // outside this try block.
            return (T) JSON.parseObject(jsonObject.toJSONString(), entityClass);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * 添加所有实体
     */
    public void appendEntity(ModuleDataEntity.DataEntity dataEntity) {
        // Head entities are added before feed entities, so head modules always come first in
        // adapters. A null head or feed list is simply skipped.
        List<ModuleItemEntity> head = dataEntity.getHead();//头部
        List<ModuleItemEntity> feed = dataEntity.getFeed();//底部
        if (head != null) {
            for (int i = 0; i < head.size(); i++) {
                this.addItem(head.get(i));
            }
        }
        if (feed != null) {
            for (int i = 0; i < feed.size(); i++) {
                this.addItem(feed.get(i));
            }
        }
        // The list is pushed to vlayout once per batch rather than once per item, and then one
        // full notify redraws everything, footer included.
        setDelegateAdapters(adapters);
        notifyDataSetChanged();
    }

    /**
     * 在分页中添加数据
     */
    public void appendItems(List<ModuleItemEntity> items) {
        // Appends a later page after the existing adapters without clearing them. A null list
        // still triggers the rebind and full refresh.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                this.addItem(items.get(i));
            }
        }
        setDelegateAdapters(adapters);
        notifyDataSetChanged();

    }

    /**
     * 添加一个元素
     */
    public void addItem(ModuleItemEntity entity) {
        // Builds into the shared adapters list. Call addItemAdapters directly to build modules
        // into a different list.
        addItemAdapters(getAdapterList(), entity);
    }

    /**
     * 添加item
     *
     * @param entity entity
     */
    public void addItemAdapters(List<QfModuleAdapter> adapterList, ModuleItemEntity entity) {
        // A null entity adds nothing and also skips appendAdapters.
        if (entity == null) {
            return;
        }
        // When a subclass disables the built-in adapters, the switch is skipped, but
        // appendAdapters below still runs for the entity.
        if (isAdapterEnabled()) {
            // The numeric type selects the entity class and the adapter. An unlisted type adds
            // nothing here and is left to appendAdapters. In every case a null parse result adds
            // nothing.
            switch (entity.getType()) {
                // Types 111, 112 and 113 parse the same InfoFlowListEntity and differ only in the
                // adapter class they create. Each adapter carries the entity's line value through
                // setLine.
                case 111: {
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        adapterList.add(new InfoFlowNoImageAdapter(context, infoFlowListEntity, this, adapters).setLine(entity.getLine()));
                    }
                }
                break;
                case 112: {
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        adapterList.add(new InfoFlowOneImageAdapter(context, infoFlowListEntity, this, adapterList).setLine(entity.getLine()));
                    }
                }
                break;
                case 113: {
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        adapterList.add(new InfoFlowThreeImageAdapter(context, infoFlowListEntity, this, adapters).setLine(entity.getLine()));
                    }
                }
                break;
                case 114: {
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        adapters.add(new InfoFlowBannerAdapter(context, infoFlowListEntity, this, adapters).setLine(entity.getLine()));
                    }
                }
                break;
                case 115: {
                    InfoFlowSpecialEntity infoFlowSpecialEntity = parseEntity(entity.getData(), InfoFlowSpecialEntity.class);
                    if (infoFlowSpecialEntity != null) {
                        adapterList.add(new InfoFlowSpecialTopAdapter(context, infoFlowSpecialEntity).setLine(1));
                        // Nested items take the full addItem path, so they can be of any supported
                        // type, including another 115 group. Each nested item also reaches
                        // appendAdapters on its own.
                        for (ModuleItemEntity item :
                                infoFlowSpecialEntity.getItems()) {
                            addItem(item);
                        }
                        adapterList.add(new InfoFlowSpecialFootAdapter(context, infoFlowSpecialEntity).setLine(3));
                    }
                }
                break;
                // Parsed with JsonHelper rather than parseEntity, so it does not require a
                // JSONObject. A position_type of 0 drops the module.
                case 510: { //云广告
                    SmartCloudAdEntity cloudAdEntity = (SmartCloudAdEntity) common.app.core.util.JsonHelper.Parser.parse(entity.getData(), SmartCloudAdEntity.class);
                    if (cloudAdEntity != null && cloudAdEntity.getPosition_type() != 0) {
                        adapterList.add(new SmartCloudAdapter(context, cloudAdEntity, this).setLine(entity.getLine()));
                    }
                }
                break;
                // An ad needs both a parsed entity and the open_gdt boolean resource set to true.
                // The line value is passed both to the constructor and to setLine, and gdtListener
                // lets the adapter remove itself later.
                case 501: {//广告
                    GdtAdEntity gdtAdEntity = parseEntity(entity.getData(), GdtAdEntity.class);
                    if (gdtAdEntity != null && CommonUtils.getBoolean(R.bool.open_gdt)) {
                        adapterList.add(new InfoFlowGdtAdapter(context, gdtAdEntity, "5_5", entity.getLine(), gdtListener).setLine(entity.getLine()));
                    }
                }
                break;
                case 504: {
                    HomeActivityEntity activity = parseEntity(entity.getData(), HomeActivityEntity.class);
                    if (activity != null) {
                        adapterList.add(new InfoFlowActivityAdapter(context, activity, this).setLine(entity.getLine()));
                    }
                }
                break;
                case 506: {
                    InfoFlowCircleActivityEntity activity = parseEntity(entity.getData(), InfoFlowCircleActivityEntity.class);
                    if (activity != null) {
                        adapterList.add(new InfoFlowCircleActivityAdapter(context, activity).setLine(entity.getLine()));
                    }
                }
                break;
                case 101: {//轮播页置顶广告
                    InfoFlowViewPagerAdEntity infoFlowViewPagerAdEntity = parseEntity(entity.getData(), InfoFlowViewPagerAdEntity.class);
                    // A carousel needs a non-empty item list. Entity types 1, 4 and 5 build the
                    // main carousel adapter, types 2 and 3 build the other adapter with a computed
                    // size, and any other type adds nothing.
                    if (infoFlowViewPagerAdEntity != null && infoFlowViewPagerAdEntity.getItems().size() > 0) {
                        if (infoFlowViewPagerAdEntity.getType() == 4 || infoFlowViewPagerAdEntity.getType() == 5 || infoFlowViewPagerAdEntity.getType() == 1) {
                            adapterList.add(new InfoFlowViewpagerAdMainAdapter(context, infoFlowViewPagerAdEntity, this, adapters).setLine(entity.getLine()));
                        } else if (infoFlowViewPagerAdEntity.getType() == 2) {
                            // The size argument is the screen width divided by 3.3023, truncated
                            // to int. Example: a 1080-pixel width gives 1080 / 3.3023 ≈ 327.04, so
                            // 327 is passed.
                            adapterList.add(new InfoFlowViewpagerAdPaiAdapter(context, infoFlowViewPagerAdEntity, (int) (CommonUtils.getScreenWidth(context) / 3.3023), this, adapters).setLine(entity.getLine()));
                        } else if (infoFlowViewPagerAdEntity.getType() == 3) {
                            adapterList.add(new InfoFlowViewpagerAdPaiAdapter(context, infoFlowViewPagerAdEntity, (int) (CommonUtils.getScreenWidth(context) / 3.3023), this, adapters).setLine(entity.getLine()));
                        }
                    }
                }
                break;
                case 141: {//插入点赞
                    InfoFlowPraiseEntity praiseEntity = parseEntity(entity.getData(), InfoFlowPraiseEntity.class);
                    if (praiseEntity != null) {
                        adapterList.add(new InfoFlowPraiseAdapter(context, praiseEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 122: {//朋友推荐
                    InfoFlowFriendRecommendEntity friendRecommendEntity = parseEntity(entity.getData(), InfoFlowFriendRecommendEntity.class);
                    if (friendRecommendEntity != null) {
                        // filterByClass matches the exact class, so only the first 122 entity in a
                        // list adds the empty adapter. Later 122 entities add only their recommend
                        // adapter.
                        if (filterByClass(adapterList, InfoFlowFriendRecommendEmptyAdapter.class).isEmpty())
                            adapterList.add(new InfoFlowFriendRecommendEmptyAdapter(context).setLine(entity.getLine()));
                        adapterList.add(new InfoFlowFriendRecommendAdapter(context, friendRecommendEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 109: {
                    InfoFlowListEntity infoFlowListEntity = parseEntity(entity.getData(), InfoFlowListEntity.class);
                    if (infoFlowListEntity != null) {
                        adapterList.add(new LeftPictureAdapter(context, infoFlowListEntity, this, adapters).setLine(entity.getLine()));
                    }
                }
                break;
                case 201: {//图标入口
                    InfoFlowIconEntranceEntity infoFlowIconEntranceEntity = parseEntity(entity.getData(), InfoFlowIconEntranceEntity.class);
                    if (infoFlowIconEntranceEntity != null) {
                        // Raises the cap for view type 1000 to 30 pooled holders. The cap belongs
                        // to the shared pool, so type 320 below, which sets the same view type to
                        // 5, overrides this value whenever it runs later, and the reverse also
                        // holds.
                        recycledViewPool.setMaxRecycledViews(1000, 30);
                        adapterList.add(new InfoFlowIconEntranceAdapter(context, infoFlowIconEntranceEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 202: {//图片轮播
                    InfoFlowPictureSlipEntity pictureSlipEntity = parseEntity(entity.getData(), InfoFlowPictureSlipEntity.class);
                    if (pictureSlipEntity != null) {
                        // Caps view type 1001 at 100 holders in the shared pool before the slip
                        // adapter that uses the pool is built.
                        recycledViewPool.setMaxRecycledViews(1001, 100);
                        adapterList.add(new InfoFlowPictureSlipAdapter(context, pictureSlipEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 203: {//图文混排
                    InfoFlowPictureMixEntity pictureMixEntity = parseEntity(entity.getData(), InfoFlowPictureMixEntity.class);
                    // The mix module needs at least three items. Example: a payload with 2 items
                    // produces no adapter. Types 205 and 214 apply the same threshold.
                    if (pictureMixEntity != null && pictureMixEntity.getItems() != null && pictureMixEntity.getItems().size() >= 3) {
                        adapterList.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 210: {//图文混排无限加载展示九宫格的图文混排
                    // The anonymous TypeReference subclass keeps the generic argument at runtime,
                    // so fastjson builds ItemsBean objects inside ModuleItemBaseData instead of
                    // plain maps. The payload is serialized with JSON.toJSONString rather than
                    // cast, so it need not be a JSONObject.
                    ModuleItemBaseData moduleItemBaseData = JSON.parseObject(JSON.toJSONString(entity.getData()), new TypeReference<ModuleItemBaseData<InfoFlowPictureMixEntity.ItemsBean>>() {
                    });
                    if (moduleItemBaseData != null) {
                        adapterList.add(new InfoFlowPictureMixGridAdapter(context, moduleItemBaseData).setLine(entity.getLine()));
                    }
                }
                break;
                case 204: {//纵向卡片
                    InfoFlowCardEntity infoFlowCardEntity = parseEntity(entity.getData(), InfoFlowCardEntity.class);
                    if (infoFlowCardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1002, 5);
                        adapterList.add(new InfoFlowCardAdapter(context, infoFlowCardEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 205: {//文字入口
                    InfoFlowTxtEntranceEntity infoFlowTxtEntranceEntity = parseEntity(entity.getData(), InfoFlowTxtEntranceEntity.class);
                    // At least three entrance items are required; with fewer, nothing is added.
                    if (infoFlowTxtEntranceEntity != null && infoFlowTxtEntranceEntity.getItems() != null && infoFlowTxtEntranceEntity.getItems().size() >= 3) {
                        adapterList.add(new InfoFlowTxtEntranceAdapter(context, infoFlowTxtEntranceEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 206: {//跑马灯
                    InfoFlowRollNoticeEntity infoFlowRollNoticeEntity = parseEntity(entity.getData(), InfoFlowRollNoticeEntity.class);
                    if (infoFlowRollNoticeEntity != null) {
                        adapterList.add(new InfoFlowRollNoticeAdapter(context, infoFlowRollNoticeEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 207: {//天气
                    InfoFlowWeatherEntity infoFlowWeatherEntity = parseEntity(entity.getData(), InfoFlowWeatherEntity.class);
                    if (infoFlowWeatherEntity != null) {
                        // This is the adapter that updateWeather later finds by exact class and
                        // edits in place.
                        QfModuleAdapter weatherAdapter = new InfoFlowWeatherAdapter(context, infoFlowWeatherEntity);
                        weatherAdapter.setLine(entity.getLine());
                        adapterList.add(weatherAdapter);
                    }
                }
                break;
                case 211: {//初段达人
                    InfoFlowMasterEntity infoFlowMasterEntity = parseEntity(entity.getData(), InfoFlowMasterEntity.class);
                    if (infoFlowMasterEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1003, 5);
                        adapterList.add(new InfoFlowMasterAdapter(context, infoFlowMasterEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 212: {//话题推荐
                    InfoFlowTopicRecommendEntity infoFlowTopicRecommendEntity = parseEntity(entity.getData(), InfoFlowTopicRecommendEntity.class);
                    if (infoFlowTopicRecommendEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1004, 5);
                        adapterList.add(new InfoFlowTopicRecommendAdapter(context, infoFlowTopicRecommendEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 213: {//派热点内容
                    InfoFlowPaiHotEntity infoFlowPaiHotEntity = parseEntity(entity.getData(), InfoFlowPaiHotEntity.class);
                    if (infoFlowPaiHotEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1011, 10);
                        adapterList.add(new InfoFlowPaiHotAdapter(context, infoFlowPaiHotEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 214: {//栏目推荐
                    InfoFlowSectionRecommendEntity infoFlowSectionRecommendEntity = parseEntity(entity.getData(), InfoFlowSectionRecommendEntity.class);
                    // The three-item check comes first, so the cap for view type 1005 is only set
                    // when the module is actually added.
                    if (infoFlowSectionRecommendEntity != null && infoFlowSectionRecommendEntity.getItems() != null && infoFlowSectionRecommendEntity.getItems().size() >= 3) {
                        recycledViewPool.setMaxRecycledViews(1005, 7);
                        adapterList.add(new InfoFlowSectionRecommendAdapter(context, infoFlowSectionRecommendEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 215: {//商品推荐
                    InfoFlowGoodsEntity infoFlowGoodsEntity = parseEntity(entity.getData(), InfoFlowGoodsEntity.class);
                    if (infoFlowGoodsEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1006, 7);
                        adapterList.add(new InfoFlowGoodsAdapter(context, infoFlowGoodsEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 216: {//任务模块
                    InfoFlowTasksEntity infoFlowTasksEntity = parseEntity(entity.getData(), InfoFlowTasksEntity.class);
                    if (infoFlowTasksEntity != null) {
                        adapterList.add(new InfoFlowTasksAdapter(context, infoFlowTasksEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 217: {//话题
                    TextTopicEntiy topicEntiy = parseEntity(entity.getData(), TextTopicEntiy.class);
                    if (topicEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1026, 5);
                        adapterList.add(new TextTopicAdapter(context, topicEntiy, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 218: {//交友
                    InfoFlowMakeFriendEntity makeFriendEntity = parseEntity(entity.getData(), InfoFlowMakeFriendEntity.class);
                    if (makeFriendEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1033, 100);
                        adapterList.add(new InfoFlowMakeFriendAdapter(context, makeFriendEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 219: {
                    InfoFlowHotVideoEntity hotVideoEntity = parseEntity(entity.getData(), InfoFlowHotVideoEntity.class);
                    if (hotVideoEntity != null) {
                        adapterList.add(new InfoFlowHotVideoAdapter(context, hotVideoEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 319: {//文字头图
                    AbovePictureEntiy abovePictureEntiy = parseEntity(entity.getData(), AbovePictureEntiy.class);
                    if (abovePictureEntiy != null) {
                        // Types 319 and 2041 parse the same entity and both cap view type 1025 at
                        // 5. They differ only in that 319 passes an extra false to the adapter
                        // constructor.
                        recycledViewPool.setMaxRecycledViews(1025, 5);
                        adapterList.add(new AbovePictureAdapter(context, abovePictureEntiy, recycledViewPool, false).setLine(entity.getLine()));
                    }
                }
                break;
                case 2041: {//文字头图
                    AbovePictureEntiy abovePictureEntiy = parseEntity(entity.getData(), AbovePictureEntiy.class);
                    if (abovePictureEntiy != null) {
                        recycledViewPool.setMaxRecycledViews(1025, 5);
                        adapterList.add(new AbovePictureAdapter(context, abovePictureEntiy, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 320://分类资讯头部
                {
                    InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(entity.getData(), InfoFlowIconEntranceEntity.class);
                    if (iconEntranceEntity != null) {
                        // Sets the cap for view type 1000 to 5. Type 201 sets the same view type
                        // to 30, and whichever call runs last wins.
                        recycledViewPool.setMaxRecycledViews(1000, 5);
                        adapterList.add(new ClassifyInfoAdapter(context, iconEntranceEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 607: {//圈子头部
                    InfoFlowCircleEntity circleData = parseEntity(entity.getData(), InfoFlowCircleEntity.class);
                    if (circleData != null) {
                        adapterList.add(new InfoFlowCircleHeardAdapter(context, circleData).setLine(entity.getLine()));
                    }
                }
                break;
                case 606://圈子动态
                {
                    InfoFlowCircleArticleEntity circleArticleEntity = parseEntity(entity.getData(), InfoFlowCircleArticleEntity.class);
                    if (circleArticleEntity != null) {
                        adapterList.add(new InfoFlowCircleArticleAdapter(context, circleArticleEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 2202: {
                    ContentListEntiy contentListEntiy = parseEntity(entity.getData(), ContentListEntiy.class);
                    if (contentListEntiy != null) {
                        // Style 1 builds the grid adapter with view type 1028 capped, style 2
                        // builds the list adapter with 1027 capped, and any other style adds
                        // nothing.
                        if (contentListEntiy.getStyle() == 1) {
                            recycledViewPool.setMaxRecycledViews(1028, 5);
                            adapterList.add(new ContentGridAdapter(context, contentListEntiy, recycledViewPool).setLine(entity.getLine()));
                        } else if (contentListEntiy.getStyle() == 2) {
                            recycledViewPool.setMaxRecycledViews(1027, 5);
                            adapterList.add(new ContentListAdapter(context, contentListEntiy, recycledViewPool).setLine(entity.getLine()));
                        }
                    }
                }
                break;
                case 2101: {//图标导航
                    InfoFlowPicNavigationEntity picNavigationEntity = parseEntity(entity.getData(), InfoFlowPicNavigationEntity.class);
                    if (picNavigationEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1031, 100);
                        adapterList.add(new InfoFlowPicNavigationAdapter(context, picNavigationEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 2102: {//头条小时光
                    HeadlineBannerEntiy headlineBannerEntity = parseEntity(entity.getData(), HeadlineBannerEntiy.class);
                    if (headlineBannerEntity != null) {
                        adapterList.add(new HeadlineAdapter(context, headlineBannerEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 2103: {//大图轮播
                    InfoFlowBigPicBannerEntity bigPicBannerEntity = parseEntity(entity.getData(), InfoFlowBigPicBannerEntity.class);
                    if (bigPicBannerEntity != null) {
                        adapterList.add(new InfoFlowBigPicBannerAdapter(context, bigPicBannerEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 2104: {//倒计时
                    InfoFlowCountDownEntity infoFlowCountDownEntity = parseEntity(entity.getData(), InfoFlowCountDownEntity.class);
                    if (infoFlowCountDownEntity != null) {
                        adapterList.add(new InfoFlowCountDownAdapter(context, infoFlowCountDownEntity,//活动中计时结束，要移除掉
                                new InfoFlowCountDownAdapter.OnFinishListener() {
                                    @Override
                                    public void onFinish(Adapter adapter) {
                                        // Removes this exact adapter object by equality rather
                                        // than by index, so the position it had when created does
                                        // not matter. update then rebuilds and redraws.
                                        adapters.remove(adapter);
                                        update();
                                    }
                                }).setLine(entity.getLine()));
                    }
                }
                break;
                case 2105: {//事件日历
                    EventCalendarEntiy eventCalendarEntity = parseEntity(entity.getData(), EventCalendarEntiy.class);
                    if (eventCalendarEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1029, 5);
                        adapterList.add(new EventCalendarAdapter(context, eventCalendarEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 2106: {//文字九宫格
                    InfoFlowTextGridEntity textGridEntity = parseEntity(entity.getData(), InfoFlowTextGridEntity.class);
                    if (textGridEntity != null) {
                        adapterList.add(new InfoFlowTextGridAdapter(context, textGridEntity).setLine(entity.getLine()));
                    }
                }
                break;
                case 2042: {//小图卡片
                    InfoFlowSmallPicCardEntity smallPicCardEntity = parseEntity(entity.getData(), InfoFlowSmallPicCardEntity.class);
                    if (smallPicCardEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1032, 100);
                        adapterList.add(new InfoFlowSmallPicCardAdapter(context, smallPicCardEntity, recycledViewPool).setLine(entity.getLine()));
                    }
                }
                break;
                case 2201: {//百度资讯
                    BaiduInfolEntity baiduInfolEntity = parseEntity(entity.getData(), BaiduInfolEntity.class);
                    if (baiduInfolEntity != null) {
                        recycledViewPool.setMaxRecycledViews(1036, 10);
                        adapterList.add(new InfoFlowBaiduInfoAdapter(context, baiduInfolEntity, recycledViewPool, this).setLine(entity.getLine()));
                    }
                }
                break;
            }
        }
        // Runs after the switch for every non-null entity, handled or not, and receives the same
        // list the switch appended to. A subclass can therefore add its own adapters after the
        // built-in one or handle types the switch ignores.
        appendAdapters(adapterList, entity);
    }

    /**
     * 更新天气
     *
     * @param weatherEntity weatherEntity
     */
    public void updateWeather(HomeWeatherEntity weatherEntity) {
        // Only the first weather adapter found is updated; with two, the second keeps its old
        // data. With none, the method returns without refreshing anything.
        List<InfoFlowWeatherAdapter> adapters = findAdapters(InfoFlowWeatherAdapter.class);
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        InfoFlowWeatherAdapter adapter = adapters.get(0);
        InfoFlowWeatherEntity infoFlowWeatherEntity = adapter.getData();
        // Tips are replaced only when the new weather text is non-empty. City, weather type and
        // icon are always overwritten, even with null. A null weatherEntity skips the edits, but
        // the notify below still runs.
        if (weatherEntity != null && infoFlowWeatherEntity != null) {
            if (!StringUtils.isEmpty(weatherEntity.getWeather())) {
                infoFlowWeatherEntity.setTips(weatherEntity.getWeather());
            }
            infoFlowWeatherEntity.setCity(weatherEntity.getCity_name());
            infoFlowWeatherEntity.setWeather_type(weatherEntity.getWeather_type());
            infoFlowWeatherEntity.setIcon(weatherEntity.getWeather_pic());
        }
        // this.adapters refers to the field, because the local list named adapters shadows it. The
        // adapter's index in the module list is passed as the changed item position.
        notifyItemChanged(this.adapters.indexOf(adapter));//刷新数据
    }

    /**
     * Called by addItemAdapters after the built-in switch for every non-null entity.
     * Implementations add their own adapters to adapterList.
     */
    public abstract void appendAdapters(List<QfModuleAdapter> adapterList, ModuleItemEntity entity);


    /**
     * Hook: returning false makes addItemAdapters skip every built-in type, leaving only
     * appendAdapters.
     */
    public boolean isAdapterEnabled() {
        return true;
    }

    // 1104: more pages can be loaded
    public boolean hasFeed() {
        // Only 1104 counts as more data. Loading (1103) and retry (1106), for example, both return
        // false.
        return footerState == 1104;

    }

    /**
     * 清空adapter
     */
    public void clearAdapters() {
        // Unlike resetAdapters, this only empties the list. vlayout keeps showing the old adapters
        // until setDelegateAdapters or update runs.
        this.adapters.clear();
    }

    /**
     * Empties the list, pushes the empty list to vlayout and redraws, so only the footer row
     * remains.
     */
    public void resetAdapters() {
        this.adapters.clear();
        setDelegateAdapters(adapters);
        notifyDataSetChanged();
    }

    /**
     * 根据类型获取adapter index
     *
     * @param tClass clazz
     * @return 位置
     */
    public int indexOfAdapter(Class tClass) {
        // Returns the first index whose class equals tClass exactly. When nothing matches it
        // returns 0, which looks the same as a match at index 0. Example: [A, B] with B gives 1;
        // with C it gives 0.
        for (int i = 0; i < getAdapterList().size(); i++) {
            if (getAdapterList().get(i).getClass().equals(tClass)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 查找指定类型的adapter
     *
     * @param tClass adapter类型
     * @param <E>    类型
     * @return 类型集合
     */
    public <E extends QfModuleAdapter> List<E> findAdapters(Class<E> tClass) {
        // Searches the shared adapters list by exact class. The result is a new list, possibly
        // empty, never null.
        return filterByClass(getAdapterList(), tClass);
    }

    /**
     * 根据类型进行过滤
     */
    public <E extends QfModuleAdapter> List<E> filterByClass(List<QfModuleAdapter> adapters, Class<E> tClass) {
        // getClass().equals excludes subclass instances. Results keep list order, and an empty
        // list is returned when nothing matches.
        List<E> list = new ArrayList<>();
        for (QfModuleAdapter adapter : adapters) {
            if (adapter.getClass().equals(tClass)) {
                list.add((E) adapter);
            }
        }
        return list;
    }

    /**
     * 获取指定类型的adapter index集合
     */
    public int[] indicesOf(Class tClass) {
        // Collects every index whose class equals tClass exactly, then copies the boxed list into
        // a primitive array. Example: [A, B, A] with A gives {0, 2}; no match gives an empty
        // array.
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < getAdapterList().size(); i++) {
            if (getAdapterList().get(i).getClass().equals(tClass)) {
                indices.add(i);
            }
        }
        int[] result = new int[indices.size()];

        for (int i = 0; i < indices.size(); i++) {
            result[i] = indices.get(i);
        }
        return result;
    }

    /**
     * 获取adapter列表
     *
     * @return adapter
     */
    public List<QfModuleAdapter> getAdapterList() {
        // Returns the field itself, not a copy, so callers that edit it change this adapter's
        // module list.
        return adapters;
    }

    public Context getContext() {
        return context;
    }

    public int getFooterState() {
        return footerState;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Removes by index, then rebinds and redraws everything. An index outside the list makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void removeAdapter(int index) {
        getAdapterList().remove(index);
        setDelegateAdapters(getAdapterList());
        notifyDataSetChanged();
    }

    /**
     * 刷新所有元素
     */
    public void replaceWithEntity(ModuleDataEntity.DataEntity entity) {
        // Full replace: clears the list, then appendEntity rebuilds it and rebinds once.
        adapters.clear();
        appendEntity(entity);
    }

    /**
     * 刷新所有元素
     */
    public void replaceWithItems(List<ModuleItemEntity> items) {
        // Full replace from a plain item list: clears, then appendItems rebuilds and rebinds once.
        adapters.clear();
        appendItems(items);
    }

    /**
     * Takes effect the next time the footer is bound in state 1105; this setter triggers no
     * refresh.
     */
    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    // 1104: can load more, 1105: no more data
    public void updateFooterStateFromEntity(BaseEntity<ModuleDataEntity.DataEntity> body) {
        // A null body gives 1105. Otherwise only the feed decides: a non-empty feed gives 1104 and
        // anything else gives 1105, whatever the head holds. Example: a page with head modules but
        // an empty feed ends at 1105.
        if (body == null) {
            setFooterState(1105);
        } else {
            List<ModuleItemEntity> feeds = body.getData().getFeed();
            if (feeds != null && feeds.size() != 0) {
                setFooterState(1104);
            } else {
                setFooterState(1105);
            }
        }
    }

    /**
     * Same rule as updateFooterStateFromEntity, applied to ModuleDataEntity: a null entity or an
     * empty or missing feed gives 1105, and a non-empty feed gives 1104.
     */
    public void updateFooterStateFromData(ModuleDataEntity dataEntity) {
        if (dataEntity == null) {
            setFooterState(1105);
        } else {
            List<ModuleItemEntity> feeds = dataEntity.getData().getFeed();
            if (feeds != null && feeds.size() != 0) {
                setFooterState(1104);
            } else {
                setFooterState(1105);
            }
        }
    }

    /**
     * Adds one slot for the footer. With no modules the count is 1, and position 0 is the footer.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * The last position is always the footer. Example: 10 module rows give a count of 11, so
     * position 10 returns 9999. Every other position uses vlayout's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return footerViewType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Expects a color resource id, or -1 for none. The color is applied on the next footer bind.
     */
    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    /**
     * Stores the state and asks the last module adapter to refresh. With an empty adapters list
     * nothing is notified, so a footer already on screen keeps its old look until it is bound
     * again.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        if (adapters.size() > 0) {
            adapters.get(adapters.size() - 1).notifyDataSetChanged();
        }
    }

    /**
     * Replaces any earlier listener. Footer taps made while none is set are ignored.
     */
    public void setFooterListener(FooterClickListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * Only rows bound after this call get the long-click handler.
     */
    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Used after adapters is edited in place, as the removal callbacks do: rebinds the list and
     * redraws.
     */
    public void update() {
        setDelegateAdapters(adapters);
        notifyDataSetChanged();
    }

    public void setDelegateAdapters(List<QfModuleAdapter> adapters) {
        // clear() empties vlayout's list first. A new List<Adapter> is needed because setAdapters
        // takes List<Adapter>, and Java generics do not accept List<QfModuleAdapter> there.
        // Because of the copy, later edits to adapters reach vlayout only when this method runs
        // again.
        clear();
        final List<Adapter> delegateAdapters = new ArrayList<>();
        delegateAdapters.addAll(adapters);
        setAdapters(delegateAdapters);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // For the footer, each known state shows one view and hides the rest: 1103 progress, 1104
        // load-more, 1105 no-more, 1106 retry, 1108 empty layout, 1109 load-all. 1107 hides them
        // all. An unknown state leaves whatever the reused holder showed before.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (getFooterState()) {
                case 1103: // loading
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1104: // can load more
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1105: // no more data
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    // Empty or null footerText keeps the text already in the view.
                    if (!TextUtils.isEmpty(footerText)) {
                        footerViewHolder.noMoreText.setText(footerText);
                    }
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1106: // retry
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1107: // hidden
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    break;
                case 1108: // empty
                    footerViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1109: // load all
                    footerViewHolder.loadAllText.setVisibility(View.VISIBLE);
                    footerViewHolder.emptyLayout.setVisibility(View.GONE);
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Listeners are set again on every bind. Each one reports the state of the view
            // tapped: retry 1106, load-all 1109, empty 1108, no-more 1105. loadMoreText and
            // progressBar get no listener here.
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick(1106);
                    }
                }
            });
            footerViewHolder.loadAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick(1109);
                    }
                }
            });
            footerViewHolder.emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick(1108);
                    }
                }
            });
            footerViewHolder.noMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick(1105);
                    }
                }
            });
            // The background is only set when footerColor is not -1, so a reused footer keeps
            // whatever background it last had.
            if (footerColor != -1) {
                footerViewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(footerColor));
            }
        } else {
            // Module rows go to the superclass without the payloads list.
            super.onBindViewHolder(holder, position);
            if (itemLongClickListener != null) {
                // The handler is replaced on each bind. It reports adapters.get(position), using
                // the row position as an index into the module adapter list, and always consumes
                // the long click.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemLongClickListener.onItemLongClick(adapters.get(position), position);
                        return true;
                    }
                });

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated from item_footer with the parent used for layout parameters but
        // not attached. Every other view type goes to vlayout.
        if (viewType == footerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {//可视化到窗口
        // The footer is created here and belongs to no sub adapter, so it bypasses the
        // superclass's attach handling.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {//看不见时，然后隐藏
        if (holder instanceof FooterViewHolder) {
            return;
        }
        // Any exception from the superclass detach is printed and swallowed, so it does not
        // propagate out of the RecyclerView callback.
        try {
            super.onViewDetachedFromWindow(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {//从窗口移除,生命周期遭破坏
        // The footer holder is skipped, as in attach and detach; only module holders reach the
        // superclass recycle hook.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        super.onViewRecycled(holder);
    }

    /**
     * Holder of the list footer row.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views from item_footer are looked up by id once per holder. onBindViewHolder then
         * switches their visibility according to footerState.
         */
        public TextView noMoreText;
        public TextView againText;
        public TextView loadMoreText;
        public TextView loadAllText;
        public ProgressBar progressBar;
        public LinearLayout footerLayout;
        public RelativeLayout emptyLayout;
        public FrameLayout rootLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            againText = itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore);
            loadAllText = itemView.findViewById(R.id.tv_footer_load_all);
            progressBar = itemView.findViewById(R.id.pro_footer);
            footerLayout = itemView.findViewById(R.id.ll_footer);
            emptyLayout = itemView.findViewById(R.id.rl_pai_reply_empty);
            rootLayout = itemView.findViewById(R.id.fl_root);
        }
    }

    /**
     * Receives the adapter taken from adapters at the bound row position, together with that
     * position.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(QfModuleAdapter adapter, int position);
    }

    /**
     * Receives the state code of the tapped footer view: 1105, 1106, 1108 or 1109.
     */
    public interface FooterClickListener {
        void onFooterClick(int state);
    }
}

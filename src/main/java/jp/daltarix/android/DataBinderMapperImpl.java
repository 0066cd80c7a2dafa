/*
 * Maps this app's layout resource ids to the binding classes for them, and answers the reverse
 * lookups that the data binding runtime makes. Each layout is registered once through add, which
 * fills three tables in step: id to layout name, id to constructor, and root tag to id.
 * getDataBinder checks the root view's tag against the registered name before it builds anything.
 * getLayoutId turns a tag back into an id, and convertBrIdToString names a binding variable id.
 */
package jp.daltarix.android;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.daltarix.android.databinding.ActivityMainBindingImpl;
import jp.daltarix.android.databinding.FragmentHomeBindingImpl;
import jp.daltarix.android.databinding.HomeFooterBindingImpl;
import jp.daltarix.android.databinding.HomeHeaderTodayBodyMaternityBindingImpl;
import jp.daltarix.android.databinding.HomeHeaderTodayBodyNormalBindingImpl;
import jp.daltarix.android.databinding.ListAdBannerBindingImpl;
import jp.daltarix.android.databinding.ListAdDfpCellBindingImpl;
import jp.daltarix.android.databinding.ListAdFiveCellBindingImpl;
import jp.daltarix.android.databinding.ListAdgenerationCellBindingImpl;
import jp.daltarix.android.databinding.ListFeedCellBindingImpl;

/**
 * データバインディングのレイアウトとバインディングクラスの対応表
 * <p>DataBindingUtil が androidx.databinding.DataBinderMapperImpl を通して使う。
 * レイアウトのルートには "layout/レイアウト名_0" のタグが付いている。
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Has the same shape as the BindingImpl constructors that take a component and the root view,
     * so each one is registered by constructor reference.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * These tables are declared above the static block because static initializers run in text
     * order; if they were moved below it, add would find them still null.
     */
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    private static void add(int layoutId, String name, Factory factory) {
        LAYOUT_NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
        // For example, the name activity_main becomes the key layout/activity_main_0, which maps
        // back to R.layout.activity_main.
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        add(R.layout.activity_main, "activity_main", ActivityMainBindingImpl::new);
        add(R.layout.fragment_home, "fragment_home", FragmentHomeBindingImpl::new);
        add(R.layout.home_footer, "home_footer", HomeFooterBindingImpl::new);
        add(R.layout.home_header_today_body_maternity, "home_header_today_body_maternity", HomeHeaderTodayBodyMaternityBindingImpl::new);
        add(R.layout.home_header_today_body_normal, "home_header_today_body_normal", HomeHeaderTodayBodyNormalBindingImpl::new);
        add(R.layout.list_ad_banner, "list_ad_banner", ListAdBannerBindingImpl::new);
        add(R.layout.list_ad_dfp_cell, "list_ad_dfp_cell", ListAdDfpCellBindingImpl::new);
        add(R.layout.list_ad_five_cell, "list_ad_five_cell", ListAdFiveCellBindingImpl::new);
        add(R.layout.list_adgeneration_cell, "list_adgeneration_cell", ListAdgenerationCellBindingImpl::new);
        add(R.layout.list_feed_cell, "list_feed_cell", ListFeedCellBindingImpl::new);
    }

    /**
     * Indexed by binding variable id: 1 is feed, 2 is homeFooter and 5 is todayBody, while 3 and 4
     * have no name.
     */
    private static final String[] BR_NAMES = {"_all", "feed", "homeFooter", null, null, "todayBody"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        // An unregistered layout id returns null rather than failing, so the caller can look for
        // it elsewhere.
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A root tagged for another layout, such as layout/home_footer_0 when fragment_home was
        // asked for, fails here instead of building the wrong binding class.
        if (!tag.equals("layout/" + LAYOUT_NAMES.get(layoutId) + "_0")) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES.get(layoutId) + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a <merge> root, the only case that binds several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 5 return null, the same result as the unnamed ids 3 and 4.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Registers the library's base adapters mapper as a dependency, so lookups can also reach
        // that mapper.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}

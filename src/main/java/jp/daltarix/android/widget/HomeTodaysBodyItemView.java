/*
 * Shows one item of a home summary, with a title, a state text and a comment, and lets static
 * setters update every live instance carrying a given view ID. The setters store each value per ID
 * in static maps and push it into matching views found in a weak set. The constructor applies the
 * layout attributes, then any stored value, then registers itself, so a view created after a
 * setter call still shows the latest value.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jp.daltarix.android.R;
import jp.daltarix.android.databinding.WidgetHomeTodaysBodyItemViewBinding;

/**
 * ホームの「今日のカラダ」の一項目（ダイエット・肌・気分）を表示するLayout
 * <p>項目名・状態・コメントの初期値は属性 home_item_title / home_item_body / home_item_desc で、
 * 項目名の色は home_item_color で指定する。状態とコメントはダッシュボードコメントの取得後に static な setter で
 * 設定され、ID（diet / skin / feeling）が同じ表示中のビューと、後から作られるビューに反映される。
 */
public class HomeTodaysBodyItemView extends LinearLayout {

    /**
     * key: ビューのID, value: 設定された状態・コメント
     */
    private static final Map<Integer, String> sBodies = new HashMap<>();
    private static final Map<Integer, String> sDescs = new HashMap<>();

    /**
     * 生成済みのビュー（破棄されたものは自動で外れる）
     */
    private static final Set<HomeTodaysBodyItemView> sViews = Collections.newSetFromMap(new WeakHashMap<>());

    private final WidgetHomeTodaysBodyItemViewBinding binding;

    public HomeTodaysBodyItemView(Context context) {
        this(context, null);
    }

    public HomeTodaysBodyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTodaysBodyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        binding = WidgetHomeTodaysBodyItemViewBinding.inflate(LayoutInflater.from(context), this);

        // A missing text attribute makes getString return null, which leaves that text empty; the
        // colour is applied only when the attribute is present.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeTodaysBodyItemView, defStyleAttr, 0);
        try {
            binding.title.setText(a.getString(R.styleable.HomeTodaysBodyItemView_home_item_title));
            binding.body.setText(a.getString(R.styleable.HomeTodaysBodyItemView_home_item_body));
            binding.desc.setText(a.getString(R.styleable.HomeTodaysBodyItemView_home_item_desc));
            if (a.hasValue(R.styleable.HomeTodaysBodyItemView_home_item_color)) {
                binding.title.setTextColor(a.getColor(R.styleable.HomeTodaysBodyItemView_home_item_color, 0));
            }
        } finally {
            a.recycle();
        }

        // Values set before this view existed replace the attribute defaults.
        if (sBodies.containsKey(getId())) {
            binding.body.setText(sBodies.get(getId()));
        }
        if (sDescs.containsKey(getId())) {
            binding.desc.setText(sDescs.get(getId()));
        }
        // The weak set lets a discarded view be collected without an unregister call.
        sViews.add(this);
    }

    /**
     * e.g. setDietBody("x") stores "x" under R.id.diet and updates every live view with that ID.
     */
    public static void setDietBody(String body) {
        setBody(R.id.diet, body);
    }

    public static void setDietDesc(String desc) {
        setDesc(R.id.diet, desc);
    }

    public static void setSkinBody(String body) {
        setBody(R.id.skin, body);
    }

    public static void setSkinDesc(String desc) {
        setDesc(R.id.skin, desc);
    }

    public static void setFeelBody(String body) {
        setBody(R.id.feeling, body);
    }

    public static void setFeelDesc(String desc) {
        setDesc(R.id.feeling, desc);
    }

    private static void setBody(int id, String body) {
        // The value is stored before the loop so views built later pick it up; every live view
        // with the ID is updated, so two screens showing the same item both change.
        sBodies.put(id, body);
        for (HomeTodaysBodyItemView view : sViews) {
            if (view.getId() == id) {
                view.binding.body.setText(body);
            }
        }
    }

    private static void setDesc(int id, String desc) {
        sDescs.put(id, desc);
        for (HomeTodaysBodyItemView view : sViews) {
            if (view.getId() == id) {
                view.binding.desc.setText(desc);
            }
        }
    }
}

/*
 * Its constructor registers the app's own mapper, so this merged mapper's lookups reach the app's
 * layouts.
 */
package androidx.databinding;

/**
 * DataBindingUtil が読み込むバインディングの対応表（アプリの対応表をまとめる）
 * <p>ビルドがデータバインディングのコード生成を行わないため、生成されるはずのこのクラスを置く。
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.daltarix.android.DataBinderMapperImpl());
    }
}

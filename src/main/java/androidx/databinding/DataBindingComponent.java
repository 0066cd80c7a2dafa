package androidx.databinding;

/**
 * バインディングアダプターのインスタンスを渡すコンポーネント
 * <p>ビルドがデータバインディングのコード生成を行わないため、生成されるはずのこのインターフェースを置く。
 * アプリのバインディングアダプター（DataBindingAttributeUtil、TextViewBindingAdapter）はすべて static なので、
 * 渡すインスタンスは無い。
 */
public interface DataBindingComponent {
}

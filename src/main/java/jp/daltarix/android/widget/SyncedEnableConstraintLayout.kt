/*
 * Makes setEnabled on this ConstraintLayout apply to each direct child before the layout itself,
 * while deeper descendants change only if a child passes it on too.
 */
package jp.daltarix.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

open class SyncedEnableConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun setEnabled(enabled: Boolean) {
        children.forEach { it.isEnabled = enabled }
        super.setEnabled(enabled)
    }
}

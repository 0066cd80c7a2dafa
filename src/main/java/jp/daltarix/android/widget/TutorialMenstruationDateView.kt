/*
 * Lets the user pick a date no later than today through a DatePickerDialog and shows it as
 * yyyy/MM/dd with a localized day-of-week label. Tapping the view opens the picker seeded from the
 * displayed date. The picked Calendar flows through dateTextChange into the text views and
 * selectedDate, whose setter toggles the clear button and notifies onDateTextChanged. The clear
 * button resets the date to empty, and isValid swaps the container between its layout background
 * and an error-colored outline.
 */
package jp.daltarix.android.widget

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jp.daltarix.android.R
import jp.daltarix.android.util.AnimationUtil
import jp.daltarix.android.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TutorialMenstruationDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.widget_tutorial_menstruation_date_view, this)
    private val dateTextView: TextView = rootView.findViewById(R.id.menstrual_date)
    private val dayOfWeekView: TextView = rootView.findViewById(R.id.menstrual_date_day_of_week)
    private val clearButton: ImageView = rootView.findViewById(R.id.clear_button)
    private val containerView: ConstraintLayout = rootView.findViewById(R.id.container)

    /**
     * Captured from the inflated layout so isValid can restore it after the error border was
     * shown.
     */
    private val normalBackground: Drawable = containerView.background
    /**
     * Built on first use, with 4 as the stroke width in pixels and 3f as the corner radius.
     */
    private val errorBackground: Drawable by lazy {
        GradientDrawable().apply {
            setStroke(
                4, resources.getColor(R.color.tutorial_menstruation_error, context.theme)
            )
            cornerRadius = 3f
        }
    }

    init {
        clearButton.setOnClickListener {
            // selectedDate is set before the texts are cleared, so the listener receives an empty
            // string while the old date text is still shown.
            selectedDate = ""
            dateTextView.text = ""
            dayOfWeekView.text = ""
        }
        rootView.setOnClickListener {
            val calendar = Calendar.getInstance()
            // With no date shown the picker opens on today; otherwise the shown text is parsed
            // back with the same pattern dateTextChange writes.
            if (dateTextView.text.isNotBlank()) {
                val date = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(dateTextView.text.toString())
                calendar.time = date
            }
            DatePickerDialog(
                context, { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    dateTextChange(calendar)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ).apply {
                // maxDate is the current time, so future days cannot be selected.
                datePicker.maxDate = Calendar.getInstance().timeInMillis
                show()
            }
        }
    }

    var onDateTextChanged: ((String) -> Unit)? = null

    var selectedDate: String = ""
        set(value) {
            field = value
            if (value.isBlank()) {
                AnimationUtil.goneWithFadeOut(clearButton, 300L)
            } else {
                AnimationUtil.showWithFadeIn(clearButton, 300L)
            }
            onDateTextChanged?.invoke(value)
        }

    var isValid: Boolean = true
        set(value) {
            field = value
            containerView.background = if (value) normalBackground else errorBackground
        }

    fun dateTextChange(calendar: Calendar) {
        DateUtil.calendar2String(calendar, "yyyy/MM/dd")?.let {
            dateTextView.text = it
            selectedDate = it
        }
        val dayOfWeek = SimpleDateFormat("（E）", Locale.getDefault()).format(calendar.time)
        dayOfWeekView.text = dayOfWeek
    }
}

/*
 * A TimePickerState that holds only an hour: minute always reads 0 and selection always reads
 * Hour, and writes to either are ignored. The hour is split into an observable 12-hour value and
 * an afternoon flag, and the hour getter joins them back into 0..23. The list saver stores hour
 * and is24hour and restores them through the constructor, so the range check runs again.
 */
package jp.daltarix.android.ui.partnerpairing

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerSelectionMode
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

/**
 * 時のみを選択するTimePickerState
 */
@OptIn(ExperimentalMaterial3Api::class)
@Stable
internal class OnlyHourTimePickerState(
    initialHour: Int,
    is24hour: Boolean,
) : TimePickerState {
    init {
        // Values outside 0..23 throw IllegalArgumentException here.
        require(initialHour in 0..23) { "initialHour should in [0..23] range" }
    }

    /**
     * A plain property rather than snapshot state, so changing it does not trigger recomposition.
     */
    override var is24hour: Boolean = is24hour

    private var isAfternoon: Boolean by mutableStateOf(initialHour >= 12)

    /**
     * Holds the hour modulo 12 (0..11); an initial hour of 15 gives isAfternoon true and 3 here.
     */
    val hourState: MutableIntState = mutableIntStateOf(initialHour % 12)

    override var hour: Int
        get() = hourState.intValue + (if (isAfternoon) 12 else 0)
        set(value) {
            // Setting 15 stores true and 3, which the getter turns back into 3 + 12 = 15.
            isAfternoon = value >= 12
            hourState.intValue = value % 12
        }

    override var minute: Int
        get() = 0
        set(value) {
            // nop
        }

    override var selection: TimePickerSelectionMode
        get() = TimePickerSelectionMode.Hour
        set(value) {
            // no-op
        }

    companion object {
        /**
         * Restore reads by position, so index 0 must be the hour and index 1 is24hour, matching
         * the save order.
         */
        fun Saver(): Saver<OnlyHourTimePickerState, *> {
            return listSaver(
                save = {
                    listOf(
                        it.hour,
                        it.is24hour,
                    )
                },
                restore = { value ->
                    val hour = value[0] as Int
                    val is24Hour = value[1] as Boolean

                    OnlyHourTimePickerState(
                        initialHour = hour,
                        is24hour = is24Hour,
                    )
                },
            )
        }
    }
}

/*
 * Declares an asynchronous source for a device list and vital data in Kotlin coroutine style. Each
 * method takes a Continuation and returns Object, so Kotlin callers use them as suspend functions.
 * The nested Order enum supplies the numeric sort direction that getVitalData sends.
 */
package jp.daltarix.android.omron;

import java.time.ZonedDateTime;
import java.util.List;

import jp.daltarix.android.omron.model.OmronGetDeviceListResponse;
import jp.daltarix.android.omron.model.OmronGetVitalDataResponse;
import jp.daltarix.android.omron.model.OmronVitalDataIndex;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface OmronConnectDataSource {
    enum Order {
        /**
         * getValue gives the wire value: ASC is 1 and DESC is 2.
         */
        ASC(1), DESC(2);

        /**
         * Built once from values() and exposed through getEntries as a read-only list of both
         * constants.
         */
        private static final EnumEntries<Order> $ENTRIES = EnumEntriesKt.enumEntries(values());

        private final int value;

        public static EnumEntries<Order> getEntries() { return $ENTRIES; }

        public int getValue() { return value; }

        Order(int value) {
            this.value = value;
        }
    }

    // 機器一覧を取得
    Object getDeviceList(Continuation<? super OmronGetDeviceListResponse> continuation);

    // バイタルデータを取得
    Object getVitalData(List<? extends OmronVitalDataIndex> vitalDataIndex, ZonedDateTime startDate, ZonedDateTime endDate, Order order, Integer from, Integer to, Continuation<? super OmronGetVitalDataResponse> continuation);
}

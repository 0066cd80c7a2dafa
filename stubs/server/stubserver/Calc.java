package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Stand-in server (not the app): the cycle figures the server computes from a member's stored
 * periods and temperatures (average cycle, next period, ovulation, phase, rhythm report), and the
 * Japanese public holidays by their rules.
 */
final class Calc {
    static final int DEFAULT_CYCLE = 28;
    static final int LUTEAL_DAYS = 14;

    private Calc() {
    }

    /** Mean of the last {@code count} gaps between period starts that look like cycles (20 to 60 days), 0 if none. */
    static int averageCycle(List<LocalDate> begins, int count) {
        int sum = 0;
        int n = 0;
        for (int i = begins.size() - 1; i > 0 && n < count; i--) {
            long gap = ChronoUnit.DAYS.between(begins.get(i - 1), begins.get(i));
            if (gap >= 20 && gap <= 60) {
                sum += gap;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    /** The cycle used for predictions: the member's manual cycle, else the average, else 28 days. */
    static int cycle(List<LocalDate> begins, int manualCycle) {
        if (manualCycle > 0) {
            return manualCycle;
        }
        int average = averageCycle(begins, 6);
        return average > 0 ? average : DEFAULT_CYCLE;
    }

    /**
     * The first day of a temperature rise in [from, to): the first of three readings that are all
     * above the highest of the six readings before them. Null when there is no such rise.
     */
    static LocalDate thermalShift(NavigableMap<LocalDate, Double> temperatures, LocalDate from, LocalDate to) {
        List<Map.Entry<LocalDate, Double>> days = new ArrayList<>(temperatures.subMap(from, true, to, false).entrySet());
        for (int i = 6; i + 2 < days.size(); i++) {
            double low = Double.NEGATIVE_INFINITY;
            for (int j = i - 6; j < i; j++) {
                low = Math.max(low, days.get(j).getValue());
            }
            if (days.get(i).getValue() > low && days.get(i + 1).getValue() > low && days.get(i + 2).getValue() > low) {
                return days.get(i).getKey();
            }
        }
        return null;
    }

    /**
     * Ovulation in the cycle that starts at {@code begin}: the day before the temperature rise when
     * the temperatures show one, else 14 days before the next (or predicted next) period.
     */
    static LocalDate ovulation(NavigableMap<LocalDate, Double> temperatures, LocalDate begin, LocalDate nextBegin) {
        LocalDate shift = thermalShift(temperatures, begin, nextBegin);
        return shift != null ? shift.minusDays(1) : nextBegin.minusDays(LUTEAL_DAYS);
    }

    /** Phase of a cycle day (1 = first day of the period): 1 period, 2 follicular, 3 around ovulation, 4 luteal. */
    static int phase(int dayIndex, int cycle) {
        int ovulationDay = cycle - LUTEAL_DAYS;
        if (dayIndex <= 5) {
            return 1;
        }
        if (Math.abs(dayIndex - ovulationDay) <= 2) {
            return 3;
        }
        return dayIndex < ovulationDay ? 2 : 4;
    }

    /** Japan's public holidays in [from, to], by date. */
    static TreeMap<LocalDate, String> holidays(LocalDate from, LocalDate to) {
        TreeMap<LocalDate, String> all = new TreeMap<>();
        for (int year = from.getYear() - 1; year <= to.getYear() + 1; year++) {
            all.putAll(holidaysOf(year));
        }
        return new TreeMap<>(all.subMap(from, true, to, true));
    }

    private static TreeMap<LocalDate, String> holidaysOf(int year) {
        TreeMap<LocalDate, String> days = new TreeMap<>();
        String[][] fixed = {
                {"01-01", "元日"}, {"02-11", "建国記念の日"}, {"02-23", "天皇誕生日"}, {"04-29", "昭和の日"},
                {"05-03", "憲法記念日"}, {"05-04", "みどりの日"}, {"05-05", "こどもの日"}, {"08-11", "山の日"},
                {"11-03", "文化の日"}, {"11-23", "勤労感謝の日"}};
        for (String[] f : fixed) {
            days.put(MonthDay.parse("--" + f[0]).atYear(year), f[1]);
        }
        days.put(nthMonday(year, 1, 2), "成人の日");
        days.put(nthMonday(year, 7, 3), "海の日");
        days.put(nthMonday(year, 9, 3), "敬老の日");
        days.put(nthMonday(year, 10, 2), "スポーツの日");
        int leap = (year - 1980) / 4;
        days.put(LocalDate.of(year, 3, (int) (20.8431 + 0.242194 * (year - 1980)) - leap), "春分の日");
        days.put(LocalDate.of(year, 9, (int) (23.2488 + 0.242194 * (year - 1980)) - leap), "秋分の日");
        // A weekday between two holidays is a holiday too.
        for (LocalDate day : new ArrayList<>(days.keySet())) {
            LocalDate next = day.plusDays(1);
            if (!days.containsKey(next) && days.containsKey(day.plusDays(2)) && next.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.put(next, "国民の休日");
            }
        }
        // A holiday on a Sunday moves the day off to the next day that is no holiday.
        for (LocalDate day : new ArrayList<>(days.keySet())) {
            if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                LocalDate substitute = day.plusDays(1);
                while (days.containsKey(substitute)) {
                    substitute = substitute.plusDays(1);
                }
                days.put(substitute, "振替休日");
            }
        }
        return days;
    }

    private static LocalDate nthMonday(int year, int month, int n) {
        return LocalDate.of(year, month, 1).with(TemporalAdjusters.dayOfWeekInMonth(n, DayOfWeek.MONDAY));
    }
}

/*
 * Describes one calendar cell: display and full date strings, pregnancy month and week text, and
 * many flags and counters marking what applies to that day. It is a plain holder in which every
 * getter and setter only reads or writes its own field. Nothing derives one field from another, so
 * keeping related flags consistent is up to whoever fills the cell in.
 */
package jp.daltarix.android.dto;

public class CalendarDto {

	/**
	 * date and fullDate are independent strings; nothing here ties one to the other or checks
	 * their format.
	 */
	private String date;
	private String fullDate;
	/**
	 * Pregnancy month and week are text and stay null until set.
	 */
	private String pregnancyMonth;
	private String pregnancyWeek;

	/**
	 * Each flag starts false and each counter 0 through its initializer, so a freshly built cell
	 * marks nothing.
	 */
	private boolean today = false;
	private boolean future = false;
	private boolean inputMenstrual = false;
	private boolean inputMenstrualRange = false;
	/**
	 * inputMenstrual, inputMenstrualRange, menstrualDate and menstrualDateRange are four
	 * independent flags. Setting one leaves the others unchanged, so a cell can have several of
	 * them true at once.
	 */
	private boolean menstrualDate = false;
	private boolean menstrualDateRange = false;
	private boolean inputOvulationDate = false;
	private boolean predictedOvulationDate = false;
	/**
	 * statusHigh, statusVeryHigh and the int status are stored separately, and setting one never
	 * changes the others.
	 */
	private boolean statusHigh = false;
	private boolean statusVeryHigh = false;
	private int status = 0;
	/**
	 * feelingHappy, feelingBlue and feelings are independent flags; none is computed from the
	 * others.
	 */
	private boolean feelingHappy = false;
	private boolean feelingBlue = false;
	private boolean dietGood = false;
	/**
	 * Each diet flag has its own lapsed and range counters. They are plain ints with no range
	 * check and no link to the flag.
	 */
	private int dietGoodLapsed = 0;
	private int dietGoodRange = 0;
	private boolean dietBad = false;
	private int dietBadLapsed = 0;
	private int dietBadRange = 0;
	private boolean feelings = false;
	private boolean icons = false;
	private boolean bodyMemo = false;

	/**
	 * These five fields are boxed Boolean, while their getters and setters use primitive boolean.
	 * The only writes are the false initializers, the constructor and setters that autobox a
	 * primitive. So the fields are never null, and the unboxing in the getters cannot throw.
	 */
	private Boolean expectedDate = false;
	private boolean sexFlag = false;

	private Boolean prevDate = false;
	private Boolean nextDate = false;

	private Boolean holidayFlag = false;
	private Boolean saturdayFlag = false;

	/**
	 * lapsedDate and cycle are plain counters set from outside; no arithmetic in this class
	 * produces them.
	 */
	private int lapsedDate = 0;
	private int cycle = 0;

	public boolean getBodyMemo() {
		return bodyMemo;
	}
	public int getCycle() {
		return cycle;
	}
	public String getDate() {
		return date;
	}
	public boolean getDietBad() {
		return dietBad;
	}
	public int getDietBadLapsed() {
		return dietBadLapsed;
	}
	public int getDietBadRange() {
		return dietBadRange;
	}
	public boolean getDietGood() {
		return dietGood;
	}
	public int getDietGoodLapsed() {
		return dietGoodLapsed;
	}
	public int getDietGoodRange() {
		return dietGoodRange;
	}
	public boolean getExpectedDate() {
		return expectedDate;
	}
	public boolean getFeelingBlue() {
		return feelingBlue;
	}
	public boolean getFeelingHappy() {
		return feelingHappy;
	}
	public boolean getFeelings() {
		return feelings;
	}
	public String getFullDate() {
		return fullDate;
	}
	public boolean getFuture() {
		return future;
	}
	public boolean getHolidayFlag() {
		return holidayFlag;
	}
	public boolean getIcons() {
		return icons;
	}

	public boolean getInputMenstrual() {
		return inputMenstrual;
	}
	public boolean getInputMenstrualRange() {
		return inputMenstrualRange;
	}
	public boolean getInputOvulationDate() {
		return inputOvulationDate;
	}
	public int getLapsedDate() {
		return lapsedDate;
	}
	public boolean getMenstrualDate() {
		return menstrualDate;
	}
	public boolean getMenstrualDateRange() {
		return menstrualDateRange;
	}
	public boolean getNextDate() {
		return nextDate;
	}
	public boolean getPredictedOvulationDate() {
		return predictedOvulationDate;
	}
	public String getPregnancyMonth() {
		return pregnancyMonth;
	}
	public String getPregnancyWeek() {
		return pregnancyWeek;
	}
	public boolean getPrevDate() {
		return prevDate;
	}
	public boolean getSaturdayFlag() {
		return saturdayFlag;
	}
	public boolean getSexFlag() {
		return sexFlag;
	}
	public int getStatus() {
		return status;
	}
	public boolean getStatusHigh() {
		return statusHigh;
	}
	public boolean getStatusVeryHigh() {
		return statusVeryHigh;
	}
	public boolean getToday() {
		return today;
	}

	public void setBodyMemo(boolean bodyMemo) {
		this.bodyMemo = bodyMemo;
	}
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public void setDate(String date) {
		this.date = date;
	}
	public void setDietBad(boolean dietBad) {
		this.dietBad = dietBad;
	}
	public void setDietBadLapsed(int dietBadLapsed) {
		this.dietBadLapsed = dietBadLapsed;
	}
	public void setDietBadRange(int dietBadRange) {
		this.dietBadRange = dietBadRange;
	}
	public void setDietGood(boolean dietGood) {
		this.dietGood = dietGood;
	}
	public void setDietGoodLapsed(int dietGoodLapsed) {
		this.dietGoodLapsed = dietGoodLapsed;
	}
	public void setDietGoodRange(int dietGoodRange) {
		this.dietGoodRange = dietGoodRange;
	}
	public void setExpectedDate(boolean expectedDate) {
		this.expectedDate = expectedDate;
	}
	public void setFeelingBlue(boolean feelingBlue) {
		this.feelingBlue = feelingBlue;
	}
	public void setFeelingHappy(boolean feelingHappy) {
		this.feelingHappy = feelingHappy;
	}
	public void setFeelings(boolean feelings) {
		this.feelings = feelings;
	}
	public void setFullDate(String fullDate) {
		this.fullDate = fullDate;
	}
	public void setFuture(boolean future) {
		this.future = future;
	}
	public void setHolidayFlag(boolean holidayFlag) {
		this.holidayFlag = holidayFlag;
	}
	public void setIcons(boolean icons) {
		this.icons = icons;
	}

	public void setInputMenstrual(boolean inputMenstrual) {
		this.inputMenstrual = inputMenstrual;
	}
	public void setInputMenstrualRange(boolean inputMenstrualRange) {
		this.inputMenstrualRange = inputMenstrualRange;
	}
	public void setInputOvulationDate(boolean inputOvulationDate) {
		this.inputOvulationDate = inputOvulationDate;
	}
	public void setLapsedDate(int lapsedDate) {
		this.lapsedDate = lapsedDate;
	}
	public void setMenstrualDate(boolean menstrualDate) {
		this.menstrualDate = menstrualDate;
	}
	public void setMenstrualDateRange(boolean menstrualDateRange) {
		this.menstrualDateRange = menstrualDateRange;
	}
	public void setNextDate(boolean nextDate) {
		this.nextDate = nextDate;
	}
	public void setPredictedOvulationDate(boolean predictedOvulationDate) {
		this.predictedOvulationDate = predictedOvulationDate;
	}
	public void setPregnancyMonth(String pregnancyMonth) {
		this.pregnancyMonth = pregnancyMonth;
	}
	public void setPregnancyWeek(String pregnancyWeek) {
		this.pregnancyWeek = pregnancyWeek;
	}
	public void setPrevDate(boolean prevDate) {
		this.prevDate = prevDate;
	}
	public void setSaturdayFlag(boolean saturdayFlag) {
		this.saturdayFlag = saturdayFlag;
	}
	public void setSexFlag(boolean sexFlag) {
		this.sexFlag = sexFlag;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusHigh(boolean statusHigh) {
		this.statusHigh = statusHigh;
	}
	public void setStatusVeryHigh(boolean statusVeryHigh) {
		this.statusVeryHigh = statusVeryHigh;
	}
	public void setToday(boolean today) {
		this.today = today;
	}

	/**
	 * Field initializers run before this body, so for these seven fields the values written here
	 * are the ones that stick. A new default must therefore be changed here, not only in the
	 * initializer.
	 */
	public CalendarDto() {
		expectedDate = false;
		prevDate = false;
		nextDate = false;
		holidayFlag = false;
		saturdayFlag = false;
		lapsedDate = 0;
		cycle = 0;
	}
}

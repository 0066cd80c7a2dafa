/*
 * Holds one computed menstrual-cycle state for a date: day counts, probability values, advice
 * texts and sync fields, plus an optional link to another PhysiologyDto for a later state.
 * BasalTemperatureLogic reads cycle, lapsed days, next ovulation days and that link to mark graph
 * days. The accessors do no computation; each getter returns what its setter stored.
 */
package jp.daltarix.android.dto;

public class PhysiologyDto {
	private int nsid;
	private String processDate;
	/**
	 * Starts at -1 instead of the int default 0, so reading it before setNid gives -1.
	 */
	private int nid = -1;
	private String pregnancy; // 妊娠する確率を上げる
	private String contraception; // 避妊
	private String diet; // ダイエット
	private String skin; // 肌荒れケア
	private String predictedOvulationDay; // 排卵日予測
	private String pregnancyPossibility; // 妊娠確率・生理周期のコメント
	/**
	 * This int is separate from the pregnancyPossibility text; getPregnancyProbability and
	 * getPregnancyPossibility return different fields.
	 */
	private int pregnancyProbability; // 妊娠確率
	private String status; // 生理周期
	/**
	 * This is a boxed Boolean with no initial value, but getRangeFlag returns a primitive.
	 * Unboxing means calling the getter before setRangeFlag throws NullPointerException.
	 */
	private Boolean rangeFlag; // 生理周期
	private String happyFeeling; // 幸せ実感ヒント
	private String modified;
	private int delete_flag;
	/**
	 * These counters hold -1 until set. BasalTemperatureLogic derives a day within the cycle as
	 * lapsedDays modulo cycle plus one; for example, lapsedDays 30 with cycle 28 gives day 3. It
	 * treats nextOvulationDays 0 as the predicted ovulation day.
	 */
	private int lapsedDays = -1; // 生理開始日からの経過日数
	private int nextDays = -1; // 次の生理開始までの日数
	private int nextOvulationDays = -1; // 次の排卵日までの日数
	private int avrageCycle = -1; // 平均周期
	private int cycle = -1; // 現在の処理周期
	private int inputNumber = -1; // 入力した日数

	/**
	 * Stays null unless setFuturePhysiology is called. BasalTemperatureLogic marks a day as a
	 * possible cycle end only when lapsedDays equals cycle and this link is null.
	 */
	private PhysiologyDto futurePhysiology = null;

	private String send;

	private String sstart;
	private String sstatus;

	/**
	 * getAvarageCycle and setAvarageCycle read and write avrageCycle.
	 */
	public int getAvarageCycle() {
		return this.avrageCycle;
	}

	public String getContraception() {
		return this.contraception;
	}

	public int getCycle() {
		return this.cycle;
	}

	public int getDeleteFlag() {
		return this.delete_flag;
	}

	public String getDiet() {
		return this.diet;
	}

	public PhysiologyDto getFuturePhysiology() {
		return this.futurePhysiology;
	}

	public String getHappyFeeling() {
		return this.happyFeeling;
	}

	public int getInputNumber() {
		return this.inputNumber;
	}

	public int getLapsedDays() {
		return this.lapsedDays;
	}

	public String getModified() {
		return this.modified;
	}

	public int getNextDays() {
		return this.nextDays;
	}

	public int getNextOvulationDays() {
		return this.nextOvulationDays;
	}

	public int getNid() {
		return this.nid;
	}

	/**
	 * getNsidd and setNsidid are the only accessors of nsid.
	 */
	public int getNsidd() {
		return this.nsid;
	}

	public String getPredictedOvulationDay() {
		return this.predictedOvulationDay;
	}

	public String getPregnancy() {
		return this.pregnancy;
	}

	public String getPregnancyPossibility() {
		return this.pregnancyPossibility;
	}

	public int getPregnancyProbability() {
		return this.pregnancyProbability;
	}

	public String getProcessDate() {
		return this.processDate;
	}

	public boolean getRangeFlag() {
		return this.rangeFlag;
	}

	public String getSend() {
		return this.send;
	}

	public String getSkin() {
		return this.skin;
	}

	public String getSstart() {
		return this.sstart;
	}

	public String getSstatus() {
		return this.sstatus;
	}

	public String getStatus() {
		return this.status;
	}

	public void setAvarageCycle(final int avarageCycle) {
		this.avrageCycle = avarageCycle;
	}

	public void setContraception(final String contraception) {
		this.contraception = contraception;
	}

	public void setCycle(final int cycle) {
		this.cycle = cycle;
	}

	public void setDeleteFlag(final int deleteFlag) {
		this.delete_flag = deleteFlag;
	}

	public void setDiet(final String diet) {
		this.diet = diet;
	}

	public void setFuturePhysiology(final PhysiologyDto futurePhysiology) {
		this.futurePhysiology = futurePhysiology;
	}

	public void setHappyFeeling(final String happyFeeling) {
		this.happyFeeling = happyFeeling;
	}

	public void setInputNumber(final int inputNumber) {
		this.inputNumber = inputNumber;
	}

	public void setLapsedDays(final int lapsedDays) {
		this.lapsedDays = lapsedDays;
	}

	public void setModified(final String modified) {
		this.modified = modified;
	}

	public void setNextDays(final int nextDays) {
		this.nextDays = nextDays;
	}

	public void setNextOvulationDays(final int nextOvulationDays) {
		this.nextOvulationDays = nextOvulationDays;
	}

	public void setNid(final int nid) {
		this.nid = nid;
	}

	public void setNsidid(final int nsidd) {
		this.nsid = nsidd;
	}

	public void setPredictedOvulationDay(final String predictedOvulationDay) {
		this.predictedOvulationDay = predictedOvulationDay;
	}

	public void setPregnancy(final String pregnancy) {
		this.pregnancy = pregnancy;
	}

	public void setPregnancyPossibility(final String pregnancyPossibility) {
		this.pregnancyPossibility = pregnancyPossibility;
	}

	public void setPregnancyProbability(final int pregnancyProbability) {
		this.pregnancyProbability = pregnancyProbability;
	}

	public void setProcessDate(final String processDate) {
		this.processDate = processDate;
	}

	public void setRangeFlag(final boolean rangeFlag) {
		this.rangeFlag = rangeFlag;
	}

	public void setSend(final String send) {
		this.send = send;
	}

	public void setSkin(final String skin) {
		this.skin = skin;
	}

	public void setSstart(final String sstart) {
		this.sstart = sstart;
	}

	public void setSstatus(final String sstatus) {
		this.sstatus = sstatus;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

}

/*
 * Holds one set of advice texts keyed by an int id, one text per topic: contraception, diet,
 * pregnancy, pregnancy possibility and skin. Setters store values as given and getters return them
 * unchanged.
 */
package jp.daltarix.android.dto;

public class PhysiologyCommentDetailDto {

	protected String contraception; // 避妊
	protected String diet; // ダイエット
	protected int id;
	protected String pregnancy; // 妊娠する近いを上げる
	protected String pregnancy_possibility; // 妊娠確率・生理周期のコメント
	protected String skin; // 肌荒れケア

	public String getContraception() {
		return this.contraception;
	}

	public String getDiet() {
		return this.diet;
	}

	public int getId() {
		return this.id;
	}

	public String getPregnancy() {
		return this.pregnancy;
	}

	/**
	 * Reads pregnancy_possibility, the same field setPregnancyPossibility writes, even though the
	 * getter is named differently.
	 */
	public String getPregnancyProbability() {
		return this.pregnancy_possibility;
	}

	public String getSkin() {
		return this.skin;
	}

	public void setContraception(final String contraception) {
		this.contraception = contraception;
	}

	public void setDiet(final String diet) {
		this.diet = diet;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setPregnancy(final String pregnancy) {
		this.pregnancy = pregnancy;
	}

	public void setPregnancyPossibility(final String pregnancyPossibility) {
		this.pregnancy_possibility = pregnancyPossibility;
	}

	public void setSkin(final String skin) {
		this.skin = skin;
	}
}

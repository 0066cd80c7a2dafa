/*
 * Holds three ints tying a comment id to a cycle length and a day index; each stays 0 until set
 * and is stored without checks.
 */
package jp.daltarix.android.dto;

public class PhysiologyCommentDto {
	protected int commentId;
	protected int cycleDays;
	protected int indexDays;
	public int getCommentId() {
		return this.commentId;
	}

	public int getCycleDays() {
		return this.cycleDays;
	}

	public int getIndexDays() {
		return this.indexDays;
	}

	public void setCommentId(final int commentId) {
		this.commentId = commentId;
	}

	public void setCycleDays(final int cycleDays) {
		this.cycleDays = cycleDays;
	}

	public void setIndexDays(final int indexDays) {
		this.indexDays = indexDays;
	}
}

/*
 * Holds one period-list row: an id and start, end and cycle texts; only the cycle can change after
 * construction.
 */
package jp.daltarix.android.ui.menstrual.list;

class BindData {
  private int mId;
  private String mStart;
  private String mEnd;
  private String mCycle;

  BindData(int id, String start, String end, String cycle) {
    mId = id;
    mStart = start;
    mEnd = end;
    mCycle = cycle;
  }

  /**
   * Cycle marker for the last entry, which the list fragment renders as blank text.
   */
  public static final int LAST_ELEM_CYCLE = -1;

  public String getCycle() {
    return mCycle;
  }

  public String getEnd() {
    return mEnd;
  }

  public int getId() {
    return mId;
  }

  public String getStart() {
    return mStart;
  }

  public void setCycle(String cycle) {
    mCycle = cycle;
  }
}

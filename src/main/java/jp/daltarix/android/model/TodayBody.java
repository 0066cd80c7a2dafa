/*
 * Base type for the home screen "today's body" header. Maternity members get the maternity
 * subclass and all other members the normal one, and each subclass reports its own layout.
 */
package jp.daltarix.android.model;

import android.content.Context;

public abstract class TodayBody {

  public abstract void setUp(Context context, Member member);

  public abstract int getViewType();

  public static Class<? extends TodayBody> getSubclassFor(Member member) {
    if (member.isMaternity()) {
      return TodayBodyMaternity.class;
    } else {
      return TodayBodyNormal.class;
    }
  }
}

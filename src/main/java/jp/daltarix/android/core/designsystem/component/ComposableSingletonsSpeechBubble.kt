/*
 * Holds three cached lambdas nested into one preview. lambda$341516236 calls d6_2.c with the
 * background colour from ColorPallet.Theme and with lambda$_1869719769. That lambda opens a column
 * node and places LeftSpeechBubble_0fzWpvg in it, passing lambda$1989473456, which draws a fixed
 * Japanese sentence with Body16sp. The column opened by composer.I is closed by the single
 * composer.u after the bubble.
 */
package jp.daltarix.android.core.designsystem.component

import fi.a_2
import fi.p_2

import h1.j_2

import i3.i_2

import jp.daltarix.android.core.designsystem.theme.ColorPallet

import k0.b2_2
import k0.h_2
import k0.i1_2
import k0.r_2
import k0.t_2
import k0.x_2

import l2.o0_2

import n2.g_2

import o1.d_2
import o1.k_2

import sh.i0_2

import v0.d6_2

import z0.b0_2
import z0.h5_2
import z0.m_2
import z0.n0_2
import z0.q_2

object `ComposableSingletons$SpeechBubbleKt` {
  internal val `lambda$1989473456`: fi.q_2 = j_2.b(1989473456, false,
      fi.q_2 { _: r_2, composer: q_2, changed: Int ->
    if (composer.n((changed and 17) != 16, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(1989473456, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$SpeechBubbleKt.lambda\$1989473456.<anonymous> (SpeechBubble.kt:41)")
      }

      TextKt.Body16sp_Xf9K8JA(null, "実装の段階でもっといい感じにしてください！", 0L, null, 0, false,
          composer, 48, 61)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })

  internal val `lambda$_1869719769`: p_2 = j_2.b(-1869719769, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(-1869719769, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$SpeechBubbleKt.lambda\$-1869719769.<anonymous> (SpeechBubble.kt:31)")
      }

      val arrangement = h_2.a
      // spacing sets both the column arrangement and the sixth argument of the bubble. The column
      // modifier uses 16f on its own.
      val spacing = 12f
      val columnArrangement = arrangement.m(i_2.g(spacing))
      val columnModifier: k_2 = i1_2.n(b2_2.g(k_2.a_5, 0.0F, 1, null), i_2.g(16f))
      val alignment = d_2.a
      val columnPolicy: o0_2 = t_2.a(columnArrangement, alignment.k(), composer, 6)
      val columnKeyHash: Int = m_2.b(composer, 0).hashCode()
      val columnLocals: n0_2 = composer.q()
      val columnMaterialized: k_2 = o1.i_2.e(composer, columnModifier)
      val nodeFactory = g_2.j7
      val columnConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      composer.I()
      if (composer.f()) {
        composer.l(columnConstructor)
      } else {
        composer.r()
      }

      val columnUpdater: q_2 = h5_2.b(composer)
      h5_2.f(columnUpdater, columnPolicy, nodeFactory.d())
      h5_2.f(columnUpdater, columnLocals, nodeFactory.f())
      h5_2.c(columnUpdater, columnKeyHash, nodeFactory.c())
      h5_2.d(columnUpdater, nodeFactory.a())
      h5_2.f(columnUpdater, columnMaterialized, nodeFactory.e())
      val columnScope: x_2 = x_2.a
      // The last lambda argument is lambda$1989473456, so the text shown inside the bubble comes
      // from that field.
      SpeechBubbleKt.LeftSpeechBubble_0fzWpvg(null, null, 0L, null, alignment.l(), i_2.g(spacing), 0.0F, 0.0F,
          `lambda$1989473456`, composer, 100884480, 207)
      composer.u()
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })

  internal val `lambda$341516236`: p_2 = j_2.b(341516236, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(341516236, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$SpeechBubbleKt.lambda\$341516236.<anonymous> (SpeechBubble.kt:30)")
      }

      // Unlike the other preview wrappers, this call passes a colour as its third argument instead
      // of 0L.
      d6_2.c(null, null,
          ColorPallet.Theme.INSTANCE.`getBackground_0d7_KjU$designsystem_release`(), 0L, 0.0F,
          0.0F, null, `lambda$_1869719769`,
          composer, 12583296, 123)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })
}

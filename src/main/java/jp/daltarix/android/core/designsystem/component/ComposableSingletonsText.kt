/*
 * Holds two cached lambdas that preview the text styles. lambda$_821953203 passes lambda$197377960
 * to d6_2.c. That lambda opens a column node spaced by 4f and calls thirteen TextKt functions in
 * order, from Headline24sp to Label11sp, each with a literal that names its style. Every call
 * passes the same fixed values for its other arguments, so the entries differ only in the function
 * called and in the label.
 */
package jp.daltarix.android.core.designsystem.component

import fi.a_2
import fi.p_2

import h1.j_2

import i3.i_2

import k0.b2_2
import k0.h_2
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

object `ComposableSingletons$TextKt` {
  internal val `lambda$197377960`: p_2 = j_2.b(197377960, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(197377960, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$TextKt.lambda\$197377960.<anonymous> (Text.kt:24)")
      }

      val columnArrangement = h_2.a.m(i_2.g(4f))
      // The column modifier comes from b2_2.g alone, with no i1_2.n call, unlike the column
      // modifiers in the button and speech bubble previews.
      val columnModifier: k_2 = b2_2.g(k_2.a_5, 0.0F, 1, null)
      val columnPolicy: o0_2 = t_2.a(columnArrangement, d_2.a.k(), composer, 6)
      val columnKeyHash: Int = m_2.b(composer, 0).hashCode()
      val columnLocals: n0_2 = composer.q()
      val columnMaterialized: k_2 = o1.i_2.e(composer, columnModifier)
      val nodeFactory = g_2.j7
      val columnConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      // Opens the column node. The composer.u after the Label11sp call closes it, so any added
      // text call must sit between the two.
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
      TextKt.Headline24sp_Xf9K8JA(null, "Headline 24sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Title20sp_Xf9K8JA(null, "Title 20sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Title18sp_Xf9K8JA(null, "Title 18sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Title16sp_Xf9K8JA(null, "Title 16sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Title14sp_Xf9K8JA(null, "Title 14sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Body16sp_Xf9K8JA(null, "Body 16sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Body14sp_Xf9K8JA(null, "Body 14sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Body13sp_Xf9K8JA(null, "Body 13sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Body12sp_Xf9K8JA(null, "Body 12sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Body11sp_Xf9K8JA(null, "Body 11sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Label14sp_Xf9K8JA(null, "Label 14sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Label12sp_Xf9K8JA(null, "Label 12sp", 0L, null, 0, false,
          composer, 48, 61)
      TextKt.Label11sp_Xf9K8JA(null, "Label 11sp", 0L, null, 0, false,
          composer, 48, 61)
      composer.u()
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })

  internal val `lambda$_821953203`: p_2 = j_2.b(-821953203, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(-821953203, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$TextKt.lambda\$-821953203.<anonymous> (Text.kt:23)")
      }

      d6_2.c(null, null,
          0L, 0L, 0.0F,
          0.0F, null, `lambda$197377960`,
          composer, 12582912, 127)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })
}

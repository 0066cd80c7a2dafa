/*
 * Holds two cached lambdas. lambda$1873937452 passes lambda$2045098033 to d6_2.c, and that inner
 * lambda calls LoadingScreen with null as its first argument.
 */
package jp.daltarix.android.core.designsystem.component

import fi.p_2

import h1.j_2

import sh.i0_2

import v0.d6_2

import z0.b0_2
import z0.q_2

object `ComposableSingletons$LoadingScreenKt` {
  internal val `lambda$2045098033`: p_2 = j_2.b(2045098033, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(2045098033, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$LoadingScreenKt.lambda\$2045098033.<anonymous> (LoadingScreen.kt:21)")
      }

      LoadingScreenKt.LoadingScreen(null, composer, 0, 1)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })

  internal val `lambda$1873937452`: p_2 = j_2.b(1873937452, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(1873937452, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$LoadingScreenKt.lambda\$1873937452.<anonymous> (LoadingScreen.kt:20)")
      }

      d6_2.c(null, null,
          0L, 0L, 0.0F,
          0.0F, null, `lambda$2045098033`,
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

/*
 * Holds one cached lambda that calls ErrorScreen with a retry action. The action is built once,
 * kept through composer.s and read back through composer.D, so every run passes the same instance;
 * it only returns i0_2.a.
 */
package jp.daltarix.android.core.designsystem.component

import fi.a_2
import fi.p_2

import h1.j_2

import sh.i0_2

import z0.b0_2
import z0.q_2

object `ComposableSingletons$ErrorScreenKt` {
  internal val `lambda$1740540960`: p_2 = j_2.b(1740540960, false,
      p_2 { composer: q_2, changed: Int ->
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(1740540960, changed, -1, "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$ErrorScreenKt.lambda\$1740540960.<anonymous> (ErrorScreen.kt:26)")
      }

      var onRetry: Any? = composer.D()
      if (onRetry === q_2.a.a()) {
        onRetry = a_2 {
          i0_2.a
        }
        composer.s(onRetry)
      }

      ErrorScreenKt.ErrorScreen(null, onRetry as a_2, composer, 48, 1)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    i0_2.a
  })
}

/*
 * Holds two cached lambdas that draw a preview of the button styles. lambda$1471564904 runs
 * buttonsPreviewSurface, which hands lambda$1796269059 to d6_2.c. That inner lambda runs
 * buttonsPreview, which opens one column node and then five row nodes inside it, each row holding
 * an enabled and a disabled call to one Lalune button function. Every click lambda is built once,
 * saved through composer.s and read back through composer.D on later runs. Each of those lambdas
 * only calls a handler that returns i0_2.a. The opens made with composer.I and the closes made
 * with composer.u must stay balanced.
 */
package jp.daltarix.android.core.designsystem.component

import fi.a_2
import fi.p_2

import h1.j_2

import i3.i_2

import jp.daltarix.android.core.designsystem.R

import k0.h_2
import k0.i1_2
import k0.t_2
import k0.u1_2
import k0.x_2
import k0.y1_2

import l2.o0_2

import n2.g_2

import o1.d_2
import o1.k_2

import s2.e_2

import sh.i0_2

import v0.d6_2

import z0.b0_2
import z0.h5_2
import z0.m_2
import z0.n0_2
import z0.q_2

/**
 * The lambdas are fields of an object, so each one is created once, when the object is first
 * initialized, and the same instance is reused on every later call.
 */
object `ComposableSingletons$ButtonKt` {
  /**
   * j_2.b receives the same number that appears in the field name and in the b0_2.n call inside
   * buttonsPreview. Keep all three in step if one of them is changed.
   */
  internal val `lambda$1796269059`: p_2 = j_2.b(1796269059, false,
      p_2 { composer: q_2, changed: Int ->
    buttonsPreview(composer, changed)
  })

  /**
   * Outer entry point. It runs buttonsPreviewSurface, which in turn refers to lambda$1796269059
   * above.
   */
  internal val `lambda$1471564904`: p_2 = j_2.b(1471564904, false,
      p_2 { composer: q_2, changed: Int ->
    buttonsPreviewSurface(composer, changed)
  })

  private fun buttonsPreviewSurface(composer: q_2, changed: Int): i0_2 {
    // The body runs only when composer.n returns true. Its first argument is false exactly when
    // the low two bits of changed equal 2: changed = 2 or 6 gives false, and 0, 1 or 3 gives true.
    // Otherwise composer.K is called and nothing is drawn.
    if (composer.n((changed and 3) != 2, changed and 1)) {
      // b0_2.n here and b0_2.m after the body form a pair, and both run only when b0_2.j() is
      // true. A branch added in between must not return early, or the pair would be split.
      if (b0_2.j()) {
        b0_2.n(1471564904,
            changed, -1,
            "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$ButtonKt.lambda\$1471564904.<anonymous> (Button.kt:31)")
      }

      // lambda$1796269059 is the eighth argument. The other arguments are null, zero or the fixed
      // trailing ints, so everything visible in the preview comes from buttonsPreview.
      d6_2.c(null, null,
          0L, 0L, 0.0F,
          0.0F, null, `lambda$1796269059`,
          composer, 12582912, 127)
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      composer.K()
    }
    return i0_2.a
  }

  /**
   * Draws the column of button rows. It returns i0_2.a whether or not the body ran.
   */
  private fun buttonsPreview(composer: q_2, changed: Int): i0_2 {
    if (composer.n((changed and 3) != 2, changed and 1)) {
      if (b0_2.j()) {
        b0_2.n(1796269059,
            changed, -1,
            "jp.daltarix.android.core.designsystem.component.ComposableSingletons\$ButtonKt.lambda\$1796269059.<anonymous> (Button.kt:32)")
      }

      val modifierCompanion = k_2.a_5
      // spacing is used both in the column modifier below and in the arrangement of all five rows,
      // so changing it moves both. The column's own arrangement uses 12f instead.
      val spacing = 16f
      val columnModifier: k_2 = i1_2.n(modifierCompanion, i_2.g(spacing))
      val arrangement = h_2.a
      val columnArrangement = arrangement.m(i_2.g(12f))
      val alignment = d_2.a
      val columnPolicy: o0_2 = t_2.a(columnArrangement, alignment.k(), composer, 6)
      // The key hash, locals and materialized modifier are captured before composer.I opens the
      // node. They are then written into the node by the h5_2 calls that follow.
      val columnKeyHash: Int = m_2.b(composer, 0).hashCode()
      val columnLocals: n0_2 = composer.q()
      val columnMaterialized: k_2 = o1.i_2.e(composer, columnModifier)
      val nodeFactory = g_2.j7
      val columnConstructor: a_2 = nodeFactory.b()
      // m_2.d runs only when composer.j() returns null, and the check comes before composer.I
      // opens the node. The same check is repeated before every row.
      if (composer.j() == null) {
        m_2.d()
      }

      // Column holding one row per button style
      composer.I()
      // When composer.f() is true, a node is made from columnConstructor through composer.l.
      // Otherwise composer.r is called. The h5_2 update calls below run in both cases.
      if (composer.f()) {
        composer.l(columnConstructor)
      } else {
        composer.r()
      }

      // The h5_2 calls write, in order: the policy, the locals, the key hash, a call with
      // nodeFactory.a() alone, and the materialized modifier. Every row repeats this same sequence
      // with its own values.
      val columnUpdater: q_2 = h5_2.b(composer)
      h5_2.f(columnUpdater, columnPolicy, nodeFactory.d())
      h5_2.f(columnUpdater, columnLocals, nodeFactory.f())
      h5_2.c(columnUpdater, columnKeyHash, nodeFactory.c())
      h5_2.d(columnUpdater, nodeFactory.a())
      h5_2.f(columnUpdater, columnMaterialized, nodeFactory.e())
      val columnScope: x_2 = x_2.a

      // Outlined buttons row
      val outlinedPolicy: o0_2 = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer, 6)
      // Each row builds its policy with u1_2.b and alignment.l(), and uses the bare
      // modifierCompanion rather than columnModifier. Apart from that, it follows the same steps
      // as the column.
      val outlinedKeyHash: Int = m_2.b(composer, 0).hashCode()
      val outlinedLocals: n0_2 = composer.q()
      val outlinedMaterialized: k_2 = o1.i_2.e(composer, modifierCompanion)
      val outlinedConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      // Opens the outlined row. It stays open until the composer.u that follows the second
      // outlined button.
      composer.I()
      if (composer.f()) {
        composer.l(outlinedConstructor)
      } else {
        composer.r()
      }

      val outlinedUpdater: q_2 = h5_2.b(composer)
      h5_2.f(outlinedUpdater, outlinedPolicy, nodeFactory.d())
      h5_2.f(outlinedUpdater, outlinedLocals, nodeFactory.f())
      h5_2.c(outlinedUpdater, outlinedKeyHash, nodeFactory.c())
      h5_2.d(outlinedUpdater, nodeFactory.a())
      h5_2.f(outlinedUpdater, outlinedMaterialized, nodeFactory.e())
      val rowScope: y1_2 = y1_2.a
      // All ten buttons read the same string resource, so the rows differ only in which Lalune
      // function is called and in one Boolean argument.
      val text: String = e_2.a(R.string.error_load_page_button, composer, 0)
      // Reads a value with composer.D. Only when that value is the same object as
      // composerCompanion.a() is a new click lambda made and saved with composer.s. Later runs get
      // the saved lambda back from composer.D and cast it to a_2.
      var onOutlinedClick: Any? = composer.D()
      val composerCompanion = q_2.a
      if (onOutlinedClick === composerCompanion.a()) {
        onOutlinedClick = a_2 {
          onOutlinedButtonClick()
        }
        composer.s(onOutlinedClick)
      }

      // The enabled and disabled outlined buttons differ only in the fourth argument: true here
      // and false in the next call.
      ButtonKt.LaluneOutlinedButton(null, text, false, true, onOutlinedClick as a_2, null, composer, 27648, 37)
      val disabledOutlinedText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onDisabledOutlinedClick: Any? = composer.D()
      if (onDisabledOutlinedClick === composerCompanion.a()) {
        onDisabledOutlinedClick = a_2 {
          onDisabledOutlinedButtonClick()
        }
        composer.s(onDisabledOutlinedClick)
      }

      ButtonKt.LaluneOutlinedButton(null, disabledOutlinedText, false, false, onDisabledOutlinedClick as a_2, null, composer, 27648, 37)
      // Closes the outlined row. buttonsPreview makes six composer.I calls and six composer.u
      // calls, and each close has to follow the content of its own node.
      composer.u()

      // Primary buttons row
      val primaryPolicy: o0_2 = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer, 6)
      val primaryKeyHash: Int = m_2.b(composer, 0).hashCode()
      val primaryLocals: n0_2 = composer.q()
      val primaryMaterialized: k_2 = o1.i_2.e(composer, modifierCompanion)
      val primaryConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      composer.I()
      if (composer.f()) {
        composer.l(primaryConstructor)
      } else {
        composer.r()
      }

      val primaryUpdater: q_2 = h5_2.b(composer)
      h5_2.f(primaryUpdater, primaryPolicy, nodeFactory.d())
      h5_2.f(primaryUpdater, primaryLocals, nodeFactory.f())
      h5_2.c(primaryUpdater, primaryKeyHash, nodeFactory.c())
      h5_2.d(primaryUpdater, nodeFactory.a())
      h5_2.f(primaryUpdater, primaryMaterialized, nodeFactory.e())
      val primaryText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onPrimaryClick: Any? = composer.D()
      if (onPrimaryClick === composerCompanion.a()) {
        onPrimaryClick = a_2 {
          onPrimaryButtonClick()
        }
        composer.s(onPrimaryClick)
      }

      // The primary pair differs only in the fifth argument, true here and false below. The fourth
      // argument is null in both calls.
      ButtonKt.LalunePrimaryButton(null, primaryText, false, null, true, onPrimaryClick as a_2, null, composer, 221184, 77)
      val disabledPrimaryText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onDisabledPrimaryClick: Any? = composer.D()
      if (onDisabledPrimaryClick === composerCompanion.a()) {
        onDisabledPrimaryClick = a_2 {
          onDisabledPrimaryButtonClick()
        }
        composer.s(onDisabledPrimaryClick)
      }

      ButtonKt.LalunePrimaryButton(null, disabledPrimaryText, false, null, false, onDisabledPrimaryClick as a_2, null, composer, 221184, 77)
      composer.u()

      // Secondary buttons row
      val secondaryPolicy: o0_2 = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer, 6)
      val secondaryKeyHash: Int = m_2.b(composer, 0).hashCode()
      val secondaryLocals: n0_2 = composer.q()
      val secondaryMaterialized: k_2 = o1.i_2.e(composer, modifierCompanion)
      val secondaryConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      composer.I()
      if (composer.f()) {
        composer.l(secondaryConstructor)
      } else {
        composer.r()
      }

      val secondaryUpdater: q_2 = h5_2.b(composer)
      h5_2.f(secondaryUpdater, secondaryPolicy, nodeFactory.d())
      h5_2.f(secondaryUpdater, secondaryLocals, nodeFactory.f())
      h5_2.c(secondaryUpdater, secondaryKeyHash, nodeFactory.c())
      h5_2.d(secondaryUpdater, nodeFactory.a())
      h5_2.f(secondaryUpdater, secondaryMaterialized, nodeFactory.e())
      val secondaryText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onSecondaryClick: Any? = composer.D()
      if (onSecondaryClick === composerCompanion.a()) {
        onSecondaryClick = a_2 {
          onSecondaryButtonClick()
        }
        composer.s(onSecondaryClick)
      }

      // The secondary pair differs only in the fourth argument. This function takes no third
      // Boolean, unlike the outlined and primary calls.
      ButtonKt.LaluneSecondaryButton(null, secondaryText, null, true, onSecondaryClick as a_2, null, composer, 27648, 37)
      val disabledSecondaryText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onDisabledSecondaryClick: Any? = composer.D()
      if (onDisabledSecondaryClick === composerCompanion.a()) {
        onDisabledSecondaryClick = a_2 {
          onDisabledSecondaryButtonClick()
        }
        composer.s(onDisabledSecondaryClick)
      }

      ButtonKt.LaluneSecondaryButton(null, disabledSecondaryText, null, false, onDisabledSecondaryClick as a_2, null, composer, 27648, 37)
      composer.u()

      // Primary text buttons row
      val primaryTextPolicy: o0_2 = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer, 6)
      val primaryTextKeyHash: Int = m_2.b(composer, 0).hashCode()
      val primaryTextLocals: n0_2 = composer.q()
      val primaryTextMaterialized: k_2 = o1.i_2.e(composer, modifierCompanion)
      val primaryTextConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      composer.I()
      if (composer.f()) {
        composer.l(primaryTextConstructor)
      } else {
        composer.r()
      }

      val primaryTextUpdater: q_2 = h5_2.b(composer)
      h5_2.f(primaryTextUpdater, primaryTextPolicy, nodeFactory.d())
      h5_2.f(primaryTextUpdater, primaryTextLocals, nodeFactory.f())
      h5_2.c(primaryTextUpdater, primaryTextKeyHash, nodeFactory.c())
      h5_2.d(primaryTextUpdater, nodeFactory.a())
      h5_2.f(primaryTextUpdater, primaryTextMaterialized, nodeFactory.e())
      val primaryTextButtonText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onPrimaryTextClick: Any? = composer.D()
      if (onPrimaryTextClick === composerCompanion.a()) {
        onPrimaryTextClick = a_2 {
          onPrimaryTextButtonClick()
        }
        composer.s(onPrimaryTextClick)
      }

      // The primary text buttons switch on the fifth argument, the same position the primary
      // buttons use.
      ButtonKt.LalunePrimaryTextButton(null, primaryTextButtonText, null, false, true, onPrimaryTextClick as a_2, null, composer, 221184, 77)
      val disabledPrimaryTextButtonText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onDisabledPrimaryTextClick: Any? = composer.D()
      if (onDisabledPrimaryTextClick === composerCompanion.a()) {
        onDisabledPrimaryTextClick = a_2 {
          onDisabledPrimaryTextButtonClick()
        }
        composer.s(onDisabledPrimaryTextClick)
      }

      ButtonKt.LalunePrimaryTextButton(null, disabledPrimaryTextButtonText, null, false, false, onDisabledPrimaryTextClick as a_2, null, composer, 221184, 77)
      composer.u()

      // Secondary text buttons row
      val secondaryTextPolicy: o0_2 = u1_2.b(arrangement.m(i_2.g(spacing)), alignment.l(), composer, 6)
      val secondaryTextKeyHash: Int = m_2.b(composer, 0).hashCode()
      val secondaryTextLocals: n0_2 = composer.q()
      val secondaryTextMaterialized: k_2 = o1.i_2.e(composer, modifierCompanion)
      val secondaryTextConstructor: a_2 = nodeFactory.b()
      if (composer.j() == null) {
        m_2.d()
      }

      composer.I()
      if (composer.f()) {
        composer.l(secondaryTextConstructor)
      } else {
        composer.r()
      }

      val secondaryTextUpdater: q_2 = h5_2.b(composer)
      h5_2.f(secondaryTextUpdater, secondaryTextPolicy, nodeFactory.d())
      h5_2.f(secondaryTextUpdater, secondaryTextLocals, nodeFactory.f())
      h5_2.c(secondaryTextUpdater, secondaryTextKeyHash, nodeFactory.c())
      h5_2.d(secondaryTextUpdater, nodeFactory.a())
      h5_2.f(secondaryTextUpdater, secondaryTextMaterialized, nodeFactory.e())
      val secondaryTextButtonText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onSecondaryTextClick: Any? = composer.D()
      if (onSecondaryTextClick === composerCompanion.a()) {
        onSecondaryTextClick = a_2 {
          onSecondaryTextButtonClick()
        }
        composer.s(onSecondaryTextClick)
      }

      // This function takes fewer arguments, so the flag sits third: true here and false in the
      // disabled call.
      ButtonKt.LaluneSecondaryTextButton(null, secondaryTextButtonText, true, onSecondaryTextClick as a_2, null, composer, 3456, 17)
      val disabledSecondaryTextButtonText: String = e_2.a(R.string.error_load_page_button, composer, 0)
      var onDisabledSecondaryTextClick: Any? = composer.D()
      if (onDisabledSecondaryTextClick === composerCompanion.a()) {
        onDisabledSecondaryTextClick = a_2 {
          onDisabledSecondaryTextButtonClick()
        }
        composer.s(onDisabledSecondaryTextClick)
      }

      ButtonKt.LaluneSecondaryTextButton(null, disabledSecondaryTextButtonText, false, onDisabledSecondaryTextClick as a_2, null, composer, 3456, 17)
      composer.u()
      // This is the second close in a row. The first ends the secondary text row, and this one
      // ends the column opened before the outlined row.
      composer.u()
      if (b0_2.j()) {
        b0_2.m()
      }
    } else {
      // Reached when composer.n returns false. No node is opened and no click lambda is read or
      // created.
      composer.K()
    }
    return i0_2.a
  }

  /**
   * Each of the ten click handlers from here on returns i0_2.a and has no other effect.
   */
  private fun onSecondaryButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onDisabledSecondaryButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onPrimaryTextButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onDisabledPrimaryTextButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onSecondaryTextButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onDisabledSecondaryTextButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onOutlinedButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onDisabledOutlinedButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onPrimaryButtonClick(): i0_2 {
    return i0_2.a
  }

  private fun onDisabledPrimaryButtonClick(): i0_2 {
    return i0_2.a
  }
}

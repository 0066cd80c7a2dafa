/*
 * Shows an error screen whose description contains one tappable phrase that opens a fixed web page
 * through UrlSchemeUtil. onCreateView inflates the view binding, and onViewCreated fills the text
 * and wires both close controls to popView. onActivityCreated hides the host's action bar. Opening
 * transitions slide the screen up from the bottom, closing ones slide it back down, and every
 * other transition uses a still animation.
 */
package jp.daltarix.android.ui.rakuten

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.databinding.FragmentRakutenErrorBinding
import jp.daltarix.android.util.UrlSchemeUtil

class RakutenErrorFragment : LaluneBaseFragment() {

  companion object {
    private val TAG: String = RakutenErrorFragment::class.java.simpleName

    @JvmStatic
    fun newInstance(): RakutenErrorFragment {
      return RakutenErrorFragment()
    }
  }

  private var _binding: FragmentRakutenErrorBinding? = null
  /**
   * Throws if it is read before onCreateView has assigned _binding.
   */
  private val binding: FragmentRakutenErrorBinding
    get() = _binding!!

  private fun createTextContainLink(): SpannableStringBuilder {
    val target = getString(R.string.rakuten_error_description_link)
    val result = getString(R.string.rakuten_error_description)
    val r = SpannableStringBuilder(result)
    // The link phrase must occur inside the description string. Otherwise indexOf returns -1 and
    // setSpan rejects the negative start. Only the first occurrence is made clickable.
    val index = result.indexOf(target)
    r.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        val url = "https://sp.app.example/lpFor/pointMission.html"
        UrlSchemeUtil.navigate(url, this@RakutenErrorFragment)
      }

      override fun updateDrawState(ds: TextPaint) {
        // super applies the link colour and underline. Setting the colour afterwards keeps the
        // underline but draws the text in gray.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(requireContext(), R.color.gray_600)
      }
    }, index, index + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return r
  }

  override fun getFragmentTag(): String = TAG

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The host must be a MainActivity. A cast failure or a detached fragment throws here.
    val activity = requireActivity()
    (activity as MainActivity).hideActionBar()
  }

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
    // For example, an OPEN transit with enter true slides in, and a CLOSE transit with enter false
    // slides out. Every other pairing, such as CLOSE with enter true, falls through to the still
    // animation.
    if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
      return AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom)
    } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
      return AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom)
    }
    return AnimationUtils.loadAnimation(activity, R.anim.still)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentRakutenErrorBinding.inflate(inflater, container, false)
    return  binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with (binding) {
      errorDescriptionTextView.text = createTextContainLink()
      // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
      errorDescriptionTextView.movementMethod = LinkMovementMethod.getInstance()

      closeButton.setOnClickListener { popView() }
      closeImageView.setOnClickListener { popView() }
    }
  }

}

/*
 * Wraps the inflated form_event layout, a LinearLayout root holding 68 required child views, in
 * one object whose public final fields give direct typed access to each child. Callers either
 * inflate the layout through one of the two inflate overloads or hand an already inflated view to
 * bind. Both routes end in bind, which looks up every child by resource id in a fixed order and
 * only then calls the private constructor. If any id is absent, no instance is created and a
 * NullPointerException names the first missing id, so a returned instance always has every field
 * set. The object holds no other state and does not change the views it refers to.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, since the constructor is private.
 */
public final class FormEventBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind fills it by casting the
   * view it was given, so it is the very object the caller passed in or that inflate produced.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Icon containers are numbered 1 to 5 and 11 to 22, seventeen in all, with no 6 to 10. The same
   * numbers recur in the IconNone, Text and TextNone groups, so each number has one view of each
   * of the four kinds.
   */
  @NonNull
  public final LinearLayout imageButtonIcon1;

  @NonNull
  public final LinearLayout imageButtonIcon11;

  @NonNull
  public final LinearLayout imageButtonIcon12;

  @NonNull
  public final LinearLayout imageButtonIcon13;

  @NonNull
  public final LinearLayout imageButtonIcon14;

  @NonNull
  public final LinearLayout imageButtonIcon15;

  @NonNull
  public final LinearLayout imageButtonIcon16;

  @NonNull
  public final LinearLayout imageButtonIcon17;

  @NonNull
  public final LinearLayout imageButtonIcon18;

  @NonNull
  public final LinearLayout imageButtonIcon19;

  @NonNull
  public final LinearLayout imageButtonIcon2;

  @NonNull
  public final LinearLayout imageButtonIcon20;

  @NonNull
  public final LinearLayout imageButtonIcon21;

  @NonNull
  public final LinearLayout imageButtonIcon22;

  @NonNull
  public final LinearLayout imageButtonIcon3;

  @NonNull
  public final LinearLayout imageButtonIcon4;

  @NonNull
  public final LinearLayout imageButtonIcon5;

  /**
   * IconNone containers mirror the Icon group number for number. Like every field here, they are
   * LinearLayout references found below the root by id, and none can be null once bind returns.
   */
  @NonNull
  public final LinearLayout imageButtonIconNone1;

  @NonNull
  public final LinearLayout imageButtonIconNone11;

  @NonNull
  public final LinearLayout imageButtonIconNone12;

  @NonNull
  public final LinearLayout imageButtonIconNone13;

  @NonNull
  public final LinearLayout imageButtonIconNone14;

  @NonNull
  public final LinearLayout imageButtonIconNone15;

  @NonNull
  public final LinearLayout imageButtonIconNone16;

  @NonNull
  public final LinearLayout imageButtonIconNone17;

  @NonNull
  public final LinearLayout imageButtonIconNone18;

  @NonNull
  public final LinearLayout imageButtonIconNone19;

  @NonNull
  public final LinearLayout imageButtonIconNone2;

  @NonNull
  public final LinearLayout imageButtonIconNone20;

  @NonNull
  public final LinearLayout imageButtonIconNone21;

  @NonNull
  public final LinearLayout imageButtonIconNone22;

  @NonNull
  public final LinearLayout imageButtonIconNone3;

  @NonNull
  public final LinearLayout imageButtonIconNone4;

  @NonNull
  public final LinearLayout imageButtonIconNone5;

  /**
   * Text labels hold the TextView for each number. Nothing in this class links a label to its Icon
   * container except the shared number.
   */
  @NonNull
  public final TextView imageButtonText1;

  @NonNull
  public final TextView imageButtonText11;

  @NonNull
  public final TextView imageButtonText12;

  @NonNull
  public final TextView imageButtonText13;

  @NonNull
  public final TextView imageButtonText14;

  @NonNull
  public final TextView imageButtonText15;

  @NonNull
  public final TextView imageButtonText16;

  @NonNull
  public final TextView imageButtonText17;

  @NonNull
  public final TextView imageButtonText18;

  @NonNull
  public final TextView imageButtonText19;

  @NonNull
  public final TextView imageButtonText2;

  @NonNull
  public final TextView imageButtonText20;

  @NonNull
  public final TextView imageButtonText21;

  @NonNull
  public final TextView imageButtonText22;

  @NonNull
  public final TextView imageButtonText3;

  @NonNull
  public final TextView imageButtonText4;

  @NonNull
  public final TextView imageButtonText5;

  /**
   * TextNone labels complete the fourth group of seventeen. They too are matched to the other
   * groups only by number.
   */
  @NonNull
  public final TextView imageButtonTextNone1;

  @NonNull
  public final TextView imageButtonTextNone11;

  @NonNull
  public final TextView imageButtonTextNone12;

  @NonNull
  public final TextView imageButtonTextNone13;

  @NonNull
  public final TextView imageButtonTextNone14;

  @NonNull
  public final TextView imageButtonTextNone15;

  @NonNull
  public final TextView imageButtonTextNone16;

  @NonNull
  public final TextView imageButtonTextNone17;

  @NonNull
  public final TextView imageButtonTextNone18;

  @NonNull
  public final TextView imageButtonTextNone19;

  @NonNull
  public final TextView imageButtonTextNone2;

  @NonNull
  public final TextView imageButtonTextNone20;

  @NonNull
  public final TextView imageButtonTextNone21;

  @NonNull
  public final TextView imageButtonTextNone22;

  @NonNull
  public final TextView imageButtonTextNone3;

  @NonNull
  public final TextView imageButtonTextNone4;

  @NonNull
  public final TextView imageButtonTextNone5;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded. The 68
   * child parameters share two types in long runs, so the compiler cannot catch two arguments
   * swapped in bind's call. Keep the parameter order, the assignments and that call in the same
   * sequence when adding or removing a view.
   */
  private FormEventBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imageButtonIcon1,
      @NonNull LinearLayout imageButtonIcon11, @NonNull LinearLayout imageButtonIcon12,
      @NonNull LinearLayout imageButtonIcon13, @NonNull LinearLayout imageButtonIcon14,
      @NonNull LinearLayout imageButtonIcon15, @NonNull LinearLayout imageButtonIcon16,
      @NonNull LinearLayout imageButtonIcon17, @NonNull LinearLayout imageButtonIcon18,
      @NonNull LinearLayout imageButtonIcon19, @NonNull LinearLayout imageButtonIcon2,
      @NonNull LinearLayout imageButtonIcon20, @NonNull LinearLayout imageButtonIcon21,
      @NonNull LinearLayout imageButtonIcon22, @NonNull LinearLayout imageButtonIcon3,
      @NonNull LinearLayout imageButtonIcon4, @NonNull LinearLayout imageButtonIcon5,
      @NonNull LinearLayout imageButtonIconNone1, @NonNull LinearLayout imageButtonIconNone11,
      @NonNull LinearLayout imageButtonIconNone12, @NonNull LinearLayout imageButtonIconNone13,
      @NonNull LinearLayout imageButtonIconNone14, @NonNull LinearLayout imageButtonIconNone15,
      @NonNull LinearLayout imageButtonIconNone16, @NonNull LinearLayout imageButtonIconNone17,
      @NonNull LinearLayout imageButtonIconNone18, @NonNull LinearLayout imageButtonIconNone19,
      @NonNull LinearLayout imageButtonIconNone2, @NonNull LinearLayout imageButtonIconNone20,
      @NonNull LinearLayout imageButtonIconNone21, @NonNull LinearLayout imageButtonIconNone22,
      @NonNull LinearLayout imageButtonIconNone3, @NonNull LinearLayout imageButtonIconNone4,
      @NonNull LinearLayout imageButtonIconNone5, @NonNull TextView imageButtonText1,
      @NonNull TextView imageButtonText11, @NonNull TextView imageButtonText12,
      @NonNull TextView imageButtonText13, @NonNull TextView imageButtonText14,
      @NonNull TextView imageButtonText15, @NonNull TextView imageButtonText16,
      @NonNull TextView imageButtonText17, @NonNull TextView imageButtonText18,
      @NonNull TextView imageButtonText19, @NonNull TextView imageButtonText2,
      @NonNull TextView imageButtonText20, @NonNull TextView imageButtonText21,
      @NonNull TextView imageButtonText22, @NonNull TextView imageButtonText3,
      @NonNull TextView imageButtonText4, @NonNull TextView imageButtonText5,
      @NonNull TextView imageButtonTextNone1, @NonNull TextView imageButtonTextNone11,
      @NonNull TextView imageButtonTextNone12, @NonNull TextView imageButtonTextNone13,
      @NonNull TextView imageButtonTextNone14, @NonNull TextView imageButtonTextNone15,
      @NonNull TextView imageButtonTextNone16, @NonNull TextView imageButtonTextNone17,
      @NonNull TextView imageButtonTextNone18, @NonNull TextView imageButtonTextNone19,
      @NonNull TextView imageButtonTextNone2, @NonNull TextView imageButtonTextNone20,
      @NonNull TextView imageButtonTextNone21, @NonNull TextView imageButtonTextNone22,
      @NonNull TextView imageButtonTextNone3, @NonNull TextView imageButtonTextNone4,
      @NonNull TextView imageButtonTextNone5) {
    // Plain reference assignments with no checks. The NonNull contract is kept by bind, which
    // never reaches the constructor call while any lookup is null.
    this.rootView = rootView;
    this.imageButtonIcon1 = imageButtonIcon1;
    this.imageButtonIcon11 = imageButtonIcon11;
    this.imageButtonIcon12 = imageButtonIcon12;
    this.imageButtonIcon13 = imageButtonIcon13;
    this.imageButtonIcon14 = imageButtonIcon14;
    this.imageButtonIcon15 = imageButtonIcon15;
    this.imageButtonIcon16 = imageButtonIcon16;
    this.imageButtonIcon17 = imageButtonIcon17;
    this.imageButtonIcon18 = imageButtonIcon18;
    this.imageButtonIcon19 = imageButtonIcon19;
    this.imageButtonIcon2 = imageButtonIcon2;
    this.imageButtonIcon20 = imageButtonIcon20;
    this.imageButtonIcon21 = imageButtonIcon21;
    this.imageButtonIcon22 = imageButtonIcon22;
    this.imageButtonIcon3 = imageButtonIcon3;
    this.imageButtonIcon4 = imageButtonIcon4;
    this.imageButtonIcon5 = imageButtonIcon5;
    this.imageButtonIconNone1 = imageButtonIconNone1;
    this.imageButtonIconNone11 = imageButtonIconNone11;
    this.imageButtonIconNone12 = imageButtonIconNone12;
    this.imageButtonIconNone13 = imageButtonIconNone13;
    this.imageButtonIconNone14 = imageButtonIconNone14;
    this.imageButtonIconNone15 = imageButtonIconNone15;
    this.imageButtonIconNone16 = imageButtonIconNone16;
    this.imageButtonIconNone17 = imageButtonIconNone17;
    this.imageButtonIconNone18 = imageButtonIconNone18;
    this.imageButtonIconNone19 = imageButtonIconNone19;
    this.imageButtonIconNone2 = imageButtonIconNone2;
    this.imageButtonIconNone20 = imageButtonIconNone20;
    this.imageButtonIconNone21 = imageButtonIconNone21;
    this.imageButtonIconNone22 = imageButtonIconNone22;
    this.imageButtonIconNone3 = imageButtonIconNone3;
    this.imageButtonIconNone4 = imageButtonIconNone4;
    this.imageButtonIconNone5 = imageButtonIconNone5;
    this.imageButtonText1 = imageButtonText1;
    this.imageButtonText11 = imageButtonText11;
    this.imageButtonText12 = imageButtonText12;
    this.imageButtonText13 = imageButtonText13;
    this.imageButtonText14 = imageButtonText14;
    this.imageButtonText15 = imageButtonText15;
    this.imageButtonText16 = imageButtonText16;
    this.imageButtonText17 = imageButtonText17;
    this.imageButtonText18 = imageButtonText18;
    this.imageButtonText19 = imageButtonText19;
    this.imageButtonText2 = imageButtonText2;
    this.imageButtonText20 = imageButtonText20;
    this.imageButtonText21 = imageButtonText21;
    this.imageButtonText22 = imageButtonText22;
    this.imageButtonText3 = imageButtonText3;
    this.imageButtonText4 = imageButtonText4;
    this.imageButtonText5 = imageButtonText5;
    this.imageButtonTextNone1 = imageButtonTextNone1;
    this.imageButtonTextNone11 = imageButtonTextNone11;
    this.imageButtonTextNone12 = imageButtonTextNone12;
    this.imageButtonTextNone13 = imageButtonTextNone13;
    this.imageButtonTextNone14 = imageButtonTextNone14;
    this.imageButtonTextNone15 = imageButtonTextNone15;
    this.imageButtonTextNone16 = imageButtonTextNone16;
    this.imageButtonTextNone17 = imageButtonTextNone17;
    this.imageButtonTextNone18 = imageButtonTextNone18;
    this.imageButtonTextNone19 = imageButtonTextNone19;
    this.imageButtonTextNone2 = imageButtonTextNone2;
    this.imageButtonTextNone20 = imageButtonTextNone20;
    this.imageButtonTextNone21 = imageButtonTextNone21;
    this.imageButtonTextNone22 = imageButtonTextNone22;
    this.imageButtonTextNone3 = imageButtonTextNone3;
    this.imageButtonTextNone4 = imageButtonTextNone4;
    this.imageButtonTextNone5 = imageButtonTextNone5;
  }

  /**
   * Returns the stored root, the view to hand to setContentView or to add to a container. Repeated
   * calls return the same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a layout with no parent, equivalent to inflate(inflater, null, false).
   * The root therefore gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static FormEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. parent.addView is called on it directly,
   * so a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FormEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. Passing parent
    // still lets the inflater build layout params suited to that parent. It also returns the
    // inflated root itself, rather than the parent that inflating with true would return, and bind
    // needs that root to find the children and cast it.
    View root = inflater.inflate(R.layout.form_event, parent, false);
    // Attachment is a separate step after inflation, so the added view carries the layout params
    // produced from parent above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks a required id fails the same
    // way as a direct bind call. When attachToParent was true and bind then throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 68 ids. rootView must itself be a LinearLayout: the
   * final step casts it, and a different type throws ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static FormEventBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search so that, after a break,
    // it names exactly the view that was not found.
    int id;
    // A labeled block gives one exit for every failed lookup: break missingId skips the remaining
    // searches and the return, and lands on the error code after the block. The label and the
    // later String local share a name, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run group by group (Icon, IconNone, Text, TextNone) and, within each group, in the
      // lexicographic order of the names: 1, 11 to 19, 2, 20 to 22, 3, 4, 5. Only the first
      // missing id is reported. For example, if imageButtonIcon12 and imageButtonText3 are both
      // absent, Icon1 and Icon11 are found, id is set to imageButtonIcon12, the break fires, and
      // imageButtonText3 is never searched.
      id = R.id.imageButtonIcon1;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches. If rootView is not a ViewGroup
      // it finds nothing, so this first lookup breaks.
      LinearLayout imageButtonIcon1 = ViewBindings.findChildViewById(rootView, id);
      // Null is the only failure signal. There is no partial binding: the views already found are
      // simply dropped along with the locals.
      if (imageButtonIcon1 == null) {
        break missingId;
      }

      // Each block repeats the same three steps: record the id, search, break on null. Adding a
      // view to the layout means adding one such block in its place and extending the constructor
      // call to match.
      id = R.id.imageButtonIcon11;
      LinearLayout imageButtonIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon11 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon12;
      LinearLayout imageButtonIcon12 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon12 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon13;
      LinearLayout imageButtonIcon13 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon13 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon14;
      LinearLayout imageButtonIcon14 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon14 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon15;
      LinearLayout imageButtonIcon15 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon15 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon16;
      LinearLayout imageButtonIcon16 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon16 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon17;
      LinearLayout imageButtonIcon17 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon17 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon18;
      LinearLayout imageButtonIcon18 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon18 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon19;
      LinearLayout imageButtonIcon19 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon19 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon2;
      LinearLayout imageButtonIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon2 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon20;
      LinearLayout imageButtonIcon20 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon20 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon21;
      LinearLayout imageButtonIcon21 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon21 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon22;
      LinearLayout imageButtonIcon22 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon22 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon3;
      LinearLayout imageButtonIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon3 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon4;
      LinearLayout imageButtonIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon4 == null) {
        break missingId;
      }

      id = R.id.imageButtonIcon5;
      LinearLayout imageButtonIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIcon5 == null) {
        break missingId;
      }

      // The IconNone lookups follow the same pattern and order. A missing id in this group is
      // reported only if all seventeen Icon ids were found first.
      id = R.id.imageButtonIconNone1;
      LinearLayout imageButtonIconNone1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone1 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone11;
      LinearLayout imageButtonIconNone11 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone11 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone12;
      LinearLayout imageButtonIconNone12 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone12 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone13;
      LinearLayout imageButtonIconNone13 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone13 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone14;
      LinearLayout imageButtonIconNone14 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone14 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone15;
      LinearLayout imageButtonIconNone15 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone15 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone16;
      LinearLayout imageButtonIconNone16 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone16 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone17;
      LinearLayout imageButtonIconNone17 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone17 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone18;
      LinearLayout imageButtonIconNone18 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone18 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone19;
      LinearLayout imageButtonIconNone19 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone19 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone2;
      LinearLayout imageButtonIconNone2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone2 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone20;
      LinearLayout imageButtonIconNone20 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone20 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone21;
      LinearLayout imageButtonIconNone21 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone21 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone22;
      LinearLayout imageButtonIconNone22 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone22 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone3;
      LinearLayout imageButtonIconNone3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone3 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone4;
      LinearLayout imageButtonIconNone4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone4 == null) {
        break missingId;
      }

      id = R.id.imageButtonIconNone5;
      LinearLayout imageButtonIconNone5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonIconNone5 == null) {
        break missingId;
      }

      // TextView lookups begin here. The generic result is cast to TextView at this assignment, so
      // a view of another type under this id throws ClassCastException instead of reaching the
      // missing-id message.
      id = R.id.imageButtonText1;
      TextView imageButtonText1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText1 == null) {
        break missingId;
      }

      id = R.id.imageButtonText11;
      TextView imageButtonText11 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText11 == null) {
        break missingId;
      }

      id = R.id.imageButtonText12;
      TextView imageButtonText12 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText12 == null) {
        break missingId;
      }

      id = R.id.imageButtonText13;
      TextView imageButtonText13 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText13 == null) {
        break missingId;
      }

      id = R.id.imageButtonText14;
      TextView imageButtonText14 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText14 == null) {
        break missingId;
      }

      id = R.id.imageButtonText15;
      TextView imageButtonText15 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText15 == null) {
        break missingId;
      }

      id = R.id.imageButtonText16;
      TextView imageButtonText16 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText16 == null) {
        break missingId;
      }

      id = R.id.imageButtonText17;
      TextView imageButtonText17 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText17 == null) {
        break missingId;
      }

      id = R.id.imageButtonText18;
      TextView imageButtonText18 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText18 == null) {
        break missingId;
      }

      id = R.id.imageButtonText19;
      TextView imageButtonText19 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText19 == null) {
        break missingId;
      }

      id = R.id.imageButtonText2;
      TextView imageButtonText2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText2 == null) {
        break missingId;
      }

      id = R.id.imageButtonText20;
      TextView imageButtonText20 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText20 == null) {
        break missingId;
      }

      id = R.id.imageButtonText21;
      TextView imageButtonText21 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText21 == null) {
        break missingId;
      }

      id = R.id.imageButtonText22;
      TextView imageButtonText22 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText22 == null) {
        break missingId;
      }

      id = R.id.imageButtonText3;
      TextView imageButtonText3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText3 == null) {
        break missingId;
      }

      id = R.id.imageButtonText4;
      TextView imageButtonText4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText4 == null) {
        break missingId;
      }

      id = R.id.imageButtonText5;
      TextView imageButtonText5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonText5 == null) {
        break missingId;
      }

      // TextNone lookups come last, so reaching them means all 51 earlier views exist.
      id = R.id.imageButtonTextNone1;
      TextView imageButtonTextNone1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone1 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone11;
      TextView imageButtonTextNone11 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone11 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone12;
      TextView imageButtonTextNone12 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone12 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone13;
      TextView imageButtonTextNone13 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone13 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone14;
      TextView imageButtonTextNone14 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone14 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone15;
      TextView imageButtonTextNone15 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone15 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone16;
      TextView imageButtonTextNone16 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone16 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone17;
      TextView imageButtonTextNone17 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone17 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone18;
      TextView imageButtonTextNone18 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone18 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone19;
      TextView imageButtonTextNone19 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone19 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone2;
      TextView imageButtonTextNone2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone2 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone20;
      TextView imageButtonTextNone20 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone20 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone21;
      TextView imageButtonTextNone21 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone21 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone22;
      TextView imageButtonTextNone22 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone22 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone3;
      TextView imageButtonTextNone3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone3 == null) {
        break missingId;
      }

      id = R.id.imageButtonTextNone4;
      TextView imageButtonTextNone4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone4 == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, control falls through to the return and the error code below
      // is never reached.
      id = R.id.imageButtonTextNone5;
      TextView imageButtonTextNone5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTextNone5 == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast of rootView to LinearLayout happens only
      // now, so a wrongly typed root is detected after all the searches rather than before them.
      // The argument order must match the constructor's parameter order exactly.
      return new FormEventBinding((LinearLayout) rootView, imageButtonIcon1, imageButtonIcon11,
          imageButtonIcon12, imageButtonIcon13, imageButtonIcon14, imageButtonIcon15,
          imageButtonIcon16, imageButtonIcon17, imageButtonIcon18, imageButtonIcon19,
          imageButtonIcon2, imageButtonIcon20, imageButtonIcon21, imageButtonIcon22,
          imageButtonIcon3, imageButtonIcon4, imageButtonIcon5, imageButtonIconNone1,
          imageButtonIconNone11, imageButtonIconNone12, imageButtonIconNone13, imageButtonIconNone14,
          imageButtonIconNone15, imageButtonIconNone16, imageButtonIconNone17, imageButtonIconNone18,
          imageButtonIconNone19, imageButtonIconNone2, imageButtonIconNone20, imageButtonIconNone21,
          imageButtonIconNone22, imageButtonIconNone3, imageButtonIconNone4, imageButtonIconNone5,
          imageButtonText1, imageButtonText11, imageButtonText12, imageButtonText13,
          imageButtonText14, imageButtonText15, imageButtonText16, imageButtonText17,
          imageButtonText18, imageButtonText19, imageButtonText2, imageButtonText20,
          imageButtonText21, imageButtonText22, imageButtonText3, imageButtonText4,
          imageButtonText5, imageButtonTextNone1, imageButtonTextNone11, imageButtonTextNone12,
          imageButtonTextNone13, imageButtonTextNone14, imageButtonTextNone15,
          imageButtonTextNone16, imageButtonTextNone17, imageButtonTextNone18,
          imageButtonTextNone19, imageButtonTextNone2, imageButtonTextNone20, imageButtonTextNone21,
          imageButtonTextNone22, imageButtonTextNone3, imageButtonTextNone4, imageButtonTextNone5);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:id/entry. The message therefore ends with, for example,
    // id/imageButtonIcon12 instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate methods never
    // receive an instance with unset fields and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

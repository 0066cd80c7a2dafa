/*
 * Builds a numeric on-screen keypad inside a caller-supplied LinearLayout and writes each key
 * press straight into a target EditText. A second EditText, editFlag, carries the pad's state as a
 * short code string (input, done or cancel) that other code can watch. The constructor records the
 * target's starting text for cancel, onCreateView must then be called to create the key views, and
 * subclasses arrange those views into drawLayout. Each key handler reads the current target text,
 * edits it, writes it back and then updates the flag.
 */
package jp.daltarix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import jp.daltarix.android.R;
import jp.daltarix.android.util.CommonUtil;

import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

abstract class CustomKeyboardBaseView {
    protected EditText writeText;
    /**
     * Working string for the edit; most handlers rebuild it from writeText's current text before
     * changing it, while cancel copies oldText into it.
     */
    protected String inputNumber = "";
    /**
     * Text of writeText when the pad was constructed; the cancel key writes it back.
     */
    protected String oldText = "";
    /* Typeface */
    Typeface typefaceNote;
    Typeface typefaceRoboto;
    /* Layout */
    protected LinearLayout drawLayout;
    /**
     * Codes written into editFlag: input while keys are being pressed, done after the complete
     * key, cancel after the cancel key.
     */
    public static final String FLAG_INPUT = "0";
    public static final String FLAG_DONE = "1";
    public static final String FLAG_CANCEL = "2";
    public static final String FLAG_FREEZE = "3";
    /**
     * Serves as a state signal rather than a typing field; this class only writes FLAG_ codes into
     * it.
     */
    protected EditText editFlag;
    public Button button;
    public TextView blank;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button button0;
    public Button buttonDel;
    public Button buttonCan;
    public Button buttonDot;
    public Button buttonEnt;
    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;
    public TextView text8;
    public TextView text9;
    public TextView text0;
    public TextView textDot;
    public LinearLayout imageDel;
    public LinearLayout imageCan;
    public LinearLayout imageEnt;
    /**
     * When true, the dot key first checks that the text plus a dot still parses as a double and
     * ignores the press if not; set through setCheckFlag.
     */
    private boolean checkValue = false;
    /*
     * コンストラクタ
     */
    public CustomKeyboardBaseView(LinearLayout drawLayout, EditText writeText, EditText editFlag) {
        this.drawLayout = drawLayout;
        this.writeText = writeText;
        // Captured here rather than in onCreateView, so cancel restores the text as it stood when
        // the pad was built.
        this.oldText = this.writeText.getText().toString();
        this.editFlag = editFlag;
        // A new pad always starts in the input state, whatever the flag held before.
        this.editFlag.setText(FLAG_INPUT);
        this.inputNumber = "";
        // 背景の設定
        this.drawLayout.setBackgroundColor(Color.rgb(220, 220, 220));
        this.drawLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /*
     * Viewの作成
     */
    public void onCreateView(Context context) {
        // Typeface
        typefaceRoboto = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf");
        // 数字入力部分の作成
        this.inputNumber = "";
        // typefaceRoboto has to be loaded before these calls because makeText applies it to the
        // digit and dot keys. Each digit gets both a Button and a TextView with the same click
        // handling, and subclasses pick which one to lay out.
        button1 = makeButton(1, context);
        text1 = makeText(1, context);
        button2 = makeButton(2, context);
        text2 = makeText(2, context);
        button3 = makeButton(3, context);
        text3 = makeText(3, context);
        button4 = makeButton(4, context);
        text4 = makeText(4, context);
        button5 = makeButton(5, context);
        text5 = makeText(5, context);
        button6 = makeButton(6, context);
        text6 = makeText(6, context);
        button7 = makeButton(7, context);
        text7 = makeText(7, context);
        button8 = makeButton(8, context);
        text8 = makeText(8, context);
        button9 = makeButton(9, context);
        text9 = makeText(9, context);
        button0 = makeButton(0, context);
        text0 = makeText(0, context);
        // 削除
        buttonDel = makeButton(11, context);
        // Codes 11 to 14 are the non-digit keys (delete, cancel, dot, done) in makeButton,
        // makeText and makeImage; delete, cancel and done also get an image variant.
        imageDel = makeImage(11, context);
        // キャンセル
        buttonCan = makeButton(12, context);
        imageCan = makeImage(12, context);
        // 小数点
        buttonDot = makeButton(13, context);
        textDot = makeText(13, context);
        // 決定
        buttonEnt = makeButton(14, context);
        imageEnt = makeImage(14, context);
        // 空の領域の作成
        button = makeButton(100, context);
        blank = new TextView(context);
    }

    /*
     * 破棄
     */
    public void destroy() {
        // Detaches every view a subclass added, rows and spacers included; the key fields still
        // refer to the detached views.
        drawLayout.removeAllViews();
    }

    /*
     * 数字の追加(共通)
     */
    private void addString(String add){
        // Appends to the EditText's current text rather than to inputNumber, so changes made to
        // the field elsewhere are kept; for example "12" plus "3" gives "123".
        this.inputNumber = this.writeText.getText() + add;
        // Any exception from setText is logged, and the flag below is still set to input.
        try {
            this.writeText.setText(this.inputNumber);
        } catch (Exception e) {
            Timber.e(e);
        }
        this.editFlag.setText(FLAG_INPUT);
    }

    /*
     * キャンセルの処理
     */
    private void cancelString() {
        // The flag is set before the text, so anything reacting to the text change already sees
        // CANCEL. The value written back is the original text saved when the pad was created.
        this.editFlag.setText(FLAG_CANCEL);
        this.inputNumber = this.oldText;
        this.writeText.setText(this.inputNumber);
    }

    /*
     * 削除の処理
     */
    private void deleteString() {
        if (this.writeText.getText().length() > 0) {
            this.inputNumber = this.writeText.getText().toString();
            // Drops the last character; if what remains ends with a dot, that dot goes too, so
            // "12.5" becomes "12" in one press and a lone "5" becomes empty.
            this.inputNumber = this.inputNumber.substring(0, this.inputNumber.length() - 1);
            if (this.inputNumber.length() > 0) {
                String lastString = this.inputNumber.substring(this.inputNumber.length() - 1);
                if (lastString.equals(".")) {
                    this.inputNumber =
                            this.inputNumber.substring(0, this.inputNumber.length() - 1);
                }
            }
        }
        this.writeText.setText(this.inputNumber);
        this.editFlag.setText(FLAG_INPUT);
    }

    /*
     * 小数点の処理
     */
    private void dotString() {
        // Builds the candidate text first; it reaches writeText only if the optional check below
        // passes.
        this.inputNumber = this.writeText.getText()+".";
        if (this.checkValue) {
            try {
                // Only checks that the text parses: "1.5" plus a dot gives "1.5.", which throws,
                // so the press is ignored and the field keeps "1.5"; "12" gives "12.", which
                // parses; on an empty field "." throws, so the dot cannot come first.
                Double.valueOf(this.inputNumber);
            } catch (Exception e) {
                Timber.e(e);
                // Only inputNumber is trimmed here; the early return skips both the text update
                // and the flag update.
                this.inputNumber = this.inputNumber.substring(0, this.inputNumber.length() - 1);
                return;
            }
        }
        this.writeText.setText(this.inputNumber);
        this.editFlag.setText(FLAG_INPUT);
    }

    /*
     * 完了の処理
     */
    private void enterString() {
        // The flag goes to done before the text is rewritten, so anything reacting to the rewrite
        // already sees done; the text itself stays the same.
        this.editFlag.setText(FLAG_DONE);
        this.inputNumber = this.writeText.getText().toString();
        this.writeText.setText(this.inputNumber);
    }

    /*
     * ボタンの作成
     */
    private Button makeButton(int num, Context context) {
        // Maps a key code to a Button: 0 to 9 are digits, 11 delete, 12 cancel, 13 dot, 14
        // complete, and any other code gives an empty button with no handler.
        Button button = new Button(context);
        if (num < 10) {
            button.setText(String.valueOf(num));
            // 数字ボタンInputの生成
            button.setId(num);
            // The digit was stored as the view id above and is read back here, so the appended
            // digit comes from the id, not from the label.
            button.setOnClickListener(v -> {
                int numId = v.getId();
                addString(String.valueOf(numId));
            });
        } else if (num == 11) {
            // 削除
            button.setText(context.getString(R.string.delete_en));
            button.setOnClickListener(v -> deleteString());
        } else if (num == 12) {
            // キャンセル
            button.setText(context.getString(R.string.cancel_kana));
            button.setTextSize(12.0f);
            button.setOnClickListener(v -> cancelString());
        } else if (num == 13) {
            // 小数点
            button.setText(context.getString(R.string.point_mark));
            button.setOnClickListener(v -> dotString());
        } else if (num == 14) {
            // 完了
            button.setText(context.getString(R.string.complete));
            button.setOnClickListener(v -> enterString());
        } else {
            button.setText("");
        }
        return button;
    }

    /*
     * テキストの作成
     */
    private TextView makeText(int num, Context context) {
        TextView text = new TextView(context);
        // Every text key, whatever its code, gets the colour states parsed from this XML; if
        // parsing fails the error is logged and csl stays null.
        XmlResourceParser xmlparser = context.getResources().getXml(R.xml.kbfontcolor_number);
        ColorStateList csl = null;
        try {
            csl = ColorStateList.createFromXml(context.getResources(), xmlparser);
        } catch (IOException e) {
            Timber.e(e);
        } catch (XmlPullParserException e) {
            Timber.e(e);
        }
        text.setTextColor(csl);
        // Digit keys get width 0 with weight 1 and a fixed 48dp height, so the keys in a
        // horizontal row split its width equally.
        if (num < 10) {
            text.setText(String.valueOf(num));
            text.setTypeface(typefaceRoboto, Typeface.BOLD);
            // テキストの設定
            text.setBackgroundResource(R.drawable.kbcolor_number);
            text.setTextSize(20.0f);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            0, CommonUtil.getPixelFromDp(48, context.getResources()));
            layoutParams.weight = 1.0f;
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(layoutParams);
            text.setPadding(0, 0, CommonUtil.getPixelFromDp(1, context.getResources()),
                    CommonUtil.getPixelFromDp(1, context.getResources()));
            // 数字ボタンInputの生成
            text.setId(num);
            text.setOnClickListener(v -> {
                int numId = v.getId();
                addString(String.valueOf(numId));
            });
        } else if (num == 11) {
            // 削除
            text.setText(context.getString(R.string.delete_en));
            text.setOnClickListener(v -> deleteString());
        } else if (num == 12) {
            // キャンセル
            text.setText(context.getString(R.string.cancel_kana));
            text.setTextSize(12.0f);
            text.setOnClickListener(v -> cancelString());
        } else if (num == 13) {
            // テキストの設定
            text.setText(String.valueOf(num));
            text.setBackgroundResource(R.drawable.kbcolor_etc);
            text.setTypeface(typefaceRoboto, Typeface.BOLD);
            // テキストの設定
            text.setTextSize(20.0f);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            0, CommonUtil.getPixelFromDp(48, context.getResources()));
            layoutParams.weight = 1.0f;
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(layoutParams);
            text.setPadding(0, 0, CommonUtil.getPixelFromDp(1, context.getResources()),
                    CommonUtil.getPixelFromDp(1, context.getResources()));
            // ボタンInputの生成
            text.setText(context.getString(R.string.point_mark));
            text.setOnClickListener(v -> dotString());
        } else if (num == 14) {
            // 決定
            text.setText(context.getString(R.string.complete));
            text.setOnClickListener(v -> enterString());
        } else {
            // 空のテキスト
            text.setText("");
        }
        return text;
    }

    /*
     * 画像の作成
     */
    private LinearLayout makeImage(int num, Context context) {
        // Wraps an icon, plus a label for cancel and done, in a LinearLayout; the click handler
        // sits on the whole layout, not on the ImageView.
        LinearLayout Linearlayout = new LinearLayout(context);
        // 画像の初期化
        ImageView image = new ImageView(context);
        TextView imgtext = new TextView(context);
        // xmlからカラーリソースを取り出す
        XmlResourceParser xmlparser = context.getResources().getXml(R.xml.kbfontcolor_etc);
        ColorStateList csl = null;
        try {
            csl = ColorStateList.createFromXml(context.getResources(), xmlparser);
        } catch (IOException e) {
            Timber.e(e);
        } catch (XmlPullParserException e) {
            Timber.e(e);
        }
        // Code 11 is sized like a digit key (width 0, weight 1, 48dp high) so it fits in a digit
        // row; code 13, and any code below 10, returns an empty layout with no click handler.
        if (num >= 10) {
            if (num == 11) {
                // レイアウトの設定
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                0, CommonUtil.getPixelFromDp(48, context.getResources()));
                layoutParams.weight = 1.0f;
                Linearlayout.setLayoutParams(layoutParams);
                Linearlayout.setBackgroundResource(R.drawable.kbcolor_etc);
                // 画像の設定
                LinearLayout.LayoutParams imageparam =
                        new LinearLayout.LayoutParams(
                                0, CommonUtil.getPixelFromDp(48, context.getResources()));
                imageparam.weight = 1.0f;
                image.setLayoutParams(imageparam);
                image.setPadding(0, 0, CommonUtil.getPixelFromDp(1, context.getResources()),
                        CommonUtil.getPixelFromDp(1, context.getResources()));
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(R.drawable.kbimage_delete);
                Linearlayout.addView(image);
                // ボタンInputの生成
                Linearlayout.setOnClickListener(v -> deleteString());
            } else if (num == 12) {
                // レイアウトの設定
                Linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        CommonUtil.getPixelFromDp(48, context.getResources())
                ));
                // Cancel sizes its width to its content, keeps icon and label at the left and
                // centred vertically, with 16dp before the icon.
                Linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                image.setPadding(CommonUtil.getPixelFromDp(16, context.getResources()), 0, 0, 0);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(R.drawable.kbimage_cancel);
                Linearlayout.addView(image);
                // テキスト部分の追加
                imgtext.setTypeface(typefaceNote);
                // The label takes the colour states parsed from kbfontcolor_etc above.
                imgtext.setText("キャンセル");
                imgtext.setTextSize(16.0f);
                imgtext.setTextColor(csl);
                Linearlayout.addView(imgtext);
                // ボタンCancelの生成
                Linearlayout.setOnClickListener(v -> cancelString());
            } else if (num == 13) {
                // 何も無い
            } else if (num == 14) {
                // レイアウトの設定
                Linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtil.getPixelFromDp(48, context.getResources())
                ));
                // Done spans the parent's width and pushes icon and label to the right edge, with
                // 4dp before the label and 16dp after it.
                Linearlayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(R.drawable.kbimage_done);
                Linearlayout.addView(image);
                // テキスト部分の追加
                imgtext.setTypeface(typefaceNote);
                imgtext.setPadding(
                        CommonUtil.getPixelFromDp(4, context.getResources()), 0,
                        CommonUtil.getPixelFromDp(16, context.getResources()), 0
                );
                imgtext.setText("完了");
                imgtext.setTextSize(16.0f);
                imgtext.setTextColor(csl);
                Linearlayout.addView(imgtext);
                // ボタンEnterの生成
                Linearlayout.setOnClickListener(v -> enterString());
            }
        }
        return Linearlayout;
    }

    /*
     * アニメーション
     */
    public void inAnimation(Activity activity) {
        // Made visible before the animation is attached, so the slide-in plays on a shown view.
        drawLayout.setVisibility(View.VISIBLE);
        Animation inAnimation =
                AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_in_from_bottom);
        drawLayout.setAnimation(inAnimation);
    }

    /*
     * アニメーション無し
     */
    public void inAnimationNo(Activity activity) {
        drawLayout.setVisibility(View.VISIBLE);
    }

    /*
     * アニメーション
     */
    public void outAnimation(Activity activity) {
        Animation outAnimation =
                AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_out_to_bottom);
        drawLayout.setAnimation(outAnimation);
        drawLayout.setVisibility(View.GONE);
    }

    /*
     * アニメーション無し
     */
    public void outAnimationNo(Activity activity) {
        drawLayout.setVisibility(View.GONE);
    }

    /*
     * ブランクレイアウト生成
     */
    public TextView getBlankText(Context context) {
        // Filler cell sized like a key (width 0, weight 1, 48dp high) with the non-digit
        // background, for gaps in a key row.
        TextView Text = new TextView(context);
        Text.setBackgroundResource(R.drawable.kbcolor_etc);
        // テキストの設定
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        0, CommonUtil.getPixelFromDp(48, context.getResources()));
        layoutParams.weight = 1.0f;
        Text.setGravity(Gravity.CENTER);
        Text.setLayoutParams(layoutParams);
        return Text;
    }

    /*
     * 1pxブランクレイアウト生成(薄色)
     */
    public LinearLayout getShadowBlank(Context context) {
        // Full-width 1dp strip in a grey close to the pad's own background.
        LinearLayout shadowLayout = new LinearLayout(context);
        shadowLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtil.getPixelFromDp(1, context.getResources()))
        );
        shadowLayout.setBackgroundColor(Color.rgb(222, 220, 220));
        return shadowLayout;
    }

    /*
     * 空白の生成
     */
    public TextView getSpacer(Context context) {
        // 1dp wide, 48dp high white divider between keys; matching the key height makes the gap
        // run the full row.
        TextView Text = new TextView(context);
        Text.setLayoutParams(
                new LinearLayout.LayoutParams(
                        CommonUtil.getPixelFromDp(1, context.getResources()),
                        CommonUtil.getPixelFromDp(48, context.getResources()))
        );
        Text.setBackgroundColor(Color.rgb(255, 255, 255));
        return Text;
    }

    /*
     * 空白の生成
     */
    public LinearLayout getSpacerRow(Context context) {
        // Full-width 1dp white divider between key rows.
        LinearLayout linearLayout = new LinearLayout(context);
        // レイアウトの設定
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtil.getPixelFromDp(1, context.getResources()))
        );
        linearLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        return linearLayout;
    }

    /*
     * 影の生成
     */
    public LinearLayout getShadow(Context context) {
        // Full-width strip with no children, so its height comes from the keyboard_shadow
        // background drawable.
        LinearLayout linearLayout = new LinearLayout(context);
        // 画像の設定
        linearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
        );
        linearLayout.setBackgroundResource(R.drawable.keyboard_shadow);
        return linearLayout;
    }

    /*
     * チェックフラグ
     */
    public void setCheckFlag(boolean flag) {
        // Read on each dot press, so a change takes effect from the next press.
        this.checkValue = flag;
    }

}

/*
 * Supplies a Gson TypeAdapterFactory that reads int and Integer fields leniently. Numbers and
 * numeric strings are parsed, and decimals are truncated. Booleans become 1 or 0, and JSON null
 * gives null, as does text that parses as neither an int nor a double. Both lazy properties create
 * one shared adapter on first use, and integerFactory hands that adapter to both the primitive and
 * the boxed type.
 */
package jp.daltarix.android.util

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * API レスポンスで同じフィールドの値のデータ型がぶれることのあるケースで使う
 * Gson 用カスタムアダプター
 */
class FlexibleGsonFactory {
    companion object {
        /**
         * Int (=Integer)
         * 数値・文字列・Boolean が混在しても強制的に Int (=Integer) として読み込む
         */
        @JvmStatic
        val integerFactory: TypeAdapterFactory by lazy {
            // Both the primitive int and the boxed Integer fields use this adapter.
            TypeAdapters.newFactory(
                Integer.TYPE,
                Int::class.javaObjectType,
                flexibleInteger
            )
        }

        private val flexibleInteger: TypeAdapter<Number?> by lazy {
            object : TypeAdapter<Number?>() {
                override fun write(out: JsonWriter, value: Number?) {
                    // Writing passes the value straight through, so a null Number is written as
                    // JSON null.
                    out.value(value)
                }

                override fun read(jsonReader: JsonReader): Number? {
                    val token = jsonReader.peek()
                    // Arrays, objects and names fall to the else branch and throw
                    // JsonSyntaxException.
                    return when (token) {
                        JsonToken.NUMBER, JsonToken.STRING -> {
                            // nextString also accepts a NUMBER token and returns its literal text,
                            // so one parse path serves both token kinds.
                            val numberString = jsonReader.nextString()
                            try {
                                // まずは Int として解釈を試みる
                                numberString.toInt()
                            } catch (nfe: NumberFormatException) {
                                try {
                                    // 小数の場合は Double として読んで Int に切り捨てる
                                    numberString.toDouble().toInt()
                                } catch (e: NumberFormatException) {
                                    // どちらでも解釈できなければ null
                                    null
                                }
                            }
                        }
                        JsonToken.NULL -> {
                            // nextNull consumes the token, so the reader moves on to the next
                            // value.
                            jsonReader.nextNull()
                            null
                        }
                        JsonToken.BOOLEAN -> {
                            // true は 1、false は 0 として扱う
                            if (jsonReader.nextBoolean()) {
                                1
                            } else {
                                0
                            }
                        }
                        else -> throw JsonSyntaxException("Expecting number, got: $token")
                    }
                }
            }
        }
    }
}

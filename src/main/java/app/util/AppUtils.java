/*
 * Static one-line helpers with no shared state, each working only on its arguments. They cover
 * string building with concatenation and StringBuilder, reading trimmed text from spinners and
 * text fields, putting numbers and arrays into iText PDF dictionaries, fading and delaying view
 * animations, and logging exception messages.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.math.IntUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.pdf.ByteBuffer;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;

import in.alderia.chsvishva.Profile.ProfileActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {
  /**
   * Appends the name's raw bytes and then the string, returning the buffer from append so callers
   * can keep chaining.
   */
  public static ByteBuffer appendPdfName(PdfName pdfName, ByteBuffer byteBuffer, String str) {
    return byteBuffer.append(pdfName.getBytes()).append(str);
  }

  /**
   * Needs a selected item, since the toString call is made on whatever getSelectedItem returns.
   */
  public static String getSpinnerText(Spinner spinner) {
    return spinner.getSelectedItem().toString().trim();
  }

  public static String getAppCompatSpinnerText(AppCompatSpinner appCompatSpinner) {
    return appCompatSpinner.getSelectedItem().toString().trim();
  }

  /**
   * Shifts by shift, scales by scale, then offsets by offset, e.g. (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
   */
  public static float scaleValue(float value, float shift, float scale, float offset) {
    return ((value - shift) * scale) + offset;
  }

  /**
   * Formats the calendar's current time with the given pattern and replaces the field's whole
   * text.
   */
  public static void formatDateInto(Calendar calendar, SimpleDateFormat simpleDateFormat, TextInputEditText textInputEditText) {
    textInputEditText.setText(simpleDateFormat.format(calendar.getTime()));
  }

  /**
   * Adds the three ints to whatever IntUtils.sizeOf returns for number; int addition wraps
   * silently on overflow.
   */
  public static int sumWithOffset(int number, int first, int second, int third) {
    return IntUtils.sizeOf(number) + first + second + third;
  }

  public static void putFloatArray(float[] values, PdfDictionary pdfDictionary, PdfName pdfName) {
    pdfDictionary.put(pdfName, new PdfArray(values));
  }

  public static String getTrimmedText(TextInputEditText textInputEditText) {
    return textInputEditText.getText().toString().trim();
  }

  /**
   * Writes the simple name twice around the first text, so String.class with "(" and ")" appends
   * "String(String)"; the result also includes anything already in the builder.
   */
  public static String appendSimpleNames(Class cls, StringBuilder sb, String firstText, String secondText) {
    sb.append(cls.getSimpleName());
    sb.append(firstText);
    sb.append(cls.getSimpleName());
    sb.append(secondText);
    return sb.toString();
  }

  public static String concatInt(String text, int i) {
    return text + i;
  }

  public static String concatLong(String text, long l) {
    return text + l;
  }

  public static String concatUri(String text, Uri uri) {
    return text + uri;
  }

  /**
   * The fragment contributes its toString output between the text and the suffix.
   */
  public static String concatWithValue(String text, Fragment fragment, String suffix) {
    return text + fragment + suffix;
  }

  public static String concat(String first, String second) {
    return first + second;
  }

  public static Intent createTypedIntent(String action, String type) {
    Intent intent = new Intent(action);
    intent.setType(type);
    return intent;
  }

  /**
   * The index must refer to a child currently attached to the RecyclerView. Alpha is set at once
   * to the start value, and the returned animator can still be configured, for example through
   * startDelayedAnimation.
   */
  public static ViewPropertyAnimator animateChildAlpha(RecyclerView recyclerView, int i, float from, float to) {
    View childAt = recyclerView.getChildAt(i);
    childAt.setAlpha(from);
    return childAt.animate().alpha(to);
  }

  public static String concat3(String first, String second, String third) {
    return first + second + third;
  }

  public static void putNumber(int number, PdfDictionary pdfDictionary, PdfName pdfName) {
    pdfDictionary.put(pdfName, new PdfNumber(number));
  }

  /**
   * Returns the next offset so callers can stagger a sequence: previousOffset 0 and increment 50
   * give 50, then 100 on the next call.
   */
  public static int startDelayedAnimation(ViewPropertyAnimator animator, long delay, int previousOffset, int increment) {
    animator.setStartDelay(delay).start();
    return previousOffset + increment;
  }

  public static String concatType(String text, Type type) {
    return text + type;
  }

  /**
   * With "ab", 'c' and 'd' the builder gains "abcd", and the full builder content is returned.
   */
  public static String appendTwoChars(StringBuilder sb, String text, char firstChar, char secondChar) {
    sb.append(text);
    sb.append(firstChar);
    sb.append(secondChar);
    return sb.toString();
  }

  public static String appendTwo(StringBuilder sb, String first, String second) {
    sb.append(first);
    sb.append(second);
    return sb.toString();
  }

  /**
   * Returns nothing; the result stays in the caller's builder.
   */
  public static void appendThree(StringBuilder sb, String first, char middle, String last) {
    sb.append(first);
    sb.append(middle);
    sb.append(last);
  }

  /**
   * Adds the parser's current position description, then the suffix.
   */
  public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
    builder.append(parser.getPositionDescription());
    builder.append(suffix);
    return builder.toString();
  }

  public static StringBuilder newBuilder(String text) {
    return new StringBuilder().append(text);
  }

  public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
    return new StringBuilder().append(prefix).append(value).append(suffix);
  }

  public static StringBuilder newBuilderWithTwo(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  /**
   * Chars are autoboxed to Character in the raw map; the puts run in order, so a repeated key
   * keeps the later char.
   */
  public static void putCharMappings(char firstChar, HashMap map,
                                     String firstKey, char secondChar, String secondKey, char thirdChar, String thirdKey, char fourthChar, String fourthKey) {
    map.put(firstKey, firstChar);
    map.put(secondKey, secondChar);
    map.put(thirdKey, thirdChar);
    map.put(fourthKey, fourthChar);
  }

  /**
   * A null text becomes "null" with length 4, so null and 2 give 6.
   */
  public static int lengthPlus(String text, int valueToAdd) {
    return String.valueOf(text).length() + valueToAdd;
  }

  /**
   * A null message is appended as "null"; the log line is the builder's earlier content plus the
   * message, at debug level.
   */
  public static void logDebugError(Exception e, StringBuilder builder, String tag) {
    builder.append(e.getMessage());
    Log.d(tag, builder.toString());
  }

  /**
   * Same as logDebugError but logs at error level.
   */
  public static void logErrorMessage(Exception e, StringBuilder errorMessageBuilder, String tag) {
    String errorMessage = e.getMessage();
    errorMessageBuilder.append(errorMessage);
    Log.e(tag, errorMessageBuilder.toString());
  }

  public static void setStringResource(Context context, int stringId, TextView textView) {
    textView.setText(context.getResources().getString(stringId));
  }

  /**
   * The error shown is the builder's existing content followed by the resource string, and the
   * builder keeps that text afterwards.
   */
  public static void setErrorFromResource(ProfileActivity profileActivity, int stringId, StringBuilder builder, TextInputLayout textInputLayout) {
    String res = profileActivity.getResources().getString(stringId);
    builder.append(res);
    textInputLayout.setError(builder.toString());
  }
}

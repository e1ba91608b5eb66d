/*
 * Text field that re-formats an amount while the user types. A text watcher strips commas,
 * re-renders the integer part through Formatter.formatDouble, keeps at most two decimals, and
 * moves the cursor by however much the length changed. It remembers the last text it saw so it can
 * tell a comma the user typed from one it added itself. After each edit the registered listener,
 * if there is one, receives the text without commas.
 */
package mn.dreampositive.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import mn.dreampositive.utils.Formatter;

public class AmountEditText extends EditText implements View.OnFocusChangeListener {
  final private static String TAG = AmountEditText.class.getSimpleName();
  
  private OnChangeAmountListener listener;
  
  public interface OnChangeAmountListener{
    void changeAmount(String text);
  }

  public AmountEditText(Context context) {
    super(context);
    // Each constructor attaches the watcher, so text set from code or a layout is formatted from
    // the first change onward.
    setOnFocusChangeListener(this);
    addTextChangedListener(new MandatoryTextWatcher());
  }

  public AmountEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setOnFocusChangeListener(this);
    addTextChangedListener(new MandatoryTextWatcher());
  }

  public AmountEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOnFocusChangeListener(this);
    addTextChangedListener(new MandatoryTextWatcher());
  }

  public void setOnChangeAmountListener(OnChangeAmountListener listener){
    this.listener = listener;
  }

  /**
   * Attaches one more watcher alongside the one the constructor added. Every attached watcher runs
   * on each change.
   */
  public void toCurrency(){
    addTextChangedListener(new MandatoryTextWatcher());
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
  }

  /**
   * Last text the watcher saw or wrote. Comparing comma counts against it shows whether the user
   * added or removed a comma.
   */
  String oldText = "";

  // Re-formats the typed amount with thousands separators and at most two decimals
  class MandatoryTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Detached so the setText calls below do not fire this watcher again. It is re-attached at
      // the end.
      removeTextChangedListener(this);
      String newText = s.toString();
      int newCommaCount = countOccurrences(newText, ',');
      int oldCommaCount = countOccurrences(oldText, ',');
      // Formats only when the comma count is unchanged and the field is non-empty. Typing or
      // deleting a comma, or clearing the field, just records the text.
      if(newCommaCount == oldCommaCount && newText.length() > 0) {
        String value = s.toString();
        if(value.contains(".")){
          // split drops trailing empty strings, so "12." yields one part and "12.5" yields two.
          // The two branches below handle each case.
          String[] values = value.split("\\.");
          if(values.length > 1){
            String firstValue = values[0];
            String secondValue = values[1].replace(",", "");
            int oldLength = firstValue.length();
            firstValue = firstValue.replace(",", "");
            if(firstValue.length() > 0){
              // An empty integer part, as in ".5", skips formatting and stays empty.
              firstValue = Formatter.formatDouble(Double.parseDouble(firstValue));
            }
            int newLength = firstValue.length();
            int difLength = newLength - oldLength;
            int selection = getSelectionEnd();
            // The cursor shifts by the length change of the integer part; e.g. going from 4 to 5
            // characters moves it one to the right.
            if(Math.abs(difLength) > 0) selection += difLength;
            // Extra decimals are cut rather than rounded: "5.678" becomes "5.67".
            if(secondValue.length() > 2) secondValue = secondValue.substring(0,2);
            setText(firstValue+"."+secondValue);
            oldText = firstValue+"."+secondValue;
            // Clamped to the new text length, so setSelection never gets an index past the end.
            if(selection > firstValue.length()+1+secondValue.length()) setSelection(firstValue.length()+1+secondValue.length());
            else setSelection(selection);
          }
          // A trailing dot with no digits after it. The dot is re-appended after formatting, the
          // cursor moves one further to sit after it, and oldText keeps the text without the dot.
          if(values.length == 1){
            int oldLength = value.length();
            value = Formatter.formatDouble(Double.parseDouble(value.replace(",", "")));
            int newLength = value.length();
            int difLength = newLength - oldLength;
            int selection = getSelectionEnd();
            if(Math.abs(difLength) > 0) selection += difLength;
            setText(value + ".");
            oldText = value;
            setSelection(selection + 1);
          }
        } else {
          int oldLength = value.length();
          // Spaces are stripped as well here. Any other non-digit text makes parseDouble throw.
          value = Formatter.formatDouble(Double.parseDouble(value.replace(",", "").replace(" ","")));
          int newLength = value.length();
          int difLength = newLength - oldLength;
          int selection = getSelectionEnd();
          if(Math.abs(difLength) > 0) selection += difLength;
          setText(value);
          oldText = value;
          // A zero or negative cursor position is pinned to the start.
          if(selection <= 0) setSelection(0);
          else setSelection(selection);
        }
      } else {
        oldText = newText;
      }

      // Fires on every change, whether or not the text was re-formatted.
      if (listener!=null) listener.changeAmount(getAmountText());

      addTextChangedListener(this);
    }
  }


  /**
   * Counts exact char matches. An empty string gives 0.
   */
  public static int countOccurrences(String haystack, char needle)
  {
    int count = 0;
    for (int i=0; i < haystack.length(); i++)
    {
      if (haystack.charAt(i) == needle)
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Removes only commas, so dots stay: "1,234.50" gives "1234.50".
   */
  public String getAmountText(){
    return getText().toString().replace(",","");
  }
}

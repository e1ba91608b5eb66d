/*
 * Checks that AmountEditText groups thousands, keeps the cursor at the end and limits decimals,
 * both when keys are typed one at a time and when text is pasted at once.
 */
package mn.dreampositive.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AmountEditTextTest {

    /** Typing or pasting at the cursor groups thousands, keeps the cursor at the end and cuts decimals to two. */
    @Test
    public void groupsWhileTyping() {
        AmountEditText e = new AmountEditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda record the latest text the listener receives.
        final String[] told = new String[1];
        e.setOnChangeAmountListener(text -> told[0] = text);
        type(e, "1234567");
        assertEquals("1,234,567", e.getText().toString());
        assertEquals("1234567", e.getAmountText());
        // After the dot only two digits are kept, so the 6 is dropped, and the listener receives
        // the text without commas.
        type(e, ".456");
        assertEquals("1,234,567.45", e.getText().toString());
        assertEquals("1234567.45", told[0]);
        e.setText("");
        type(e, "98.5");
        assertEquals("98.5", e.getAmountText());
        e.setText("");
        e.getText().insert(0, "1234.5678"); // pasted at once
        assertEquals("1,234.56", e.getText().toString());
        // "1,234.56" is 8 characters long, so a cursor at 8 sits at the end.
        assertEquals(8, e.getSelectionEnd());
    }

    private static void type(AmountEditText e, String keys) {
        // Each key is inserted at the current selection end, as typing does, because formatting
        // moves the cursor after every change.
        for (char c : keys.toCharArray()) e.getText().insert(e.getSelectionEnd(), String.valueOf(c));
    }
}

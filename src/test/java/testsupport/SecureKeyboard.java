/*
 * Types text by finding the secure keyboard's buttons by resource name in the
 * Constants.MOTHER_PKGNAME package and clicking them, so ids must be looked up at run time.
 */
package testsupport;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.Button;

import com.misarel.safekeyboard.Constants;
import com.misarel.safekeyboard.PasswordEditText;

import org.robolectric.shadows.ShadowDialog;

/** Types into a PasswordEditText as a user does: a touch opens the secure keyboard, keys by label, then OK. */
public final class SecureKeyboard {

    private SecureKeyboard() {
    }

    public static void type(PasswordEditText field, String text) {
        // The dialog is then taken as the latest shown, so no other dialog may open in between.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Starts true so an empty text presses the digit pad's OK; otherwise it ends as the kind
        // of the last character, which picks the OK button.
        boolean digits = true;
        for (char c : text.toCharArray()) {
            // Any non-digit goes to the letter pad, so an uppercase letter or symbol finds no key
            // and fails.
            digits = Character.isDigit(c);
            press(keyboard, digits ? "bangclepay_keyboard_button_num" : "bangclepay_keyboard_button_letter");
            String[] slots = digits ? "0123456789".split("") : "abcdefghijklmnopqrstuvwxyz".split("");
            // Digit ids append the digit directly (bangclepay_keyboard_button7), letter ids add an
            // underscore (bangclepay_keyboard_button_q).
            key(keyboard, digits ? "bangclepay_keyboard_button" : "bangclepay_keyboard_button_", slots, String.valueOf(c));
        }
        press(keyboard, digits ? "bangclepay_keyboard_num_button_ok" : "bangclepay_keyboard_letter_button_ok");
    }

    private static int id(Dialog keyboard, String name) {
        // getIdentifier gives 0 when the package has no id of that name.
        return keyboard.getContext().getResources().getIdentifier(name, "id", Constants.MOTHER_PKGNAME);
    }

    private static void press(Dialog keyboard, String name) {
        keyboard.findViewById(id(keyboard, name)).performClick();
    }

    /** Presses the key of the (shuffled) pad whose label is the given one. */
    private static void key(Dialog keyboard, String prefix, String[] slots, String label) {
        for (String slot : slots) {
            Button key = keyboard.findViewById(id(keyboard, prefix + slot));
            if (key.getText().toString().equals(label)) {
                key.performClick();
                return;
            }
        }
        // Reached when no key of the pad shows the label, as for 'A'.
        throw new AssertionError("no key " + label);
    }
}

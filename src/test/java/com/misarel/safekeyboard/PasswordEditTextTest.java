/*
 * Tests PasswordEditText with its shuffled on-screen keyboard. attributes() compiles a small
 * layout with aapt so that the constructor gets a real binary-XML AttributeSet. A touch-up event
 * opens the keyboard dialog. Because key labels are shuffled, type() finds a key by its visible
 * text instead of by its position. The first test types a value and checks both the masked text
 * and the real value. The second checks that shifting the letter pad twice leaves the key text
 * size unchanged.
 */
package com.misarel.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.XmlBlock;
import android.content.res.XmlResourceParser;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import testsupport.ScanFiles;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordEditTextTest {

    /** The field's attributes as a login layout gives them, compiled by aapt as the build compiles layouts. */
    private static XmlResourceParser attributes() throws Exception {
        // Writes a minimal manifest and one layout into a scratch folder, then packs them into
        // pw.ap_.
        File dir = ScanFiles.folder("pwlayout");
        new File(dir, "res/layout").mkdirs();
        // aapt refuses to package without a manifest that names a package.
        Files.writeString(new File(dir, "AndroidManifest.xml").toPath(), "<manifest package=\"p.w\"/>");
        // The view carries the field's own attributes in the custom namespace: maxlen 6, textSize
        // 1.0 and echo 0.
        Files.writeString(new File(dir, "res/layout/pw.xml").toPath(), "<View "
                + "xmlns:m=\"http://www.misarel.mobile\" m:maxlen=\"6\" m:textSize=\"1.0\" m:echo=\"0\" />");
        File out = new File(dir, "pw.ap_");
        // aapt links against the framework resources apk. waitFor ensures the package is fully
        // written before it is opened as a zip.
        new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start().waitFor();
        try (ZipFile zip = new ZipFile(out)) {
            // XmlBlock reads the compiled binary XML of the layout entry and yields a parser over
            // it.
            XmlResourceParser parser = new XmlBlock(zip.getInputStream(zip.getEntry("res/layout/pw.xml"))
                    .readAllBytes()).newParser();
            // Skips the document start so that the parser stands on the View element, whose
            // attributes the constructor reads.
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            return parser;
        }
    }

    /**
     * Resolves the view id by name in the Constants.MOTHER_PKGNAME package and clicks that view.
     */
    private static void press(Dialog keyboard, String name) {
        keyboard.findViewById(keyboard.getContext().getResources().getIdentifier(name, "id",
                Constants.MOTHER_PKGNAME)).performClick();
    }

    /** Presses the key of the pad whose (shuffled) label is the given one. */
    private static void type(Dialog keyboard, String prefix, String[] slots, String label) {
        // Tries every id formed from prefix plus slot and clicks the first key whose text equals
        // the label. Digit ids have no underscore before the slot and letter ids do, so the ids
        // look like bangclepay_keyboard_button3 and bangclepay_keyboard_button_a. If no key shows
        // the label, an AssertionError is raised.
        for (String slot : slots) {
            Button key = keyboard.findViewById(keyboard.getContext().getResources().getIdentifier(prefix + slot,
                    "id", Constants.MOTHER_PKGNAME));
            if (key.getText().toString().equals(label)) {
                key.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void typingOnTheRandomKeyboardGivesThePassword() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText field = new PasswordEditText(activity, attributes());
        activity.setContentView(field);
        // An ACTION_UP touch on the field opens the keyboard as a dialog, which is then the latest
        // dialog.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // split("") yields one-character strings, "0" through "9" and "a" through "z", which serve
        // as the id slots.
        String[] digits = "0123456789".split("");
        String[] letters = "abcdefghijklmnopqrstuvwxyz".split("");

        // The sequence is: type 1, 2 and 3, delete the 3, switch to letters, type a, then press
        // ok. The result is the value 12a, shown as three asterisks, with the dialog closed.
        for (String digit : new String[] {"1", "2", "3"}) {
            type(keyboard, "bangclepay_keyboard_button", digits, digit);
        }
        press(keyboard, "bangclepay_keyboard_num_button_delete");
        press(keyboard, "bangclepay_keyboard_button_letter");
        type(keyboard, "bangclepay_keyboard_button_", letters, "a");
        press(keyboard, "bangclepay_keyboard_letter_button_ok");

        assertFalse(keyboard.isShowing());
        assertEquals("***", field.getText().toString());
        assertEquals("12a", field.getString());
    }

    @Test
    public void shiftingTheLetterKeypadKeepsTheKeyTextSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText field = new PasswordEditText(activity, attributes());
        activity.setContentView(field);
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        press(keyboard, "bangclepay_keyboard_button_letter");
        Button key = keyboard.findViewById(keyboard.getContext().getResources().getIdentifier(
                "bangclepay_keyboard_button_a", "id", Constants.MOTHER_PKGNAME));
        float size = key.getTextSize();

        // Two shifts return the pad to its first case. Text size must match the earlier reading
        // within 0.01.
        press(keyboard, "bangclepay_keyboard_button_shift");
        press(keyboard, "bangclepay_keyboard_button_shift");

        assertEquals(size, key.getTextSize(), 0.01f);
    }
}

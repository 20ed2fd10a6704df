/*
 * Focusable view that opens the soft keyboard and forwards typed text to the game through
 * GameActivity.nativeText. It keeps no editable buffer. Instead it tracks the current composition
 * and turns each IME update into backspaces followed by new characters, sending a newline for
 * editor actions and enter. setType picks the keyboard kind used the next time an input connection
 * is created.
 */
package dev.melnotra;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

final class TextBoxInput extends View {
    /**
     * The composition as already sent to the game, used to diff the next update; empty when no
     * composition is open.
     */
    private String composing = "";
    /**
     * 3 asks for a numeric keyboard, 2 for a masked password field, and any other value for
     * visible text without suggestions.
     */
    private int type;

    public TextBoxInput(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        if (type == 3) {
            info.inputType = InputType.TYPE_CLASS_NUMBER;
        } else if (type == 2) {
            info.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else {
            info.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }
        info.imeOptions = EditorInfo.IME_ACTION_DONE
                | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // A new connection starts with no composition, so earlier text is not backspaced over.
        composing = "";
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Sends the difference against the composition and then forgets it, so the next
                // composition only appends.
                replaceComposing(text.toString());
                composing = "";
                return true;
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                replaceComposing(text.toString());
                return true;
            }

            @Override
            public boolean finishComposingText() {
                // The text stays in the game; only the tracking is dropped.
                composing = "";
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only text before the cursor is deleted, one backspace per requested unit;
                // afterLength is ignored.
                for (int i = 0; i < beforeLength; i++)
                    GameActivity.nativeText("\b");
                return true;
            }

            @Override
            public boolean performEditorAction(int actionCode) {
                // Every editor action, not only done, is sent as a newline.
                GameActivity.nativeText("\n");
                return true;
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Key releases are consumed without effect, so each key press sends once.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    GameActivity.nativeText("\b");
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    GameActivity.nativeText("\n");
                } else {
                    // Non-printing keys report 0 and control characters are dropped, so keys such
                    // as arrows send nothing.
                    int codepoint = event.getUnicodeChar();
                    if (codepoint > 0 && !Character.isISOControl(codepoint))
                        GameActivity.nativeText(new String(Character.toChars(codepoint)));
                }
                return true;
            }
        };
    }

    /**
     * Takes effect only when the IME next calls onCreateInputConnection.
     */
    public void setType(int type) {
        this.type = type;
        composing = "";
    }

    // Sends backspaces for the changed tail of the composing text, then the new characters
    private void replaceComposing(String value) {
        int same = 0;
        int limit = Math.min(composing.length(), value.length());
        // The shared prefix is counted in UTF-16 units.
        while (same < limit && composing.charAt(same) == value.charAt(same))
            same++;
        // A shared high surrogate alone is half a character, so its pair is replaced whole.
        if (same > 0 && Character.isHighSurrogate(composing.charAt(same - 1)))
            same--;
        StringBuilder output = new StringBuilder();
        // Example: "cat" to "car" keeps 2 characters, sends one backspace and then "r".
        // One backspace per character: an emoji, two chars long, takes one.
        int deletes = composing.codePointCount(same, composing.length());
        for (int i = 0; i < deletes; i++)
            output.append('\b');
        output.append(value, same, value.length());
        // Skipped when nothing changed, for example when the same plain text is sent twice.
        if (output.length() > 0)
            GameActivity.nativeText(output.toString());
        // The game now shows value, so the next diff runs against it.
        composing = value;
    }
}

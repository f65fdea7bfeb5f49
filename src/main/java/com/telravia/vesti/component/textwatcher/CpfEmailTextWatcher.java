/*
 * Formats a Field that takes a CPF or an e-mail. From five characters on, any letter switches it
 * to e-mail mode with a 100-character cap and strips '.' and '-' from the digits typed before the
 * first letter. Otherwise, the text is capped at 14 characters and shaped as ###.###.###-## by
 * inserting each separator before the digit that reaches its slot. Its own isRunning flag guards
 * nested callbacks, while isDeleting comes from the base class.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.InputFilter;

import com.telravia.vesti.component.Field;

import java.util.regex.Pattern;

public class CpfEmailTextWatcher extends BaseTextWatcher {

    private static final String mask = "###.###.###-##";
    private Field textField;
    private boolean isRunning = false;


    public CpfEmailTextWatcher(Field textField) {
        super(textField);
        this.textField = textField;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            textField.showClose();
            textField.showError(false);
        } else {
            textField.hideClose();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int length = text.length();
        boolean isLetter = false;

        if (length > 4) {
            for (int i = 0; i < length; i++) {
                if (Character.isLetter(text.charAt(i))) {
                    isLetter = true;
                }
            }
            if (!isLetter) {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                if (!isRunning && !isDeleting) {
                    // Every clear, append or replace below re-enters afterTextChanged, and the
                    // nested call skips this block while isRunning is true.
                    isRunning = true;
                    length = s.length();
                    text = s.toString();

                    // Add . after the first three characters when the length is
                    // less or equal to 5 and there is no dot at index 3 yet
                    if (length <= 5) {
                        // Five digits with no dot at index 3 are regrouped: "12345" becomes
                        // "123.45".
                        if (text.charAt(3) != '.') {
                            String filteredText = replaceMask(text);
                            String cpfFormatted = insertMaskCharacter(filteredText);
                            s.clear();
                            s.append(cpfFormatted);
                            length = s.length();
                            text = s.toString();
                        }
                    }

                    // Insert . before the last character when the length is
                    // equal to 8
                    if (length == 8) {
                        if (text.charAt(7) != '.') {
                            // For example, "123.4567" becomes "123.456.7".
                            char ch = text.charAt(7);
                            s.replace(7, 8, ".");
                            s.append(ch);
                        }

                    }
                    // Insert - before the last character when the length is
                    // equal to 12
                    else if (length == 12) {
                        if (text.charAt(11) != '-') {
                            // For example, "123.456.7890" becomes "123.456.789-0".
                            char ch = text.charAt(11);
                            s.replace(11, 12, "-");
                            s.append(ch);
                        }

                    }
                    isRunning = false;
                }
            } else {
                textField.getEditTextField().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                // The first letter makes it an e-mail: the digits before it lose the mask
                if (text.matches("\\P{L}*\\p{L}") && !text.equals(replaceMask(text))) {
                    // "123.45a" matches the pattern (one letter, in last place) and becomes
                    // "12345a"; after more characters follow, the text is left as typed.
                    s.replace(0, length, replaceMask(text));
                }
            }
        }
    }

    /**
     * Insert a . after the first three characters
     */
    private String insertMaskCharacter(String s) {
        // Needs at least three characters; "12345" becomes "123.45".
        String mask_char = s.substring(0, 3);
        String value = s.substring(3, s.length());
        return mask_char.concat(".").concat(value);
    }

    private String replaceMask(String s) {
        // Pattern.quote is needed because replaceAll takes a regex, and a bare "." would match
        // every character.
        String newS = s.replaceAll(Pattern.quote("."), "");
        return newS.replaceAll("-", "");
    }
}

package id.symerel.pub.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private Pattern pattern;

    /**
     * Allow decimal input, for example
     * <br>2 - 4 will make input digit 00.0000
     * <br>1 - 2 will make input digit 9.99
     * @param maxIntegerDigits max integer digits
     * @param maxDecimalDigits max decimal digits
     */
    public DecimalInputFilter(int maxIntegerDigits, int maxDecimalDigits) {
        if (maxIntegerDigits < 0) {
            maxIntegerDigits = 0;
        }

        if (maxDecimalDigits < 0) {
            maxDecimalDigits = 0;
        }

        // The integer part needs at least one digit unless the limit is 0. With limits 2 and 4,
        // "12.3456" and "5." match, but "123" and ".5" do not; with limits 0 and 2, ".5" matches.
        pattern = Pattern.compile("^\\d{" + Math.min(1, maxIntegerDigits) + "," + maxIntegerDigits
                + "}(\\.\\d{0," + maxDecimalDigits + "})?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Checks the text as it would read after the edit, so pastes and edits in the middle are
        // validated too.
        CharSequence inputText = TextUtils.concat(
                dest.subSequence(0, dstart),
                source.subSequence(start, end),
                dest.subSequence(dend, dest.length())
        );

        final boolean valid = pattern.matcher(inputText).matches();
        if (valid) {
            return null;
        }

        // An empty result drops the inserted text. A pure deletion has an empty source already, so
        // deletions always go through.
        return "";
    }
}

package id.symerel.pub.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Accepts an edit only if the whole resulting text matches the regex.
 */
public class RegexInputFilter implements InputFilter {

    private Pattern pattern;

    /**
     * Allow custom regex input
     * @see Pattern
     * @param regex the regex pattern to allow input digit
     */
    public RegexInputFilter(String regex) {
        if (TextUtils.isEmpty(regex)) {
            throw new IllegalArgumentException("Regex cannot be empty");
        }

        // An invalid regex is reported to the caller instead of turning the filter off.
        try {
            pattern = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            throw new IllegalArgumentException("Invalid regex: " + regex, e);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null) {
            return null;
        }

        CharSequence inputText = TextUtils.concat(
                dest.subSequence(0, dstart),
                source.subSequence(start, end),
                dest.subSequence(dend, dest.length()));

        // matches() needs the full text to match, not just part of it.
        final boolean valid = pattern.matcher(inputText).matches();
        if (valid) {
            return null;
        }

        // Drops the insert. A deletion still goes through because its source is empty.
        return "";
    }
}

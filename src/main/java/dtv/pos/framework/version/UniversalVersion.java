/*
 * Parses version text into parts and orders versions part by part. The parts are split on dots,
 * dashes, underscores and spaces. A shorter version is padded with "0" parts, and parts made only
 * of digits compare as numbers, other parts as text ignoring case. Unknown versions sort below
 * every known one. equals is defined through compareTo, and hashCode normalises the parts so that
 * equal versions hash alike.
 */
package dtv.pos.framework.version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A version number such as "19.0.2.5": dot-separated parts compared one by one, numerically where
 * both parts are numbers. A version that could not be found is "unknown" and compares lowest.
 */
public final class UniversalVersion implements Comparable<UniversalVersion>, Serializable {

    private static final long serialVersionUID = 1L;

    /** The version that could not be found. */
    public static final UniversalVersion UNKNOWN = new UniversalVersion(null);

    private final String _version;
    private final List<String> _parts;

    /**
     * Creates a version.
     *
     * @param argVersion the version text; null or blank for an unknown version
     */
    public UniversalVersion(String argVersion) {
        // Trimming makes " 19.0 " the same version as "19.0"; null or blank text gives an unknown
        // version.
        _version = ((argVersion == null) || argVersion.trim().isEmpty()) ? null : argVersion.trim();
        List<String> parts = new ArrayList<>();
        if (_version != null) {
            // Consecutive separators leave empty parts, which are dropped: "19..0" gives [19, 0].
            for (String part : _version.split("[.\\-_ ]")) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
        }
        _parts = Collections.unmodifiableList(parts);
    }

    /**
     * Tells whether the version is unknown.
     *
     * @return true if unknown
     */
    public boolean isUnknown() {
        return _version == null;
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(UniversalVersion argOther) {
        if (isUnknown() || argOther.isUnknown()) {
            // An unknown version compares below a known one (Boolean.compare(false, true) is -1),
            // and two unknown versions compare equal.
            return Boolean.compare(!isUnknown(), !argOther.isUnknown());
        }
        int size = Math.max(_parts.size(), argOther._parts.size());
        for (int i = 0; i < size; i++) {
            // A missing part counts as "0", so "19.0" equals "19.0.0" and "19" is less than
            // "19.1".
            String mine = (i < _parts.size()) ? _parts.get(i) : "0";
            String theirs = (i < argOther._parts.size()) ? argOther._parts.get(i) : "0";
            int result = comparePart(mine, theirs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static int comparePart(String argMine, String argTheirs) {
        boolean mineNumeric = argMine.chars().allMatch(Character::isDigit);
        boolean theirsNumeric = argTheirs.chars().allMatch(Character::isDigit);
        if (mineNumeric && theirsNumeric) {
            // Comparing as numbers puts "9" before "10". BigInteger avoids overflow on long digit
            // runs.
            return new java.math.BigInteger(argMine).compareTo(new java.math.BigInteger(argTheirs));
        }
        // A part that is not all digits is compared as text: "5" against "rc1" compares the
        // strings ignoring case.
        return argMine.compareToIgnoreCase(argTheirs);
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof UniversalVersion) && (compareTo((UniversalVersion) argOther) == 0);
    }

    @Override
    public int hashCode() {
        // Trailing ".0" parts are stripped and numbers lose their leading zeros, so "19", "19.0"
        // and "019.00" hash alike, matching equals.
        return isUnknown() ? 0 : _parts.stream().map(p -> "." + normalPart(p)).reduce("", String::concat)
                .replaceFirst("(\\.0)+$", "").hashCode();
    }

    private static String normalPart(String argPart) {
        if (argPart.chars().allMatch(Character::isDigit)) {
            return new java.math.BigInteger(argPart).toString();
        }
        StringBuilder folded = new StringBuilder();
        // Upper-casing and then lower-casing each code point folds case the way
        // compareToIgnoreCase compares characters.
        argPart.codePoints().forEach(c -> folded.appendCodePoint(Character.toLowerCase(Character.toUpperCase(c))));
        return folded.toString();
    }

    @Override
    public String toString() {
        // Shows the trimmed text as given, not its normalised form.
        return isUnknown() ? "unknown" : _version;
    }
}

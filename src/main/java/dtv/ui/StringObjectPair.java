package dtv.ui;

import dtv.util.KeyValuePair;

public class StringObjectPair extends KeyValuePair<String, Object>
        implements Comparable<Object> {

    /**
     * Creates a {@link StringObjectPair}
     * @param o {@link KeyValuePair} object used for String/Object pair extraction
     */
    public StringObjectPair(KeyValuePair<?, ?> o) {
        // The key is converted with toString(), so a pair whose key is null throws
        // NullPointerException.
        super(o.getKey().toString(), o.getValue());
    }

    /**
     * Creates a {@link StringObjectPair}
     * @param s {@link String}
     * @param o {@link Object}
     */
    public StringObjectPair(String s, Object o) {
        super(s, o);
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object argO) {
        // Null and non-pair arguments both give a negative result, so this object sorts before
        // them.
        if (argO == null) {
            return (-10000);
        } else if (!(argO instanceof StringObjectPair)) {
            return (-1000);
        } else if (equals(argO)) {
            return 0;
        } else {
            return (getKey().
                compareTo(((StringObjectPair) argO).getKey()));
        }
    }

}

/*
 * A value pair of an ad source and a show type. Its equals and hashCode both cover the two ints,
 * so equal pairs can key a map or set.
 */
package flow.frame.ad;

/**
 * An ad source (AdConst.AD_DATA_SOURCE_*) with its show type (AdConst.ONLINE_AD_SHOW_TYPE_*).
 */
public class AdType {
    private final int mSource;
    private final int mShowType;

    public AdType(int source, int showType) {
        mSource = source;
        mShowType = showType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdType && ((AdType) o).mSource == mSource && ((AdType) o).mShowType == mShowType;
    }

    @Override
    public int hashCode() {
        // Example: source 2 with show type 3 hashes to 2*31+3 = 65, and any equal pair hashes the
        // same.
        return mSource * 31 + mShowType;
    }

    @Override
    public String toString() {
        return "AdType(" + mSource + ", " + mShowType + ")";
    }
}

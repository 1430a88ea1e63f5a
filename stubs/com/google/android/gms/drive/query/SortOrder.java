// Stand-in for the Google Drive Android API's SortOrder (not served by any registry): a comparator over metadata fields.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting is done in memory through this Comparator, key by key in the order the keys were added;
 * the Drive API's SortOrder is no Comparator.
 */
public final class SortOrder implements Comparator<Metadata> {

    private final List<Comparator<Metadata>> keys;

    private SortOrder(List<Comparator<Metadata>> keys) {
        this.keys = keys;
    }

    @Override
    public int compare(Metadata a, Metadata b) {
        for (Comparator<Metadata> key : keys) {
            int c = key.compare(a, b);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static class Builder {
        private final List<Comparator<Metadata>> keys = new ArrayList<>();

        public <T extends Comparable<T>> Builder addSortAscending(SortableMetadataField<T> field) {
            keys.add((a, b) -> compareValues(field.getValue(a), field.getValue(b)));
            return this;
        }

        public <T extends Comparable<T>> Builder addSortDescending(SortableMetadataField<T> field) {
            keys.add((a, b) -> compareValues(field.getValue(b), field.getValue(a)));
            return this;
        }

        public SortOrder build() {
            return new SortOrder(new ArrayList<>(keys));
        }
    }

    private static <T extends Comparable<T>> int compareValues(T x, T y) {
        if (x == null) {
            return y == null ? 0 : -1;
        }
        return y == null ? 1 : x.compareTo(y);
    }
}

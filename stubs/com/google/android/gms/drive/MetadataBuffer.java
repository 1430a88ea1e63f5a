// Stand-in for the Google Drive Android API's MetadataBuffer (not served by any registry): the result list of a query.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetadataBuffer implements Iterable<Metadata> {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }

    public void release() {
        // nothing is held open
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}

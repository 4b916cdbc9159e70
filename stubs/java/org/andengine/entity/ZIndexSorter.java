/* Stand-in for AndEngine's z-index sorter (AndEngine is not served). */
package org.andengine.entity;

import java.util.Collections;
import java.util.List;

public class ZIndexSorter {
    public static ZIndexSorter INSTANCE;

    /** Sorts entities by z-index, keeping the order of equal ones. */
    public void sort(List<Entity> entities) {
        Collections.sort(entities, (first, second) -> Integer.compare(first.mZIndex, second.mZIndex));
    }
}

/*
 * Pairs a causing conflict with the conflicts it produced, filtering the list once at
 * construction. A type 65 entry is removed when a type 52 entry shares its context, and the result
 * can then be queried for the presence of given types.
 */
package com.zalmelin.javaengine;

public final class InfoConflictGroup implements java.io.Serializable {
    private static final long serialVersionUID = 520;

    private final InfoConflict causeInfo;
    private final InfoConflict[] conflicts;

    public InfoConflictGroup(InfoConflict causeInfo, InfoConflict[] conflicts) {
        this.causeInfo = causeInfo;
        // Filtering happens once here; getInfoConflicts returns this filtered array itself on
        // every call.
        this.conflicts = clean(conflicts);
    }

    /**
     * A null input gives an empty array; otherwise each entry is checked against every entry in
     * the array, and the survivors keep their original order. Types are compared unsigned, so a
     * -65 warning is also dropped next to a -52 warning with the same slot, activity and resource.
     */
    private InfoConflict[] clean(InfoConflict[] icArr) {
        if (null == icArr) {
            return new InfoConflict[0];
        }

        // a type 65 conflict is dropped when a type 52 conflict exists for the same context
        java.util.List kept = new java.util.ArrayList();
        for (int i = 0; i < icArr.length; i++) {
            boolean toBeKept = true;

            if (65 == icArr[i].getType()) {
                for (int j = 0; j < icArr.length; j++) {
                    if (52 == icArr[j].getType() && icArr[i].hasSameContext(icArr[j])) {
                        toBeKept = false;
                        break;
                    }
                }
            }

            if (toBeKept) {
                kept.add(icArr[i]);
            }
        }

        icArr = new InfoConflict[kept.size()];
        kept.toArray(icArr);
        return icArr;
    }

    public InfoConflict getInfoConflictCause() {
        return this.causeInfo;
    }

    public InfoConflict[] getInfoConflicts() {
        return this.conflicts;
    }

    public boolean containsOneOfConflicts(int[] conflictTypes) {
        if (!isEmpty()) {
            InfoConflict[] icArr = getInfoConflicts();
            for (int i = 0; i < icArr.length; i++) {
                // Returns at the first conflict whose unsigned type passes Util.paramContained
                // against the requested types.
                if (com.zalmelin.misc.Util.paramContained(icArr[i].getType(), conflictTypes)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEmpty() {
        // The constructor always stores clean's result, which is never null, so in practice
        // emptiness means a zero-length array.
        return null == this.conflicts || 0 == this.conflicts.length;
    }
}

/*
 * Pairs a cid with a name and compares instances by both, so equal pairs collapse into one in sets
 * and as map keys.
 */
package com.sun.common.model;

import java.util.Objects;

public class ReportEvent {
    public ReportEvent(String cid, String name) {
        this.name = name;
        this.cid = cid;
    }

    public String name;
    public String cid;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because exact classes are compared, a subclass instance never equals a ReportEvent.
        if (o == null || ReportEvent.class != o.getClass()) return false;
        ReportEvent that = (ReportEvent) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(cid, that.cid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, cid);
    }
}

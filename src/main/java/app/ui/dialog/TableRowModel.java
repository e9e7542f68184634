/*
 * Exposes a map of boxed int keys to String arrays as a TableAdapter. The column count is the
 * number of map entries, and getRow fetches and casts the entry for that key.
 */
package app.ui.dialog;

import java.util.Map;

import app.ui.table.TableAdapter;

public final class TableRowModel implements TableAdapter {

    public final Map rows;

    public TableRowModel(Map rows) {
        this.rows = rows;
    }

    @Override
    public int getColumnCount() {
        return rows.size();
    }

    @Override
    public String[] getRow(int i) {
        return (String[]) rows.get(i);
    }

}

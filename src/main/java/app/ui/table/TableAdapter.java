/*
 * Supplies a table's column count and each row's cells as strings, by index.
 */
package app.ui.table;

public interface TableAdapter {

    int getColumnCount();

    String[] getRow(int paramInt);
}

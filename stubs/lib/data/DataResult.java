// Stand-in for the dialog library behind lib.data (MaterialDialogs-like): which button of a DataLoader dialog was pressed.
package lib.data;

public enum DataResult {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}

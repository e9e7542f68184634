/*
 * An empty class with no members, so it holds no state or behavior.
 */
package app.ui.listener;

public class EmptyPlaceholder {
}

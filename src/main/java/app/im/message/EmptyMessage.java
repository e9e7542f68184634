/*
 * Defines a message class that has no fields or behaviour of its own.
 */
package app.im.message;

public class EmptyMessage {
}

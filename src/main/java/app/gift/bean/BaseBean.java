/*
 * Empty base class; subclasses inherit Serializable and add no shared fields.
 */
package app.gift.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}

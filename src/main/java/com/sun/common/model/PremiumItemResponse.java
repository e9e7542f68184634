/*
 * Response holding the list of PremiumItem products.
 */
package com.sun.common.model;

import java.util.List;

public class PremiumItemResponse {

    public List<PremiumItem> product;

}

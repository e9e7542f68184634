/*
 * Holds eight menu resource ids, 0x7f0d0000 through 0x7f0d0007, in name order, following the
 * layout ids' scheme but with upper half 0x7f0d.
 */
package com.sun.common;

public final class R$menu {
    public static final int c3home_page_menu = 0x7f0d0000;
    public static final int c6zmenu_history = 0x7f0d0001;
    public static final int cclchat_menu = 0x7f0d0002;
    public static final int cg3menu_income = 0x7f0d0003;
    public static final int cljmenu_search = 0x7f0d0004;
    public static final int cqminfoedit_menu = 0x7f0d0005;
    public static final int cxmenu_missing_order_report = 0x7f0d0006;
    public static final int cymenu_card = 0x7f0d0007;
}

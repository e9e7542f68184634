/*
 * Supplies an ItemRenderer of type VH whenever createViewHolder is called.
 */
package app.ui.adapter;

public interface ViewHolderFactory<VH extends ItemRenderer> {

    VH createViewHolder();

}

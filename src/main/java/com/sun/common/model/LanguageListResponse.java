/*
 * One page of language entries, with next_page telling whether more pages follow.
 */
package com.sun.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {

    @SerializedName("next_page")
    public boolean nextPage;

    @SerializedName("list")
    public List<LanguageInfo> list;


    /**
     * Implements MultiItemEntity so the adapter library can pick a view type from itemType. The
     * keys lang_id and lang_name are mapped onto languageCode and languageName.
     */
    public static class LanguageInfo implements MultiItemEntity{
        public int itemType;
        public int background;
        @SerializedName("lang_id")
        public String languageCode;
        @SerializedName("lang_name")
        public String languageName;

        @Override
        public int getItemType() {
            return this.itemType;
        }
    }
}

/*
 * Holds one music category record with a list of child entries, reachable through public fields as
 * well as getters and setters. The top-level fields use numeric types for id, parent id, sort and
 * deep, while the nested ChildrenBean keeps every value as a String and maps its suffixed Java
 * names back to the same JSON keys with @SerializedName. No requests are made here; instances only
 * carry data.
 */
package com.torrato.quDancing.model.quwudao;

import com.google.gson.annotations.SerializedName;
import com.torrato.quDancing.model.BaseModel;

import java.util.List;

public class MusicClassModel extends BaseModel {

    /**
     * mc_id is a boxed Long starting at 0L, so getMc_id returns null only after something assigns
     * null, for example setMc_id(null).
     */
    public Long mc_id = 0L;

    public String mc_name = "";

    public String mc_english = "";

    /**
     * mc_parent_id, mc_sort and mc_deep are primitive ints, so they read as 0 rather than null
     * when unset.
     */
    public int mc_parent_id = 0;

    public int mc_sort = 0;

    public int mc_deep = 0;

    public String mc_initial = "";

    public String mc_image = "";

    /**
     * Private with no initializer, so getChildren returns null until setChildren or
     * deserialization fills it; a caller iterating it must handle null.
     */
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }


    /**
     * These accessors read and write the public fields directly, so field access and getter or
     * setter access always see the same value.
     */
    public Long getMc_id() {
        return mc_id;
    }

    public void setMc_id(Long mc_id) {
        this.mc_id = mc_id;
    }

    public String getMc_name() {
        return mc_name;
    }

    public void setMc_name(String mc_name) {
        this.mc_name = mc_name;
    }

    public String getMc_english() {
        return mc_english;
    }

    public void setMc_english(String mc_english) {
        this.mc_english = mc_english;
    }

    public int getMc_parent_id() {
        return mc_parent_id;
    }

    public void setMc_parent_id(int mc_parent_id) {
        this.mc_parent_id = mc_parent_id;
    }

    public int getMc_sort() {
        return mc_sort;
    }

    public void setMc_sort(int mc_sort) {
        this.mc_sort = mc_sort;
    }

    public int getMc_deep() {
        return mc_deep;
    }

    public void setMc_deep(int mc_deep) {
        this.mc_deep = mc_deep;
    }

    public String getMc_initial() {
        return mc_initial;
    }

    public void setMc_initial(String mc_initial) {
        this.mc_initial = mc_initial;
    }

    public String getMc_image() {
        return mc_image;
    }

    public void setMc_image(String mc_image) {
        this.mc_image = mc_image;
    }

    /**
     * Child entries hold every value as a String, unlike the parent, so a child id is text such as
     * "12" where the parent's mc_id holds 12L.
     */
    public static class ChildrenBean {
        @SerializedName("mc_deep")
        private String mc_deepX;
        @SerializedName("mc_english")
        private String mc_englishX;
        @SerializedName("mc_id")
        private String mc_idX;
        @SerializedName("mc_image")
        private String mc_imageX;
        @SerializedName("mc_initial")
        private String mc_initialX;
        @SerializedName("mc_name")
        private String mc_nameX;
        @SerializedName("mc_parent_id")
        private String mc_parent_idX;
        @SerializedName("mc_sort")
        private String mc_sortX;

        /**
         * mc_content has no annotation, so it maps to the JSON key of the same name; the parent
         * class has no matching field.
         */
        private String mc_content;


        /**
         * Accessors mirror the private fields one to one and use the X-suffixed names, not the
         * JSON keys.
         */
        public String getMc_idX() {
            return mc_idX;
        }

        public void setMc_idX(String mc_idX) {
            this.mc_idX = mc_idX;
        }

        public String getMc_nameX() {
            return mc_nameX;
        }

        public void setMc_nameX(String mc_nameX) {
            this.mc_nameX = mc_nameX;
        }

        public String getMc_parent_idX() {
            return mc_parent_idX;
        }

        public void setMc_parent_idX(String mc_parent_idX) {
            this.mc_parent_idX = mc_parent_idX;
        }

        public String getMc_sortX() {
            return mc_sortX;
        }

        public void setMc_sortX(String mc_sortX) {
            this.mc_sortX = mc_sortX;
        }

        public String getMc_deepX() {
            return mc_deepX;
        }

        public void setMc_deepX(String mc_deepX) {
            this.mc_deepX = mc_deepX;
        }

        public String getMc_englishX() {
            return mc_englishX;
        }

        public void setMc_englishX(String mc_englishX) {
            this.mc_englishX = mc_englishX;
        }

        public String getMc_initialX() {
            return mc_initialX;
        }

        public void setMc_initialX(String mc_initialX) {
            this.mc_initialX = mc_initialX;
        }

        public String getMc_imageX() {
            return mc_imageX;
        }

        public void setMc_imageX(String mc_imageX) {
            this.mc_imageX = mc_imageX;
        }

        public String getMc_content() {
            return mc_content;
        }

        public void setMc_content(String mc_content) {
            this.mc_content = mc_content;
        }
    }
}

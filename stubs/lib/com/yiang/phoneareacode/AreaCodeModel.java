/* Stand-in for phoneareacode's AreaCodeModel (com.yiang.phoneareacode, not served here): one country or region
   with its Chinese and English names and its international calling code (without "+"). */
package com.yiang.phoneareacode;

import java.io.Serializable;

public class AreaCodeModel implements Serializable {

    private final String name;
    private final String en;
    private final String tel;

    public AreaCodeModel(String name, String en, String tel) {
        this.name = name;
        this.en = en;
        this.tel = tel;
    }

    /** The Chinese name. */
    public String getName() {
        return name;
    }

    /** The English name. */
    public String getEn() {
        return en;
    }

    /** The calling code, such as "86". */
    public String getTel() {
        return tel;
    }
}

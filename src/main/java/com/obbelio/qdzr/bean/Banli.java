/*
 * Mutable pair of two String values; both fields are package-private, so same-package code can
 * read or write them without these accessors.
 */
package com.obbelio.qdzr.bean;

public class Banli {
    String TypeProd;
    String Typename;

    public String getTypeProd() {
        return TypeProd;
    }

    public String getTypename() {
        return Typename;
    }

    public void setTypeProd(String typeProd) {
        TypeProd = typeProd;
    }

    public void setTypename(String typename) {
        Typename = typename;
    }
}

/*
 * Product type name and id, with an empty constructor and one that sets both fields.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

public class ProTypeVO {

    public String productName;
    public int productTypeId;


    public ProTypeVO(){
    }

    public ProTypeVO(String name, int id) {
        this.productName = name;
        this.productTypeId = id;
    }
}

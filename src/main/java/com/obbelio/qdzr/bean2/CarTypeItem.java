/*
 * Holds one vehicle-service item filled through its setters. Only Id has a getter of its own,
 * while the display getters map ShortName to the label and return LongName from both getName and
 * getTitleName.
 */
package com.obbelio.qdzr.bean2;

/**
 * 车务业务项（GetCityCarServerByCityName 的 Data[].List[]）：简称作标签，全称作标题
 */
public class CarTypeItem {

    private String Id;
    private String ShortName;
    private String LongName;
    private String TypeName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setLongName(String longName) {
        LongName = longName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getName() {
        return LongName;
    }

    public String getLabel() {
        return ShortName;
    }

    public String getTitleName() {
        return LongName;
    }
}

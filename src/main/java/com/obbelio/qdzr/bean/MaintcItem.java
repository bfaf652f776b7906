/*
 * Pairs an id with a name as text; being Serializable lets a ModelKeepList holding these items be
 * serialized.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class MaintcItem implements Serializable {
    String ItemId;
    String ItemName;

    public String getItemId() { return ItemId; }
    public void setItemId(String ItemId) { this.ItemId = ItemId; }

    public String getItemName() { return ItemName; }
    public void setItemName(String ItemName) { this.ItemName = ItemName; }
}

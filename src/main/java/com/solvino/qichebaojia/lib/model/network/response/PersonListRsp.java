package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.Person;

import java.io.Serializable;
import java.util.List;

public class PersonListRsp implements Serializable {
    private List<Person> itemList;

    public List<Person> getItemList() {
        return itemList;
    }

    public void setItemList(List<Person> itemList) {
        this.itemList = itemList;
    }
}

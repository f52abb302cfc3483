/*
 * Turns an id-to-name map into two parallel lists whose positions line up, and also keeps the
 * original map. Order follows the map's key iteration order, so a LinkedHashMap {7:"Norte",
 * 3:"Sur"} gives ids [7, 3] and names ["Norte", "Sur"].
 */
package com.lannetec.ngl2019catalogla.misc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class PickerDataModel implements Serializable {

    private ArrayList<String> dataNames;
    private ArrayList<Integer> dataIds;
    private Map<Integer, String> mapData;

    public PickerDataModel(Map<Integer, String> mapData) {
        this.dataIds = new ArrayList<>(mapData.keySet());
        this.dataNames = new ArrayList<>();

        for (Integer id : this.dataIds) {
            this.dataNames.add(mapData.get(id));
        }

        this.mapData = mapData;
    }

    public ArrayList<String> getDataNames() {
        return dataNames;
    }

    public ArrayList<Integer> getDataIds() {
        return dataIds;
    }

    public Map<Integer, String> getMapData() {
        return mapData;
    }

}

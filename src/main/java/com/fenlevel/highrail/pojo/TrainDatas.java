/*
 * Holds a list of TrainData behind a getter and setter; the list is null until set.
 */
package com.fenlevel.highrail.pojo;

import java.util.List;

public class TrainDatas {

    List<TrainData> datas ;

    public List<TrainData> getDatas() {
        return datas;
    }

    public void setDatas(List<TrainData> datas) {
        this.datas = datas;
    }

}

/*
 * Carries one train's running status at one station as plain fields with getters and setters.
 * Nothing here computes or checks the values; they are only stored and returned.
 */
package com.fenlevel.highrail.pojo;

/**
 * Running status of one train at one station (element of TrainDatas.datas), computed by the
 * server at the time of the request.
 */
public class TrainData {

    String TrainName; // 车次
    String StationName; // 车站
    String PlanTime; // 按时刻表的到站或出发时间 yyyy-MM-dd HH:mm
    /**
     * A primitive int, so a value never set reads 0, the same as a train due exactly at PlanTime.
     * For example, -5 means the planned time passed five minutes ago.
     */
    int Minutes; // 距该时间的分钟数，已过为负
    String State; // 列车运行状态

    public String getTrainName() {
        return TrainName;
    }

    public void setTrainName(String trainName) {
        this.TrainName = trainName;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        this.StationName = stationName;
    }

    public String getPlanTime() {
        return PlanTime;
    }

    public void setPlanTime(String planTime) {
        this.PlanTime = planTime;
    }

    public int getMinutes() {
        return Minutes;
    }

    public void setMinutes(int minutes) {
        this.Minutes = minutes;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

}

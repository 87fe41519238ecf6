package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarSerialStats;

import java.io.Serializable;
import java.util.List;

public class SeriesRecommendation implements Serializable {
    private List<CarSerialStats> seriesList;

    public List<CarSerialStats> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<CarSerialStats> seriesList) {
        this.seriesList = seriesList;
    }

    public SeriesRecommendation(List<CarSerialStats> seriesList) {
        this.seriesList = seriesList;
    }
}

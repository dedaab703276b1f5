package com.garledor.optvision.model;

/**
 * A row of VideoTrainAdapter, which shows only the training's name.
 */
public class VideoTrainModel {
    private String trainName;

    public String getTrainName() {
        return trainName;
    }
}

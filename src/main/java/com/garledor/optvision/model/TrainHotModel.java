package com.garledor.optvision.model;

/**
 * Element type of a list VideoClassifyActivity creates and never fills; nothing is read from it.
 */
public class TrainHotModel {
}

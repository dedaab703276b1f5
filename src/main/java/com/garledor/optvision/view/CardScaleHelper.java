package com.garledor.optvision.view;

// Only the type: VideoFragment declares a field of it that is never set or used.
public class CardScaleHelper {
}

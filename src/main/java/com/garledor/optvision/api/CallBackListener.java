/*
 * Receives one typed result on success, or an ErrorCode on failure.
 */
package com.garledor.optvision.api;

public interface CallBackListener<T> {
    void onSuccess(T response);

    void onFailure(ErrorCode errorCode);

}

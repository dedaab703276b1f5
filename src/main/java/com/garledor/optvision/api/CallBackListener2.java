/*
 * Like CallBackListener, but a success delivers two typed values together.
 */
package com.garledor.optvision.api;

public interface CallBackListener2<T1,T2> {
    void onSuccess(T1 t1, T2 t2);

    void onFailure(ErrorCode errorCode);

}

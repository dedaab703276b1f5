package com.garledor.optvision.api;

/**
 * A reply whose "data" is read as T. Gson needs the full generic type (a TypeToken) to build the
 * model classes inside data.
 */
public class ObjResponse<T> extends SimpleResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

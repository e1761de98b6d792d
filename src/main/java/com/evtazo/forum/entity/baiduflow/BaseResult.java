/*
 * Callers read only data, the typed payload of the call.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * The server's envelope around each answer.
 */
public class BaseResult<T> {
    public T data;
}

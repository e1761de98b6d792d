/*
 * Carries the reply count returned after a reply, as a string.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * The answer of app/feed/reply.
 */
public class BaiduInfoReplay {
    public String reply_num;
}

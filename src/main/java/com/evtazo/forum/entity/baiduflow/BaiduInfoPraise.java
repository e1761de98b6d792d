/*
 * Carries the like count returned after a like, as a string.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * The answer of app/feed/like.
 */
public class BaiduInfoPraise {
    public String like_num;
}

/*
 * The fields are named as in the server's answer so the converter can fill them by name; the
 * counts arrive as strings.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * The like and comment state of a page, from app/feed/create. is_like is "0" or "1".
 */
public class BaiduInfoDetail {
    public String feed_id;
    public String like_num;
    public String reply_num;
    public String is_like;
    public String reply_url;
}

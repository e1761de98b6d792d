/*
 * InfoFlowFragment shows title and passes all three fields to the detail screen.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * One row of the info-flow list: the page at url, shown under title.
 */
public class BaiduInfoFlowItem {
    public String id;
    public String title;
    public String url;
}
